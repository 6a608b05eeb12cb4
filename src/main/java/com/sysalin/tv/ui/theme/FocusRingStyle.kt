/*
 * Builds brushes and focus-ring styles from a palette's color lists: a one-color list becomes a
 * solid fill, and a longer list becomes a linear gradient.
 */
package com.sysalin.tv.ui.theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor

fun ThemeColorPalette.accentBrush(): Brush = createThemeBrush(accentGradient)

fun createFocusRingStyle(palette: ThemeColorPalette): SysalinFocusRingStyle =
    SysalinFocusRingStyle(
        color = palette.focusRing,
        gradient = palette.focusRingGradient
    )

fun createThemeBrush(colors: List<Color>): Brush =
    if (colors.size == 1) SolidColor(colors.first()) else Brush.linearGradient(colors)
