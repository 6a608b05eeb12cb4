package com.sysalin.tv.core.tmdb

import com.sysalin.tv.data.remote.api.TmdbVideoResult

/**
 * Comparator that breaks ties of [thenByKey] by publish date in descending order.
 * A missing publish date is treated as an empty string.
 */
class TmdbTrailerPublishedAtComparator(
    private val thenByKey: Comparator<TmdbVideoResult>
) : Comparator<TmdbVideoResult> {
    override fun compare(a: TmdbVideoResult, b: TmdbVideoResult): Int {
        val c1 = thenByKey.compare(a, b)
        if (c1 != 0) return c1
        val s1 = a.publishedAt ?: ""
        val s2 = b.publishedAt ?: ""
        // Reversed operands give newest first, as plain string order; for ISO-style dates
        // "2024-05-01" sorts before "2023-01-01". A null date sorts last.
        return s2.compareTo(s1)
    }
}
