package com.sysalin.tv.ui.screens.player.autosync

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** Process-wide auto-sync preferences. */
object AutoSyncPreferences {
    /**
     * Largest alignment shift (ms) that is left as it plays instead of re-timing the subtitle;
     * 0 always re-times.
     */
    private val _syncToleranceMs = MutableStateFlow(100L)
    val syncToleranceMs: StateFlow<Long> = _syncToleranceMs.asStateFlow()
}
