/*
 * Forwards a cache size in megabytes to the view model with no bounds check.
 */
package com.sysalin.tv.ui.screens.settings

private suspend fun PlaybackSettingsViewModel.setVodCacheSizeMb(mb: Int) {
    setVodCacheSizeMb(mb)
}
