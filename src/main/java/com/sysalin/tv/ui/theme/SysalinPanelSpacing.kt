package com.sysalin.tv.ui.theme

import androidx.compose.ui.unit.Dp

/**
 * One panel's spacing: section is the outer gap, inner the gap between items inside it.
 */
data class SysalinPanelSpacing(
    val section: Dp,
    val inner: Dp,
    val description: Dp,
    val compactItem: Dp
)
