/*
 * Builds a catalog row for a TMDB collection source. It reads the current language setting once
 * and then hands off to the resolver method that matches the source type.
 */
package com.sysalin.tv.core.tmdb

import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.TmdbCollectionSource
import com.sysalin.tv.domain.model.TmdbCollectionSourceType
import kotlinx.coroutines.flow.first

internal suspend fun TmdbCollectionSourceResolver.resolveSourceRow(
    source: TmdbCollectionSource,
    page: Int
): CatalogRow {
    // first() takes a single snapshot of the settings and stops observing after it, so later
    // language changes do not affect this call.
    val language = tmdbSettingsDataStore.settings.first().language
    return when (source.sourceType) {
        TmdbCollectionSourceType.LIST -> resolveList(source, language, page)
        // Collection, person and director sources ignore the page argument; only list and
        // discover-style sources receive it.
        TmdbCollectionSourceType.COLLECTION -> resolveCollection(source, language)
        TmdbCollectionSourceType.PERSON,
        TmdbCollectionSourceType.DIRECTOR -> resolvePersonCredits(source, language)
        TmdbCollectionSourceType.DISCOVER,
        TmdbCollectionSourceType.COMPANY,
        TmdbCollectionSourceType.NETWORK -> resolveDiscover(source, language, page)
    }
}
