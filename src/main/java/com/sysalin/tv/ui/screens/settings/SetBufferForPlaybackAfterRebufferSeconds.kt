/*
 * Takes the rebuffer playback threshold in seconds, e.g. 5 becomes 5000 milliseconds.
 */
package com.sysalin.tv.ui.screens.settings

suspend fun PlaybackSettingsViewModel.setBufferForPlaybackAfterRebufferSeconds(seconds: Int) {
    setBufferForPlaybackAfterRebufferMs(seconds * 1_000)
}
