package com.sysalin.tv.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Colour roles of the current theme. Backgrounds, accent and focus background follow the
 * [ThemeColorPalette]; text, primary and error are the same in every theme.
 */
class SysalinColorScheme(palette: ThemeColorPalette) {
    val background: Color = palette.background
    val backgroundElevated: Color = palette.backgroundElevated
    val backgroundCard: Color = palette.backgroundCard
    val surfaceVariant: Color = palette.surfaceVariant
    val border: Color = palette.outline

    val primary: Color = SysalinPrimitives.neutral500
    val secondary: Color = palette.secondary
    val secondaryVariant: Color = palette.secondaryVariant
    val onSecondary: Color = palette.onSecondary
    val onSecondaryVariant: Color = palette.onSecondaryVariant

    val textPrimary: Color = SysalinPrimitives.white
    val textSecondary: Color = SysalinPrimitives.neutral400
    val textTertiary: Color = SysalinPrimitives.neutral600

    val focusBackground: Color = palette.focusBackground
    val error: Color = SysalinPrimitives.error
}
