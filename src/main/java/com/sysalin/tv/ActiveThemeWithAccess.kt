/*
 * Resolves a saved theme selection against member access, adjusting the theme by entitlements and
 * the custom colors by tier.
 */
package com.sysalin.tv

import com.sysalin.tv.domain.model.MemberAccess
import com.sysalin.tv.domain.model.ThemeSelection
import com.sysalin.tv.domain.model.resolveAppTheme
import com.sysalin.tv.domain.model.resolveCustomThemeColors

/**
 * Pairs the adjusted selection with the unchanged access.
 */
private suspend fun activeThemeWithAccess(
    selection: ThemeSelection,
    access: MemberAccess
) = selection.copy(
    theme = resolveAppTheme(selection.theme, access.entitlements),
    customColors = resolveCustomThemeColors(selection.customColors, access.tier),
) to access
