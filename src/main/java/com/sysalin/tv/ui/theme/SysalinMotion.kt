package com.sysalin.tv.ui.theme

object SysalinMotion {
    /**
     * quick suits small exits, fast focus and fade-ins, hero the large screen transitions.
     */
    val tokens = SysalinMotionTokens(
        durations = SysalinMotionDurations(
            quick = 120,
            fast = 200,
            hero = 400
        )
    )
}
