/*
 * Provides a comparator that sorts YouTube formats by codec flag only, leaving equal flags tied.
 */
package com.sysalin.tv.ui.screens.home

import com.vellenix.plus.YoutubeInnerTube.YtVideoFormat
import kotlin.comparisons.compareValues

/** Orders H.264 formats before the others. */
class H264FirstComparator : Comparator<YtVideoFormat> {
    /**
     * Swapping b and a puts true first, because false sorts before true.
     */
    override fun compare(
        a: YtVideoFormat,
        b: YtVideoFormat
    ): Int = compareValues(b.isH264, a.isH264)
}
