/*
 * Card size, corner radius and padding, plus the border width and scale a focused card uses.
 */
package com.sysalin.tv.ui.theme

import androidx.compose.ui.unit.Dp

data class SysalinCardComponentTokens(
    val width: Dp,
    val height: Dp,
    val cornerRadius: Dp,
    val contentPadding: Dp,
    val focusedBorderWidth: Dp,
    val focusedScale: Float
)
