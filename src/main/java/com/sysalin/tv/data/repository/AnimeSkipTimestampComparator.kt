/*
 * Orders AnimeSkipTimestamp entries ascending by their at value via compareValues; equal values
 * compare as zero.
 */
package com.sysalin.tv.data.repository

import com.sysalin.tv.data.remote.api.AnimeSkipTimestamp

internal class AnimeSkipTimestampComparator<T> : Comparator<AnimeSkipTimestamp> {
    override fun compare(a: AnimeSkipTimestamp, b: AnimeSkipTimestamp): Int {
        return compareValues(a.at, b.at)
    }
}
