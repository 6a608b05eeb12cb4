/*
 * Wraps the animation durations into one motion token object.
 */
package com.sysalin.tv.ui.theme

data class SysalinMotionTokens(
    val durations: SysalinMotionDurations
)
