package com.sysalin.tv.ui.theme

import androidx.compose.ui.unit.Dp

/**
 * Border and outline widths, from thin to heavy.
 */
data class SysalinStrokeTokens(
    val thin: Dp,
    val medium: Dp,
    val heavy: Dp
)
