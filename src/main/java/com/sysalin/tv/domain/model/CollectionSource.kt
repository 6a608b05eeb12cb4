package com.sysalin.tv.domain.model

/** Where a collection folder takes its items from: an addon catalog, TMDB or a Trakt list. */
sealed interface CollectionSource
