package com.sysalin.tv.core.tmdb

import com.sysalin.tv.data.remote.api.TmdbImage

/**
 * Comparator that sorts results without a language first.
 */
class NullLanguageImageComparator(
    private val thenByKey: Comparator<TmdbImage>
) : Comparator<TmdbImage> {
    override fun compare(a: TmdbImage, b: TmdbImage): Int {
        val c1 = thenByKey.compare(a, b)
        if (c1 != 0) return c1
        // The operands are swapped so null languages come first. Two null or two non-null images
        // return 0 and stay tied.
        return (b.iso6391 == null).compareTo(a.iso6391 == null)
    }
}
