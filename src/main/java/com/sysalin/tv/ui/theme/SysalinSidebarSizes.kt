package com.sysalin.tv.ui.theme

import androidx.compose.ui.unit.Dp

/**
 * Widths of the navigation sidebar in its states, and the size of its items.
 */
data class SysalinSidebarSizes(
    val railGap: Dp,
    val collapsedWidth: Dp,
    val expandedWidth: Dp,
    val proxyFullExpandedWidth: Dp,
    val logoOnlySize: Dp,
    val itemHeight: Dp,
    val iconSize: Dp
)
