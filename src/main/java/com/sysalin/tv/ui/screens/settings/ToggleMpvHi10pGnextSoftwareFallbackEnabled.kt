/*
 * Writes the negation of the passed settings' mpvHi10pGnextSoftwareFallbackEnabled flag back
 * through its matching setter.
 */
package com.sysalin.tv.ui.screens.settings

import com.sysalin.tv.data.local.PlayerSettings

suspend fun PlaybackSettingsViewModel.toggleMpvHi10pGnextSoftwareFallbackEnabled(settings: PlayerSettings) {
    setMpvHi10pGnextSoftwareFallbackEnabled(!settings.mpvHi10pGnextSoftwareFallbackEnabled)
}
