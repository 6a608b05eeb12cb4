package com.sysalin.tv.ui.screens.player.autosync

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Holds the URL of the last subtitle marked as synced, or null when cleared.
 */
object AutoSyncSyncedSubtitle {
    /**
     * Process-wide and starts cleared.
     */
    private val _url = MutableStateFlow<String?>(null)
    val url: StateFlow<String?> = _url.asStateFlow()

    /**
     * Marking again with the same URL emits nothing, since StateFlow skips equal values.
     */
    fun mark(subtitleUrl: String) {
        _url.value = subtitleUrl
    }

    fun clear() {
        _url.value = null
    }
}
