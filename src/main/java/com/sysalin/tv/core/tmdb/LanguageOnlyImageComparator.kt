/*
 * Orders images by the wrapped comparator and breaks its ties by putting images that have the
 * given language and no region first.
 */
package com.sysalin.tv.core.tmdb

import com.sysalin.tv.data.remote.api.TmdbImage

/**
 * LanguageOnlyImageComparator.
 * Tier: Language only (iso_639_1 match, iso_3166_1 is null).
 */
class LanguageOnlyImageComparator(
    private val thenByKey: Comparator<TmdbImage>,
    private val languageCode: String
) : Comparator<TmdbImage> {
    override fun compare(a: TmdbImage, b: TmdbImage): Int {
        val c1 = thenByKey.compare(a, b)
        if (c1 != 0) return c1
        // An image with the right language and any non-null region does not match here.
        val aMatch = a.iso6391 == languageCode && a.iso31661 == null
        val bMatch = b.iso6391 == languageCode && b.iso31661 == null
        return bMatch.compareTo(aMatch)
    }
}
