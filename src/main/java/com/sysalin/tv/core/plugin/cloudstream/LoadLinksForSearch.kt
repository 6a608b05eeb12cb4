/*
 * Runs the provider's loadLinks, feeding subtitles and links into the given lists, and turns any
 * thrown Exception or Error into false after logging it.
 */
package com.sysalin.tv.core.plugin.cloudstream

import android.util.Log
import com.lagradost.cloudstream3.MainAPI
import com.lagradost.cloudstream3.SubtitleFile
import com.lagradost.cloudstream3.utils.ExtractorLink

/**
 * Calls loadLinks with exception isolation for the search-based path.
 */
internal suspend fun loadLinksForSearch(
    mainApi: MainAPI,
    loadData: String,
    runner: ExternalExtensionRunner,
    searchSubs: MutableList<SubtitleFile>,
    searchLinks: MutableList<ExtractorLink>,
): Boolean {
    return try {
        // Returns loadLinks's own result, and anything added before a throw stays in the lists.
        mainApi.loadLinks(loadData, false, { searchSubs.add(it) }, { searchLinks.add(it) })
    } catch (e: Exception) {
        Log.e("ExtExtensionRunner", "SearchBased ${mainApi.name} loadLinks threw: ${e.javaClass.simpleName}: ${e.message}", e)
        false
    } catch (e: Error) {
        val missing = runner.extractMissingClass(e)
        // Falls back to the error message when extractMissingClass yields null.
        Log.e("ExtExtensionRunner", "SearchBased ${mainApi.name} loadLinks error: ${missing ?: e.message}", e)
        false
    }
}
