/*
 * Chains an H.264 tie-breaker after any given comparator of YoutubeInnerTube.YtVideoFormat, so a
 * nonzero result from the wrapped comparator always decides the order.
 */
package com.vellenix.plus

import java.util.Comparator

import kotlin.comparisons.compareValues

/**
 * H.264 优先，仅在前一个比较器（分辨率）相等时生效。
 */
class VideoFormatH264Descending(
    private val thenByDescending: Comparator<YoutubeInnerTube.YtVideoFormat>,
) : Comparator<YoutubeInnerTube.YtVideoFormat> {
    override fun compare(
        a: YoutubeInnerTube.YtVideoFormat,
        b: YoutubeInnerTube.YtVideoFormat,
    ): Int {
        val byRes = thenByDescending.compare(a, b)
        if (byRes != 0) return byRes
        // The arguments are swapped so that true sorts first: if a is H.264 and b is not,
        // compareValues(false, true) is negative and a comes first.
        return compareValues(b.isH264, a.isH264)
    }
}
