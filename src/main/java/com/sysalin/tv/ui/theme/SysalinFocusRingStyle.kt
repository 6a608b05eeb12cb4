package com.sysalin.tv.ui.theme

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * The focus ring of the current theme: its solid [color] and the [gradient] the ring is drawn
 * with (one colour draws solid).
 */
class SysalinFocusRingStyle(
    val color: Color,
    val gradient: List<Color>
) {
    private val brush = createThemeBrush(gradient)

    fun border(width: Dp): BorderStroke = BorderStroke(width, brush)
}
