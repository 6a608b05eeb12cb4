/*
 * Holds mutable row-building state: nullable continue-watching and upcoming rows with their flags,
 * item lists and strings, plus string-keyed concurrent maps of catalog entries, collection entries
 * and cached items.
 */
package com.sysalin.tv.ui.screens.home

import java.util.concurrent.ConcurrentHashMap

internal class ModernCarouselRowBuildCache {
    var continueWatchingRow: HeroCarouselRow? = null
    var continueWatchingUseLandscapePosters: Boolean = false
    var upcomingRow: HeroCarouselRow? = null
    var upcomingUseLandscapePosters: Boolean = false

    var continueWatchingItems: List<ContinueWatchingItem> = emptyList()
    var continueWatchingTitle: String = ""
    var continueWatchingAirsDateTemplate: String = ""
    var continueWatchingUpcomingLabel: String = ""
    var continueWatchingShowImdbRatings: Boolean = true
    var upcomingItems: List<ContinueWatchingItem> = emptyList()
    var upcomingTitle: String = ""
    var upcomingShowImdbRatings: Boolean = true

    /**
     * ConcurrentHashMap lets threads read and write these maps without external locking, while the
     * var fields above carry no such guarantee.
     */
    internal val catalogRows = ConcurrentHashMap<String, ModernCatalogRowBuildCacheEntry>()
    internal val collectionRows = ConcurrentHashMap<String, ModernCollectionRowBuildCacheEntry>()
    internal val catalogItemCache = ConcurrentHashMap<String, Map<String, CachedCarouselItem>>()
}
