/*
 * Inverts allowLargeTargetBuffer as read from the given settings, so true is written as false.
 */
package com.sysalin.tv.ui.screens.settings

import com.sysalin.tv.data.local.PlayerSettings

suspend fun PlaybackSettingsViewModel.toggleAllowLargeTargetBuffer(settings: PlayerSettings) {
    setAllowLargeTargetBuffer(!settings.allowLargeTargetBuffer)
}
