package com.sysalin.tv.ui.theme

import androidx.compose.ui.unit.Dp

/**
 * Width and height of each card shape; each pair keeps its artwork's aspect ratio.
 */
data class SysalinCardSizes(
    val posterWidth: Dp,
    val posterHeight: Dp,
    val continueWatchingWidth: Dp,
    val continueWatchingHeight: Dp,
    val landscapeWidth: Dp,
    val landscapeHeight: Dp,
    val wideWidth: Dp,
    val wideHeight: Dp
)
