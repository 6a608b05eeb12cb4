/*
 * Orders videos by season ascending; a null season becomes Int.MAX_VALUE, so season-less videos
 * sort last.
 */
package com.sysalin.tv.ui.screens.player

import com.sysalin.tv.domain.model.Video

class SeasonComparator(
) : Comparator<Video> {
    override fun compare(
        o1: Video,
        o2: Video
    ): Int {
        return compareValues(
            o1.season ?: Int.MAX_VALUE,
            o2.season ?: Int.MAX_VALUE,
        )
    }
}
