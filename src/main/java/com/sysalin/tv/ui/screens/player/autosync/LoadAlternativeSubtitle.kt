/*
 * Loads an alternative subtitle candidate from its URL with no extra headers, taking the
 * candidate's language as the preferred language and passing the alternative download and parse
 * semaphores through.
 */
package com.sysalin.tv.ui.screens.player.autosync

import com.sysalin.tv.ui.screens.player.autosync.AutomaticSubtitleSync.LoadedSubtitle
import kotlinx.coroutines.sync.Semaphore

internal suspend fun loadAlternativeSubtitle(
    candidate: AutoSyncSubtitleCandidate,
    alternativeDownloadSemaphore: Semaphore,
    alternativeParseSemaphore: Semaphore
): LoadedSubtitle? = AutomaticSubtitleSync.loadSelectedSubtitle(
    url = candidate.url,
    headers = emptyMap(),
    preferredLanguage = candidate.language,
    downloadSemaphore = alternativeDownloadSemaphore,
    parseSemaphore = alternativeParseSemaphore
)
