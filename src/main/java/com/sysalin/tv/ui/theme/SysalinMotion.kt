package com.sysalin.tv.ui.theme

object SysalinMotion {
    /**
     * quick suits small exits, fast focus and fade-ins, hero the large screen transitions.
     */
    val tokens = SysalinMotionTokens(
        durations = SysalinMotionDurations(
            quick = 125,
            fast = 180,
            hero = 450
        )
    )
}
