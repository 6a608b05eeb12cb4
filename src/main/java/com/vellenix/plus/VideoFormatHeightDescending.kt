/*
 * Sorts formats tallest first: swapping a and b in compareValues reverses the ascending order, so
 * 1080 comes before 720.
 */
package com.vellenix.plus

import java.util.Comparator

import kotlin.comparisons.compareValues

class VideoFormatHeightDescending : Comparator<YoutubeInnerTube.YtVideoFormat> {
    override fun compare(
        a: YoutubeInnerTube.YtVideoFormat,
        b: YoutubeInnerTube.YtVideoFormat,
    ): Int = compareValues(b.height, a.height)
}
