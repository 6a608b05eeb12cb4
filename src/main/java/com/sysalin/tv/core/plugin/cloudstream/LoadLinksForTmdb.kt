package com.sysalin.tv.core.plugin.cloudstream

import android.util.Log
import com.lagradost.cloudstream3.MainAPI
import com.lagradost.cloudstream3.SubtitleFile
import com.lagradost.cloudstream3.utils.ExtractorLink

/**
 * Calls loadLinks with exception isolation.
 *
 * Each provider's loadLinks is called within its own try/catch so a crash from
 * one provider doesn't cascade to others. If a provider throws after successfully
 * collecting links, those links are kept. Both [Exception] and [Error] are caught.
 */
internal suspend fun loadLinksForTmdb(
    mainApi: MainAPI,
    loadData: String,
    subs: MutableList<SubtitleFile>,
    links: MutableList<ExtractorLink>,
    runner: ExternalExtensionRunner,
): Boolean {
    return try {
        mainApi.loadLinks(loadData, false, { subs.add(it) }, { links.add(it) })
        // The provider's return value is ignored, so any run that completes counts as success.
        true
    } catch (e: Exception) {
        // A false result does not clear links: whatever was collected before the throw stays in
        // the list, and the count is logged.
        Log.w("ExtExtensionRunner", "TmdbProvider ${mainApi.name} loadLinks threw: ${e.javaClass.simpleName} (${links.size} links collected)")
        false
    } catch (e: Error) {
        val missing = runner.extractMissingClass(e)
        Log.w("ExtExtensionRunner", "TmdbProvider ${mainApi.name} loadLinks error: ${missing ?: e.message} (${links.size} links collected)")
        false
    }
}
