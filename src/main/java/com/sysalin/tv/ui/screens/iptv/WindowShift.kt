package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState

// Shifts the window by one hour, staying within a day after baseStart, and asks to
// refocus this row at the given start time.
internal class WindowShift(
    private val baseStart: Long,
    private val id: String,
    private val windowStart: MutableLongState,
    private val pendingFocus: MutableState<Pair<String, Long>?>,
) : Function2<Boolean, Long, Boolean> {
    override fun invoke(forward: Boolean, startSeconds: Long): Boolean {
        val next = if (forward) windowStart.longValue + 3600L else windowStart.longValue - 3600L
        // Returns false without touching state when the shift would leave [baseStart, baseStart +
        // 86400], e.g. shifting back from baseStart itself.
        if (next < baseStart || next > baseStart + 86_400L) return false
        windowStart.longValue = next
        // Stores the focus request only after the move succeeds, so a rejected shift never leaves
        // a stale target.
        pendingFocus.value = id to startSeconds
        return true
    }

}
