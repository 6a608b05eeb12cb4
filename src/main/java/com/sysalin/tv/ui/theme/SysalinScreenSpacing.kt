package com.sysalin.tv.ui.theme

import androidx.compose.ui.unit.Dp

/**
 * Page-level spacing: edge padding, the gaps above navigation and content, and between sections.
 */
data class SysalinScreenSpacing(
    val horizontal: Dp,
    val topNavigation: Dp,
    val topContent: Dp,
    val titleGap: Dp,
    val bottom: Dp,
    val sectionGap: Dp
)
