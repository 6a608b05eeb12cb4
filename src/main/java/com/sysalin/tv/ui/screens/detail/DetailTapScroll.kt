package com.sysalin.tv.ui.screens.detail

/**
 * Holds the time and code of the last key press and whether presses are repeating rapidly.
 */
internal class DetailTapScroll {
    var lastDownAt: Long = 0L
    var lastKey: Int = 0
    /**
     * Set when presses repeat quickly; cleared otherwise by callers.
     */
    var rapidDown: Boolean = false
}
