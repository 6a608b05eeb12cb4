package com.sysalin.tv.ui.theme

import androidx.compose.ui.unit.Dp

/**
 * Spacing of a horizontal content rail; scrollOffset is the room kept after the last item.
 */
data class SysalinRailSpacing(
    val contentPadding: Dp,
    val itemSpacing: Dp,
    val titleGap: Dp,
    val cardToMeta: Dp,
    val posterGap: Dp,
    val scrollOffset: Dp
)
