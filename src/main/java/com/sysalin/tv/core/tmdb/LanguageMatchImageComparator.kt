package com.sysalin.tv.core.tmdb

import com.sysalin.tv.data.remote.api.TmdbImage

/**
 * Comparator that sorts by language match (iso_639_1) in descending order.
 */
class LanguageMatchImageComparator(
    private val thenByKey: Comparator<TmdbImage>,
    private val languageCode: String
) : Comparator<TmdbImage> {
    override fun compare(a: TmdbImage, b: TmdbImage): Int {
        val c1 = thenByKey.compare(a, b)
        if (c1 != 0) return c1
        // A null iso6391 never equals languageCode, so images without a language rank with
        // non-matching ones.
        return (b.iso6391 == languageCode).compareTo(a.iso6391 == languageCode)
    }
}
