/*
 * Applies the wrapped comparator first and, only on a tie, orders the two videos by title.
 */
package com.sysalin.tv.ui.screens.player

import com.sysalin.tv.domain.model.Video

class ThenByTitleComparator(
    private val thenBy: Comparator<Video>,
) : Comparator<Video> {
    override fun compare(
        o1: Video,
        o2: Video
    ): Int {
        val thenByResult = thenBy.compare(o1, o2)
        if (thenByResult != 0) {
            return thenByResult
        }
        // compareValues uses natural string order and would rank a null title before any non-null
        // one.
        return compareValues(
            o1.title,
            o2.title
        )
    }
}
