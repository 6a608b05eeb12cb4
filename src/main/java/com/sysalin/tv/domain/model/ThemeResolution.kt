package com.sysalin.tv.domain.model

/** Supporter themes and the entitlement that unlocks each. */
private val supporterThemes: Map<AppTheme, CosmeticEntitlement> = linkedMapOf(
    AppTheme.GOLD to CosmeticEntitlement.GOLD_THEME,
    AppTheme.JADE to CosmeticEntitlement.JADE_THEME,
    AppTheme.ROSE_GOLD to CosmeticEntitlement.ROSE_GOLD_THEME,
    AppTheme.ARCTIC_BLUE to CosmeticEntitlement.ARCTIC_BLUE_THEME,
    AppTheme.GRAPHITE to CosmeticEntitlement.GRAPHITE_THEME
)

/**
 * The theme to apply: the selection when the member may use it, WHITE otherwise. A supporter
 * theme needs its entitlement; every other theme, CUSTOM included, is open to all. No selection
 * yields null, leaving the caller's default in place.
 */
fun resolveAppTheme(selectedTheme: AppTheme?, entitlements: CosmeticEntitlements): AppTheme? {
    if (selectedTheme == null) return null
    val required = supporterThemes[selectedTheme] ?: return selectedTheme
    return if (entitlements.includes(required)) selectedTheme else AppTheme.WHITE
}

/**
 * Gradient custom themes are a membership perk: without a tier the colours collapse to a solid
 * theme of their main (second) stop.
 */
fun resolveCustomThemeColors(colors: CustomThemeColors, memberTier: MemberTier?): CustomThemeColors =
    if (memberTier == null) CustomThemeColors.solid(colors.second) else colors
