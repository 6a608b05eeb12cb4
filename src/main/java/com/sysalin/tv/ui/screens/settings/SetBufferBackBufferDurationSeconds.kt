/*
 * Takes the back-buffer duration in seconds, e.g. 30 becomes 30000 milliseconds.
 */
package com.sysalin.tv.ui.screens.settings

suspend fun PlaybackSettingsViewModel.setBufferBackBufferDurationSeconds(seconds: Int) {
    setBufferBackBufferDurationMs(seconds * 1_000)
}
