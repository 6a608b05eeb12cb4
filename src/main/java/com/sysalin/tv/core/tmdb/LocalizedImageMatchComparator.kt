package com.sysalin.tv.core.tmdb

import com.sysalin.tv.data.remote.api.TmdbImage

/**
 * Comparator that sorts by localized match (iso_639_1 + iso_3166_1) in descending order.
 */
class LocalizedImageMatchComparator(
    private val languageCode: String,
    private val regionCode: String
) : Comparator<TmdbImage> {
    override fun compare(a: TmdbImage, b: TmdbImage): Int {
        val aMatch = a.iso6391 == languageCode && a.iso31661 == regionCode
        val bMatch = b.iso6391 == languageCode && b.iso31661 == regionCode
        // Swapping b and a makes true sort before false, so exact language-and-region matches come
        // first; non-matches keep relative order.
        return bMatch.compareTo(aMatch)
    }
}
