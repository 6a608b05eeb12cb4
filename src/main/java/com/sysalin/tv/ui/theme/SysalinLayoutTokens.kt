package com.sysalin.tv.ui.theme

import androidx.compose.ui.unit.Dp

/**
 * Screen layout: paddings and gaps in dp; the hero sizes are fractions of the screen.
 */
data class SysalinLayoutTokens(
    val screenHorizontal: Dp,
    val screenVertical: Dp,
    val contentGap: Dp,
    val tileGap: Dp,
    val controlHeight: Dp,
    val heroHeightRatio: Float,
    val heroLogoMaxHeightRatio: Float,
    val heroLogoMaxWidth: Float
)
