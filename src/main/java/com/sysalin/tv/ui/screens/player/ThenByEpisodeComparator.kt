/*
 * Applies the wrapped comparator first and breaks its ties by episode number, with null episodes
 * sorting last; wrapping SeasonComparator gives S1E2, S1E10, S2E1.
 */
package com.sysalin.tv.ui.screens.player

import com.sysalin.tv.domain.model.Video

class ThenByEpisodeComparator(
    private val thenBy: Comparator<Video>,
) : Comparator<Video> {
    override fun compare(
        o1: Video,
        o2: Video
    ): Int {
        val thenByResult = thenBy.compare(o1, o2)
        // Only a tie from thenBy reaches the episode comparison.
        if (thenByResult != 0) {
            return thenByResult
        }
        return compareValues(
            o1.episode ?: Int.MAX_VALUE,
            o2.episode ?: Int.MAX_VALUE,
        )
    }
}
