/*
 * Orders videos by episode number ascending, treating a missing episode as Int.MAX_VALUE so those
 * videos sort last.
 */
package com.sysalin.tv.ui.screens.player

import com.sysalin.tv.domain.model.Video

class EpisodeComparator(
) : Comparator<Video> {
    override fun compare(
        o1: Video,
        o2: Video
    ): Int {
        return compareValues(
            o1.episode ?: Int.MAX_VALUE,
            o2.episode ?: Int.MAX_VALUE,
        )
    }
}
