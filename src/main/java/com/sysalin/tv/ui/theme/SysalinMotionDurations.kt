package com.sysalin.tv.ui.theme

/**
 * Animation lengths in milliseconds, from quick to hero.
 */
data class SysalinMotionDurations(
    val quick: Int,
    val fast: Int,
    val hero: Int
)
