package com.sysalin.tv.domain.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ThemeResolutionTest {
    @Test
    fun supporterThemeNeedsItsEntitlementOthersAreOpen() {
        val gold = CosmeticEntitlements(setOf(CosmeticEntitlement.GOLD_THEME))

        assertEquals(AppTheme.WHITE, resolveAppTheme(AppTheme.GOLD, CosmeticEntitlements.None))
        assertEquals(AppTheme.WHITE, resolveAppTheme(AppTheme.JADE, gold))
        assertEquals(AppTheme.GOLD, resolveAppTheme(AppTheme.GOLD, gold))
        assertEquals(AppTheme.CUSTOM, resolveAppTheme(AppTheme.CUSTOM, CosmeticEntitlements.None))
        assertNull(resolveAppTheme(null, gold))
    }

    @Test
    fun gradientCustomColoursNeedAMembership() {
        val gradient = CustomThemeColors(0x112233, 0x445566, 0x778899)

        assertEquals(CustomThemeColors.solid(0x445566), resolveCustomThemeColors(gradient, null))
        assertEquals(gradient, resolveCustomThemeColors(gradient, MemberTier.SUPPORTER))
    }
}
