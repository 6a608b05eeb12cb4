package com.sysalin.tv.ui.theme

import androidx.compose.ui.unit.dp

/**
 * Spacing tokens for the Sysalin design system.
 */
object SysalinSpacing {
    /**
     * The named pxN steps hold exactly N dp, so renaming or resizing one breaks that naming rule.
     * Rail content padding matches screen horizontal (48 dp) so rails line up with page edges.
     * Panel groups reuse one shape; only their values differ, and detailMobileHero has the largest
     * section gap (52 dp).
     */
    val tokens: SysalinSpacingTokens = SysalinSpacingTokens(
        zero = 0.dp,
        px1 = 1.dp,
        px2 = 2.dp,
        px4 = 4.dp,
        px8 = 8.dp,
        px12 = 12.dp,
        px16 = 16.dp,
        px24 = 24.dp,
        px32 = 32.dp,
        px48 = 48.dp,
        px56 = 56.dp,
        screen = SysalinScreenSpacing(
            horizontal = 48.dp,
            topNavigation = 24.dp,
            topContent = 32.dp,
            titleGap = 16.dp,
            bottom = 56.dp,
            sectionGap = 36.dp
        ),
        rail = SysalinRailSpacing(
            contentPadding = 48.dp,
            itemSpacing = 6.dp,
            titleGap = 24.dp,
            cardToMeta = 12.dp,
            posterGap = 14.dp,
            scrollOffset = 200.dp
        ),
        settings = SysalinPanelSpacing(
            section = 12.dp,
            item = 16.dp,
            description = 12.dp,
            compactItem = 8.dp
        ),
        onboarding = SysalinPanelSpacing(
            section = 32.dp,
            item = 24.dp,
            description = 16.dp,
            compactItem = 12.dp
        ),
        detailDesktopInfo = SysalinPanelSpacing(
            section = 36.dp,
            item = 20.dp,
            description = 16.dp,
            compactItem = 10.dp
        ),
        detailMobileHero = SysalinPanelSpacing(
            section = 52.dp,
            item = 16.dp,
            description = 14.dp,
            compactItem = 8.dp
        ),
        detailMobileInfo = SysalinPanelSpacing(
            section = 32.dp,
            item = 20.dp,
            description = 16.dp,
            compactItem = 12.dp
        )
    )
}
