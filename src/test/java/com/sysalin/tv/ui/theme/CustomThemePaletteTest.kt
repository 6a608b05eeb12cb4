/*
 * Checks how custom theme colours become a palette: which stop becomes the accent and its variant,
 * which label colour is picked for each, which stop colours the focus ring, and that a one-colour
 * theme gives flat brushes.
 */
package com.sysalin.tv.ui.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.CustomThemeColors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class CustomThemePaletteTest {

    @Test
    fun accentComesFromTheMiddleStopWithReadableLabelsAndTheBrightestStopRingsFocus() {
        // A dark first stop, a light middle stop, a dark last stop.
        val palette = colorPaletteFor(AppTheme.CUSTOM, CustomThemeColors(0x202020, 0xF0E68C, 0x000080))

        assertEquals(Color(0xFFF0E68C), palette.secondary)
        assertEquals(Color(0xFF000080), palette.secondaryVariant)
        // The light middle stop takes black labels and the dark last stop takes white ones.
        assertEquals(Color.Black, palette.onSecondary)
        assertEquals(Color.White, palette.onSecondaryVariant)
        assertEquals(Color(0xFFF0E68C), palette.focusRing)
        assertEquals(3, palette.accentGradient.size)
    }

    @Test
    fun solidThemeDrawsAFlatAccentAndFocusRing() {
        // A solid theme gives the focus ring a one-entry gradient and the accent a SolidColor
        // brush instead of a gradient.
        val palette = CustomThemeColors.solid(0x3185F5).toColorPalette()

        assertEquals(listOf(Color(0xFF3185F5)), palette.focusRingGradient)
        assertTrue(palette.accentBrush() is SolidColor)
    }
}
