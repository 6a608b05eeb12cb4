package com.sysalin.tv.ui.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.CustomThemeColors

/**
 * The colours one theme sets. Only the accent (secondary), the focus ring and the focus background
 * are required; surfaces default to the neutral scale of [SysalinPrimitives], and a gradient
 * defaults to its single solid colour.
 */
data class ThemeColorPalette(
    val secondary: Color,
    val secondaryVariant: Color,
    val onSecondary: Color = SysalinPrimitives.white,
    val onSecondaryVariant: Color = SysalinPrimitives.white,
    val accentGradient: List<Color> = listOf(secondary),
    val focusRing: Color,
    val focusRingGradient: List<Color> = listOf(focusRing),
    val focusBackground: Color,
    val background: Color = SysalinPrimitives.neutral950,
    val backgroundElevated: Color = SysalinPrimitives.neutral900,
    val backgroundCard: Color = SysalinPrimitives.neutral825,
    val surface: Color = SysalinPrimitives.neutral875,
    val surfaceVariant: Color = SysalinPrimitives.neutral800,
    val panel: Color = SysalinPrimitives.neutral900,
    val outline: Color = SysalinPrimitives.neutral750,
    val outlineVariant: Color = SysalinPrimitives.neutral875,
    val surfaceContainer: Color = SysalinPrimitives.neutral900
)

/**
 * The palette of [theme]. CUSTOM derives its palette from [customColors]; the hue themes take the
 * 500/700 (600 for red) and 300 steps of their hue in [SysalinPrimitives].
 */
fun colorPaletteFor(
    theme: AppTheme,
    customColors: CustomThemeColors = CustomThemeColors.default
): ThemeColorPalette = when (theme) {
    AppTheme.CUSTOM -> customColors.toColorPalette()
    AppTheme.RED -> huePalette(SysalinPrimitives.red500, SysalinPrimitives.red600, SysalinPrimitives.red300)
    AppTheme.BLUE -> huePalette(SysalinPrimitives.blue500, SysalinPrimitives.blue700, SysalinPrimitives.blue300)
    AppTheme.VIOLET -> huePalette(SysalinPrimitives.violet500, SysalinPrimitives.violet700, SysalinPrimitives.violet300)
    AppTheme.GREEN -> huePalette(SysalinPrimitives.green500, SysalinPrimitives.green700, SysalinPrimitives.green300)
    AppTheme.AMBER -> huePalette(SysalinPrimitives.amber500, SysalinPrimitives.amber700, SysalinPrimitives.amber300)
    AppTheme.ROSE -> huePalette(SysalinPrimitives.rose500, SysalinPrimitives.rose700, SysalinPrimitives.rose300)
    // White accents are light, so their labels are dark.
    AppTheme.WHITE -> ThemeColorPalette(
        secondary = SysalinPrimitives.neutral100,
        secondaryVariant = SysalinPrimitives.neutral200,
        onSecondary = SysalinPrimitives.neutral925,
        onSecondaryVariant = SysalinPrimitives.neutral925,
        focusRing = SysalinPrimitives.white,
        focusBackground = focusBackgroundFor(SysalinPrimitives.neutral100)
    )
}

private fun huePalette(base: Color, dark: Color, light: Color): ThemeColorPalette =
    ThemeColorPalette(
        secondary = base,
        secondaryVariant = dark,
        focusRing = light,
        focusBackground = focusBackgroundFor(base)
    )

// The card base tinted by 18% of the accent, as the custom palette's focus background.
private fun focusBackgroundFor(accent: Color): Color =
    lerp(SysalinPrimitives.neutral825, accent, 0.18f)
