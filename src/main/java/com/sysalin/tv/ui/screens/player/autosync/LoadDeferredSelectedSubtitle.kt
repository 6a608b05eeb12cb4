/*
 * Loads the selected subtitle, either by fetching the URL or from a body download started
 * elsewhere. Without a deferred, the preferred language is passed along; with one, the awaited
 * text goes in as rawText.
 */
package com.sysalin.tv.ui.screens.player.autosync

import com.sysalin.tv.ui.screens.player.autosync.AutomaticSubtitleSync.LoadedSubtitle
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

internal suspend fun loadSelectedSubtitleFromDeferred(
    deferred: Deferred<String>?,
    url: String,
    headers: Map<String, String>,
    preferredLanguage: String
): LoadedSubtitle? {
    if (deferred == null) {
        return AutomaticSubtitleSync.loadSelectedSubtitle(
            url = url,
            headers = headers,
            preferredLanguage = preferredLanguage
        )
    }
    // A cancelled body download yields no subtitle unless this coroutine itself was cancelled.
    val raw = try {
        deferred.await()
    } catch (_: CancellationException) {
        // Throws only when this coroutine's own job is cancelled, so the caller's cancellation
        // keeps propagating instead of being swallowed as a missing subtitle.
        currentCoroutineContext().ensureActive()
        null
    } ?: return null

    return AutomaticSubtitleSync.loadSelectedSubtitle(
        url = url,
        headers = headers,
        rawText = raw
    )
}
