/*
 * Button heights for three sizes plus a minimum width, in Dp.
 */
package com.sysalin.tv.ui.theme

import androidx.compose.ui.unit.Dp

data class SysalinButtonSizes(
    val compactHeight: Dp,
    val defaultHeight: Dp,
    val largeHeight: Dp,
    val minWidth: Dp
)
