/*
 * Defers loading the embedded subtitle timeline for one source key and its headers until invoked;
 * the scope is unused.
 */
package com.sysalin.tv.ui.screens.player.autosync

import kotlinx.coroutines.CoroutineScope

internal class IndexedTimelineDeferred(
    private val sourceKey: String,
    private val sourceHeaders: Map<String, String>,
) {
    suspend operator fun invoke(scope: CoroutineScope): IndexedEmbeddedTimeline {
        return EmbeddedSubtitleTimelineLoader.load(sourceKey, sourceHeaders)
    }
}
