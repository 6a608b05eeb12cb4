/*
 * Orders images by the wrapped comparator and breaks its ties by putting images tagged "en" first.
 */
package com.sysalin.tv.core.tmdb

import com.sysalin.tv.data.remote.api.TmdbImage

/**
 * Comparator that gives weight to English results.
 */
class EnglishImageComparator(
    private val thenByKey: Comparator<TmdbImage>
) : Comparator<TmdbImage> {
    override fun compare(a: TmdbImage, b: TmdbImage): Int {
        val c1 = thenByKey.compare(a, b)
        if (c1 != 0) return c1
        // The operands are swapped so a match sorts first. If a is "en" and b is "fr", false is
        // compared to true, giving -1, so a comes first.
        return (b.iso6391 == "en").compareTo(a.iso6391 == "en")
    }
}
