/*
 * Takes the initial playback threshold in seconds, e.g. 2 becomes 2000 milliseconds.
 */
package com.sysalin.tv.ui.screens.settings

suspend fun PlaybackSettingsViewModel.setBufferForPlaybackSeconds(seconds: Int) {
    setBufferForPlaybackMs(seconds * 1_000)
}
