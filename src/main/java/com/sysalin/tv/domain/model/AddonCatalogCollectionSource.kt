package com.sysalin.tv.domain.model

/** One addon catalog (optionally narrowed to a genre) feeding a collection folder. */
data class AddonCatalogCollectionSource(
    val addonId: String,
    val type: String,
    val catalogId: String,
    val genre: String? = null
) : CollectionSource
