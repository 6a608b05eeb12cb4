/*
 * Pairs an optional app theme with custom colors, which default to CustomThemeColors.default.
 */
package com.sysalin.tv.domain.model

data class ThemeSelection(
    val theme: AppTheme? = null,
    val customColors: CustomThemeColors = CustomThemeColors.default
)
