package com.sysalin.tv.ui.theme

import androidx.compose.ui.unit.dp

/**
 * Spacing tokens for the Sysalin design system.
 */
object SysalinSpacing {
    /**
     * The scale runs none, hairline (1 dp), xxs (2 dp) up to huge (56 dp).
     * Rail content padding matches screen horizontal (48 dp) so rails line up with page edges.
     * Panel groups reuse one shape; only their values differ, and detailMobileHero has the largest
     * section gap (52 dp).
     */
    val tokens: SysalinSpacingTokens = SysalinSpacingTokens(
        none = 0.dp,
        hairline = 1.dp,
        xxs = 2.dp,
        xs = 4.dp,
        sm = 8.dp,
        md = 12.dp,
        lg = 16.dp,
        xl = 24.dp,
        xxl = 32.dp,
        xxxl = 48.dp,
        huge = 56.dp,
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
            inner = 16.dp,
            description = 12.dp,
            compactItem = 8.dp
        ),
        onboarding = SysalinPanelSpacing(
            section = 32.dp,
            inner = 24.dp,
            description = 16.dp,
            compactItem = 12.dp
        ),
        sidePanel = SysalinPanelSpacing(
            section = 36.dp,
            inner = 20.dp,
            description = 16.dp,
            compactItem = 10.dp
        ),
        detailMobileHero = SysalinPanelSpacing(
            section = 52.dp,
            inner = 16.dp,
            description = 14.dp,
            compactItem = 8.dp
        ),
        detailMobileInfo = SysalinPanelSpacing(
            section = 32.dp,
            inner = 20.dp,
            description = 16.dp,
            compactItem = 12.dp
        )
    )
}
