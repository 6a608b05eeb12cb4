/*
 * Sets stripHdr10PlusSei to the opposite of the passed snapshot's value, suspending until the
 * setter returns.
 */
package com.sysalin.tv.ui.screens.settings

import com.sysalin.tv.data.local.PlayerSettings

internal suspend fun PlaybackSettingsViewModel.toggleStripHdr10PlusSei(settings: PlayerSettings) {
    setStripHdr10PlusSei(!settings.stripHdr10PlusSei)
}
