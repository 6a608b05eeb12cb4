/*
 * Decorates another format comparator and breaks its ties by each format's height distance from
 * 1080.
 */
package com.sysalin.tv.ui.screens.home

import com.vellenix.plus.YoutubeInnerTube.YtVideoFormat
import kotlin.comparisons.compareValues
import kotlin.math.abs

class ThenByHeightComparator(
    private val thenBy: Comparator<YtVideoFormat>
) : Comparator<YtVideoFormat> {
    override fun compare(
        a: YtVideoFormat,
        b: YtVideoFormat
    ): Int {
        val base = thenBy.compare(a, b)
        // For example, heights 720 and 1440 are both 360 away, which is still a tie, while 1080 is
        // 0 away and sorts ahead of both.
        if (base != 0) return base
        // tie break: closer to 1080p
        return compareValues(abs(a.height - 1080), abs(b.height - 1080))
    }
}
