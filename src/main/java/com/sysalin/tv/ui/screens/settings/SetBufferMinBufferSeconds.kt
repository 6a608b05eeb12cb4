/*
 * Takes the minimum buffer in seconds, e.g. 50 becomes 50000 milliseconds.
 */
package com.sysalin.tv.ui.screens.settings

suspend fun PlaybackSettingsViewModel.setBufferMinBufferSeconds(seconds: Int) {
    setBufferMinBufferMs(seconds * 1_000)
}
