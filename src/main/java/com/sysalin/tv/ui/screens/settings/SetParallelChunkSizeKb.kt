/*
 * Passes a chunk size in kilobytes to the view model unchanged.
 */
package com.sysalin.tv.ui.screens.settings

private suspend fun PlaybackSettingsViewModel.setParallelChunkSizeKb(kb: Int) {
    setParallelChunkSizeKb(kb)
}
