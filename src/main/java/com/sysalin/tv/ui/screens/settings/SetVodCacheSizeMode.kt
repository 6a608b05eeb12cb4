package com.sysalin.tv.ui.screens.settings

import com.sysalin.tv.data.local.VodCacheSizeMode

// Switches to the opposite of the current mode.
internal suspend fun PlaybackSettingsViewModel.setVodCacheSizeMode(autoMode: Boolean) {
    // autoMode describes the current state, so true selects MANUAL and false selects AUTO.
    setVodCacheSizeMode(if (autoMode) VodCacheSizeMode.MANUAL else VodCacheSizeMode.AUTO)
}
