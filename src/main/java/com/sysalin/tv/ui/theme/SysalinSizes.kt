/*
 * Defines fixed dp dimension tokens for the TV interface, grouped by component (icons, buttons,
 * sidebar, cards, avatars, player, settings) plus three standalone sizes; the single instance is
 * built once, on first access of the object.
 */
package com.sysalin.tv.ui.theme

import androidx.compose.ui.unit.dp

object SysalinSizes {
    /**
     * Card pairs keep fixed ratios: poster 126 by 189 and continue-watching 112 by 168 are both
     * 2:3, and landscape 320 by 180 is 16:9. The player group's controlButtonSize (40 dp) and the
     * top-level playerControlButtonSize (44 dp) are separate values, so editing one leaves the
     * other unchanged.
     */
    val tokens: SysalinSizeTokens = SysalinSizeTokens(
        icons = SysalinIconSizes(
            xs = 14.dp,
            sm = 18.dp,
            md = 22.dp,
            lg = 28.dp,
            xl = 36.dp
        ),
        button = SysalinButtonSizes(
            compactHeight = 40.dp,
            defaultHeight = 52.dp,
            largeHeight = 64.dp,
            minWidth = 96.dp
        ),
        sidebar = SysalinSidebarSizes(
            railGap = 0.dp,
            collapsedWidth = 72.dp,
            expandedWidth = 184.dp,
            proxyFullExpandedWidth = 262.dp,
            logoOnlySize = 148.dp,
            itemHeight = 52.dp,
            iconSize = 34.dp
        ),
        card = SysalinCardSizes(
            posterWidth = 126.dp,
            posterHeight = 189.dp,
            continueWatchingWidth = 112.dp,
            continueWatchingHeight = 168.dp,
            landscapeWidth = 320.dp,
            landscapeHeight = 180.dp,
            wideWidth = 320.dp,
            wideHeight = 207.dp
        ),
        avatars = SysalinAvatarSizes(
            sm = 34.dp,
            md = 48.dp,
            lg = 82.dp,
            xl = 112.dp,
            profile = 126.dp,
            profileCompact = 104.dp
        ),
        player = SysalinPlayerSizes(
            skipButtonHeight = 44.dp,
            controlButtonSize = 40.dp,
            progressBarHeight = 4.dp,
            menuMaxWidth = 360.dp,
            menuMinWidth = 280.dp
        ),
        settings = SysalinSettingsSizes(
            navigationWidth = 260.dp,
            rowHeight = 56.dp,
            contentMaxWidth = 720.dp,
            headerHeight = 64.dp
        ),
        logoSize = 190.dp,
        playerControlButtonSize = 44.dp,
        iconControl = 48.dp
    )
}
