/*
 * Groups subtitle text size, weight, scale and pixel layout values.
 */
package com.sysalin.tv.ui.screens.player

data class SubtitleTextMetrics(
    val textSizePx: Float,
    val bold: Boolean,
    val scaleX: Float,
    val innerPaddingPx: Float,
    val wrapWidthPx: Float,
    val centerXPx: Float
)
