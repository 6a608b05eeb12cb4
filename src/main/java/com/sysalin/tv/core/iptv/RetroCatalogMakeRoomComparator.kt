package com.sysalin.tv.core.iptv

import java.io.File
import kotlin.comparisons.compareValues

/**
 * Orders ROM dirs by the last-modified time of their `.ready` marker, oldest
 * first; dirs without a marker count as 0.
 */
class MakeRoomComparator<T> : Comparator<File> {

    override fun compare(a: File, b: File): Int {
        // Each download or reuse refreshes the marker's time, so the oldest time marks the least
        // recently used ROM.
        fun touched(d: File) = File(d, ".ready").takeIf { it.isFile }?.lastModified() ?: 0L
        return compareValues(touched(a), touched(b))
    }
}
