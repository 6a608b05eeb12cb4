/*
 * Orders matches by the ordinal of their state at the current time read from nowDelegate, which is
 * read again on each comparison.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.MutableLongState
import com.sysalin.tv.core.iptv.FootballMatch

class NowStatusComparator<T>(internal val nowDelegate: MutableLongState) : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val now = footballScreenNow(nowDelegate)
        return compareValues(
            state(o1 as FootballMatch, now).ordinal,
            state(o2 as FootballMatch, now).ordinal,
        )
    }
}
