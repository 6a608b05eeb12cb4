package com.sysalin.tv.ui.theme

/**
 * scrollViewportTarget is the fraction of the viewport (0 = start, 1 = end) where a focused item's
 * centre is brought when scrolling.
 */
data class SysalinFocusTokens(
    val scrollViewportTarget: Float
)
