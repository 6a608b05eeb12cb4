package com.sysalin.tv.ui.theme

import androidx.compose.ui.unit.Dp

/**
 * Player control, progress bar and menu sizes.
 */
data class SysalinPlayerSizes(
    val skipButtonHeight: Dp,
    val controlButtonSize: Dp,
    val progressBarHeight: Dp,
    val menuMaxWidth: Dp,
    val menuMinWidth: Dp
)
