/*
 * Converts stored custom theme colors into a full ThemeColorPalette. Colors 1 and 2 are the two
 * main colors, and each gets a black or white foreground chosen by luminance. Every surface and
 * outline color is a fixed dark base nudged a few percent toward color 1.
 */
package com.sysalin.tv.ui.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.luminance
import com.sysalin.tv.domain.model.CustomThemeColors

/**
 * Needs at least three stored colors, or the indexing throws. Color 0 only feeds the gradient and
 * the brightest-color pick.
 */
fun CustomThemeColors.toColorPalette(): ThemeColorPalette {
    // Stored colors carry no alpha channel, so force them fully opaque.
    val serializedColors = colors.map { Color(it or 0xFF000000.toInt()) }
    // Solid themes keep only color 1, so createThemeBrush later yields a SolidColor instead of a
    // gradient.
    val focusGradient = if (isSolid) listOf(serializedColors[1]) else serializedColors

    return ThemeColorPalette(
        serializedColors[1],
        serializedColors[2],
        foreground(serializedColors[1]),
        foreground(serializedColors[2]),
        focusGradient,
        serializedColors.maxBy { it.luminance() },
        focusGradient,
        surface(serializedColors[1], 0xFF242424, 0.18f),
        surface(serializedColors[1], 0xFF0C0D0F, 0.025f),
        surface(serializedColors[1], 0xFF17191D, 0.045f),
        surface(serializedColors[1], 0xFF20242A, 0.06f),
        surface(serializedColors[1], 0xFF1C1F23, 0.05f),
        surface(serializedColors[1], 0xFF292E35, 0.06f),
        surface(serializedColors[1], 0xFF17191D, 0.045f),
        outline = surface(serializedColors[1], 0xFF24282E, 0.055f),
        outlineVariant = surface(serializedColors[1], 0xFF1C1F23, 0.05f),
        surfaceContainer = surface(serializedColors[1], 0xFF17191D, 0.045f)
    )
}

// Tints a dark base color slightly towards the theme color.
private fun surface(color: Color, base: Long, amount: Float): Color =
    lerp(Color(base), color, amount)

/**
 * Light colors get black text and dark ones white; for example, pure white has luminance 1.0 and
 * gets Black.
 */
private fun foreground(color: Color): Color =
    if (color.luminance() > 0.179f) Color.Black else Color.White
