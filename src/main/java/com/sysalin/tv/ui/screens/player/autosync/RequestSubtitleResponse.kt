/*
 * Fetches a subtitle response through AutoSyncSubtitleHttp.get with a default Accept header and a
 * size cap.
 */
package com.sysalin.tv.ui.screens.player.autosync

internal suspend fun requestSubtitleResponse(
    url: String,
    headers: Map<String, String>,
    languageHint: String,
): AutoSyncRawHttpResponse {
    return AutoSyncSubtitleHttp.get(
        url = url,
        headers = mapOf("Accept" to "*/*") + headers,
        maxBytes = 4 * 1024 * 1024,
        languageHint = languageHint,
    )
}
