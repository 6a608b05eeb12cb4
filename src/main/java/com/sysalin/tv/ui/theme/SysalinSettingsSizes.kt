package com.sysalin.tv.ui.theme

import androidx.compose.ui.unit.Dp

/**
 * Settings screen sizes: navigation column width, row and header heights, content width cap.
 */
data class SysalinSettingsSizes(
    val navigationWidth: Dp,
    val rowHeight: Dp,
    val contentMaxWidth: Dp,
    val headerHeight: Dp
)
