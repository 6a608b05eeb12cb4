/*
 * Provides one shared set of layout measurements as a single object-held instance.
 */
package com.sysalin.tv.ui.theme

import androidx.compose.ui.unit.dp

object SysalinLayout {
    /**
     * All entries are dp except the last three, which are unitless Float fractions such as 0.42f.
     */
    val tokens = SysalinLayoutTokens(
        screenHorizontal = 48.dp,
        screenVertical = 24.dp,
        contentGap = 32.dp,
        tileGap = 16.dp,
        controlHeight = 54.dp,
        heroHeightRatio = 0.42f,
        heroLogoMaxHeightRatio = 0.62f,
        heroLogoMaxWidth = 0.72f,
    )
}
