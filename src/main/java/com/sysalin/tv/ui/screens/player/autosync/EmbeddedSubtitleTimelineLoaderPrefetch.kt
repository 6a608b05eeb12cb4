/*
 * Calls the loader's load with the given source and discards the result.
 */
package com.sysalin.tv.ui.screens.player.autosync

suspend fun prefetch(sourceUrl: String, sourceHeaders: Map<String, String>) {
    EmbeddedSubtitleTimelineLoader.load(sourceUrl, sourceHeaders)
}
