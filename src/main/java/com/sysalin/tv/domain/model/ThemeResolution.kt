package com.sysalin.tv.domain.model

/**
 * The theme to apply: the selection, or null when there is none, leaving the caller's default in
 * place. No theme of this build is tied to an entitlement, so [entitlements] withholds none.
 */
fun resolveAppTheme(selectedTheme: AppTheme?, entitlements: CosmeticEntitlements): AppTheme? =
    selectedTheme

/**
 * Gradient custom themes are a membership perk: without a tier the colours collapse to a solid
 * theme of their main (second) stop.
 */
fun resolveCustomThemeColors(colors: CustomThemeColors, memberTier: MemberTier?): CustomThemeColors =
    if (memberTier == null) CustomThemeColors.solid(colors.second) else colors
