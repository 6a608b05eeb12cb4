/*
 * Runs cue parsing and timeline normalization on the auto-sync dispatcher, suspending the caller
 * until the cue list is ready.
 */
package com.sysalin.tv.ui.screens.player.autosync

import com.sysalin.tv.ui.screens.player.SubtitleSyncCue
import kotlinx.coroutines.withContext

internal suspend fun parseAndNormalizeOnDispatcher(text: String, url: String): List<SubtitleSyncCue> =
    withContext(AutomaticSubtitleSync.autoSyncDispatcher) {
        parseAndNormalizeCues(text, url)
    }
