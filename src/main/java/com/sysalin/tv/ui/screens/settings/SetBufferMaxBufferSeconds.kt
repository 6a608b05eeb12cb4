package com.sysalin.tv.ui.screens.settings

/**
 * The stored max never falls below the min: (20, 30) stores 30000 ms.
 */
suspend fun PlaybackSettingsViewModel.setBufferMaxBufferSeconds(seconds: Int, minBufferSeconds: Int) {
    // Keeps the max buffer from dropping below the min buffer.
    setBufferMaxBufferMs(maxOf(seconds, minBufferSeconds) * 1_000)
}
