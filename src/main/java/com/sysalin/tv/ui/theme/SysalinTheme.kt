package com.sysalin.tv.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.CustomThemeColors

// Outside a SysalinTheme the app's fallback theme, WHITE, applies.
private val LocalAppTheme = staticCompositionLocalOf { AppTheme.WHITE }
private val LocalThemePalette = staticCompositionLocalOf { colorPaletteFor(AppTheme.WHITE) }
private val LocalSysalinColors = staticCompositionLocalOf { SysalinColorScheme(colorPaletteFor(AppTheme.WHITE)) }
private val LocalSysalinExtendedColors = staticCompositionLocalOf {
    SysalinExtendedColors(textSecondary = SysalinColorScheme(colorPaletteFor(AppTheme.WHITE)).textSecondary)
}
private val LocalSysalinFocusRing = staticCompositionLocalOf { createFocusRingStyle(colorPaletteFor(AppTheme.WHITE)) }

/**
 * Applies [appTheme] (with [customThemeColors] for CUSTOM) to [content]: its palette, colour
 * scheme and focus ring through [SysalinTheme], and the same colours and the type scale through
 * material3's MaterialTheme, which the TV components read.
 */
@Composable
fun SysalinTheme(
    appTheme: AppTheme = AppTheme.WHITE,
    customThemeColors: CustomThemeColors = CustomThemeColors.default,
    content: @Composable () -> Unit
) {
    val palette = remember(appTheme, customThemeColors) { colorPaletteFor(appTheme, customThemeColors) }
    val colors = remember(palette) { SysalinColorScheme(palette) }
    val extendedColors = remember(colors) { SysalinExtendedColors(textSecondary = colors.textSecondary) }
    val focusRing = remember(palette) { createFocusRingStyle(palette) }
    val materialColors = remember(palette) {
        darkColorScheme(
            primary = colors.primary,
            onPrimary = colors.textPrimary,
            secondary = colors.secondary,
            onSecondary = colors.onSecondary,
            background = colors.background,
            onBackground = colors.textPrimary,
            surface = palette.surface,
            onSurface = colors.textPrimary,
            surfaceVariant = colors.surfaceVariant,
            onSurfaceVariant = colors.textSecondary,
            error = colors.error,
            outline = colors.border
        )
    }
    CompositionLocalProvider(
        LocalAppTheme provides appTheme,
        LocalThemePalette provides palette,
        LocalSysalinColors provides colors,
        LocalSysalinExtendedColors provides extendedColors,
        LocalSysalinFocusRing provides focusRing
    ) {
        MaterialTheme(
            colorScheme = materialColors,
            typography = Typography(),
            content = content
        )
    }
}

/**
 * The current theme's values. Colours, palette, focus ring and type come from the nearest
 * [SysalinTheme] call; spacing, radii, sizes and strokes are the same in every theme.
 */
object SysalinTheme {
    val currentTheme: AppTheme
        @Composable
        @ReadOnlyComposable
        get() = LocalAppTheme.current

    val palette: ThemeColorPalette
        @Composable
        @ReadOnlyComposable
        get() = LocalThemePalette.current

    val colors: SysalinColorScheme
        @Composable
        @ReadOnlyComposable
        get() = LocalSysalinColors.current

    val extendedColors: SysalinExtendedColors
        @Composable
        @ReadOnlyComposable
        get() = LocalSysalinExtendedColors.current

    val focusRing: SysalinFocusRingStyle
        @Composable
        @ReadOnlyComposable
        get() = LocalSysalinFocusRing.current

    val typography: Typography
        @Composable
        @ReadOnlyComposable
        get() = MaterialTheme.typography

    val spacing: SysalinSpacingTokens
        get() = SysalinSpacing.tokens

    val radii: SysalinRadiusTokens
        get() = SysalinRadii.tokens

    val sizes: SysalinSizeTokens
        get() = SysalinSizes.tokens

    val strokes: SysalinStrokeTokens
        get() = SysalinStrokes.tokens

    /** The md gap, for Arrangement.spacedBy. */
    val spacedByMd: Dp
        get() = spacing.md

    /** Corners of radius md, for surfaces. */
    val roundedMdShape: Shape = RoundedCornerShape(SysalinRadii.tokens.md)

    /** Corners of radius md, for buttons. */
    val buttonShapeMd: Shape = roundedMdShape
}
