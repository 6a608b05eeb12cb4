/*
 * Holds the stream badge settings screen state: the stored settings plus QR-mode display data.
 */
package com.sysalin.tv.ui.screens.settings

import android.graphics.Bitmap
import com.sysalin.tv.core.streams.StreamBadgePlacement
import com.sysalin.tv.core.streams.StreamBadgeRules
import com.sysalin.tv.core.streams.StreamBadgeSettings

/**
 * Every field has a default, so a bare constructor call gives QR mode off with no bitmap, URL or
 * error.
 */
data class StreamBadgeSettingsUiState(
    val settings: StreamBadgeSettings = StreamBadgeSettings(),
    val isQrModeActive: Boolean = false,
    val qrCodeBitmap: Bitmap? = null,
    val serverUrl: String? = null,
    val serverError: String? = null
) {
    /**
     * These getters are outside the constructor, so they follow whatever settings a copy receives
     * and stay out of equals and hashCode.
     */
    val showAddonLogo: Boolean get() = settings.showAddonLogo
    val badgePlacement: StreamBadgePlacement get() = settings.badgePlacement
    val showInPlayer: Boolean get() = settings.showInPlayer
    val showFileSizeBadges: Boolean get() = settings.showFileSizeBadges
    val rules: StreamBadgeRules get() = settings.rules
}
