package com.sysalin.tv.core.iptv;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView client that confines the main frame to the schedule URL.
 */
public final class SysalinFootballClient extends WebViewClient {
    // Only the schedule page may load in the main frame; every other navigation is blocked.
    @Override public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Subframe requests get an empty string, but the next line already blocks them, so the URL
        // is never used for them.
        String url = request.isForMainFrame() ? request.getUrl().toString() : "";
        return !request.isForMainFrame() || !SysalinFootballPage.isScheduleUrl(url);
    }
}
