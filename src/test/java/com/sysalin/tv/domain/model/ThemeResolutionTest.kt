/*
 * Checks that gradient theme colours depend on membership tier.
 */
package com.sysalin.tv.domain.model

import org.junit.Assert.assertEquals
import org.junit.Test

class ThemeResolutionTest {
    @Test
    fun gradientCustomColoursNeedAMembership() {
        val gradient = CustomThemeColors(0x112233, 0x445566, 0x778899)

        // With no tier, the gradient falls back to a solid theme of its second colour, 0x445566.
        assertEquals(CustomThemeColors.solid(0x445566), resolveCustomThemeColors(gradient, null))
        assertEquals(gradient, resolveCustomThemeColors(gradient, MemberTier.SUPPORTER))
    }
}
