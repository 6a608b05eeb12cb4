package com.sysalin.tv.ui.screens.collection

import com.sysalin.tv.domain.model.AddonCatalogCollectionSource
import com.sysalin.tv.domain.model.CollectionSource
import com.sysalin.tv.domain.model.TmdbCollectionSource
import com.sysalin.tv.domain.model.TraktCollectionSource

/** A key naming a folder source by what it lists, for list keys and focus requesters. */
internal fun collectionSourceKey(source: CollectionSource): String = when (source) {
    is AddonCatalogCollectionSource -> "addon|${source.addonId}|${source.type}|${source.catalogId}|${source.genre.orEmpty()}"
    is TmdbCollectionSource -> "tmdb|${source.sourceType}|${source.tmdbId ?: source.title}|${source.mediaType.value}|${source.crewJob.orEmpty()}"
    is TraktCollectionSource -> "trakt|${source.traktListId}|${source.mediaType.value}"
}
