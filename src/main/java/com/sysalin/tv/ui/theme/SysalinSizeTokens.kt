package com.sysalin.tv.ui.theme

import androidx.compose.ui.unit.Dp

/**
 * Fixed component sizes, grouped by component. Values live in [SysalinSizes].
 */
data class SysalinSizeTokens(
    val icons: SysalinIconSizes,
    val button: SysalinButtonSizes,
    val sidebar: SysalinSidebarSizes,
    val card: SysalinCardSizes,
    val avatars: SysalinAvatarSizes,
    val player: SysalinPlayerSizes,
    val settings: SysalinSettingsSizes,
    val logoSize: Dp,
    val playerControlButtonSize: Dp,
    val iconControl: Dp
)
