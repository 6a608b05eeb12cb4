/*
 * Delegates to the loader's Matroska cue-index loader, passing URL and headers unchanged.
 */
package com.sysalin.tv.ui.screens.player.autosync

internal suspend fun loadCueIndexForCache(
    sourceUrl: String,
    sourceHeaders: Map<String, String>,
): IndexedEmbeddedTimeline = EmbeddedSubtitleTimelineLoader.loadMatroskaCueIndex(sourceUrl, sourceHeaders)
