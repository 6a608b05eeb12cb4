package com.sysalin.tv.ui.theme

import androidx.compose.ui.unit.Dp

/**
 * The spacing scale (none to huge, smallest to largest) and the grouped spacings of screens, rails
 * and panels. Values live in [SysalinSpacing].
 */
data class SysalinSpacingTokens(
    val none: Dp,
    val hairline: Dp,
    val xxs: Dp,
    val xs: Dp,
    val sm: Dp,
    val md: Dp,
    val lg: Dp,
    val xl: Dp,
    val xxl: Dp,
    val xxxl: Dp,
    val huge: Dp,
    val screen: SysalinScreenSpacing,
    val rail: SysalinRailSpacing,
    val settings: SysalinPanelSpacing,
    val onboarding: SysalinPanelSpacing,
    val sidePanel: SysalinPanelSpacing,
    val detailMobileHero: SysalinPanelSpacing,
    val detailMobileInfo: SysalinPanelSpacing
)
