package com.sysalin.tv.core.streams

import kotlinx.serialization.Serializable

/**
 * How stream badges show: the addon logo, where badges sit, whether the player shows them too,
 * file-size badges, and the imported badge rules.
 */
@Serializable
data class StreamBadgeSettings(
    val showAddonLogo: Boolean = true,
    val badgePlacement: StreamBadgePlacement = StreamBadgePlacement.BOTTOM,
    val showInPlayer: Boolean = false,
    val showFileSizeBadges: Boolean = true,
    val rules: StreamBadgeRules = StreamBadgeRules(),
)
