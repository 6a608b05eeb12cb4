/*
 * Builds the modern home's row list from a ModernHomePresentationInput. Continue-watching and
 * upcoming items go through continueWatchingRow, catalogs through catalogRow and catalogItem,
 * collections through collectionRow, and catalogs without a first page through placeholderRow. The
 * mutable ModernCarouselRowBuildCache is shared across calls: each branch that builds a row stores
 * its inputs and its result, and later builds compare the new inputs with equals so they can
 * return the stored object unchanged. Every card key begins with its row's key, so cards in
 * different rows get different focus keys.
 */
package com.sysalin.tv.ui.screens.home

import android.content.Context
import com.sysalin.tv.R
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.PosterShape
import com.sysalin.tv.domain.model.legacyKey
import com.sysalin.tv.ui.util.StableList
import com.sysalin.tv.ui.util.asStable

/**
 * Row keys of the two fixed rows, each also the prefix of every card key in its row.
 */
internal const val MODERN_CONTINUE_WATCHING_ROW_KEY = "continue_watching"
internal const val MODERN_UPCOMING_ROW_KEY = "upcoming_section"

/** Shimmer cards a catalog row shows until its first page is there. */
private const val PLACEHOLDER_CARD_COUNT = 6

/**
 * Turns the home rows into the modern home's rows: continue watching and upcoming first (when
 * they have cards), then every home row in order (collections as folder rows, catalogs still on
 * their way as loading rows of placeholder cards). Without home rows, [ModernHomePresentationInput.catalogRows]
 * are the rows. Rows and cards whose inputs did not change since the last build are taken from
 * [cache] as they were, so an unchanged row keeps its identity.
 *
 * [maxBuildOverrideForTest] (the warm start) keeps only the first that many catalog rows that
 * already have items, and no loading rows.
 */
internal fun buildModernHomePresentation(
    input: ModernHomePresentationInput,
    cache: ModernCarouselRowBuildCache,
    appContext: Context,
    maxBuildOverrideForTest: Int? = null,
): ModernHomePresentationState {
    val rows = ArrayList<HeroCarouselRow>()
    // These strings are resolved on every build and compared with the cached ones, so a language
    // change rebuilds both rows even when their items are equal.
    val airsTemplate = appContext.getString(R.string.home_modern_airs_on)
    val upcomingLabel = appContext.getString(R.string.home_upcoming)
    if (input.continueWatchingItems.isNotEmpty()) {
        val title = appContext.getString(R.string.continue_watching)
        val cached = cache.continueWatchingRow
        // The row is reused only when every input that continueWatchingRow reads equals the cached
        // value. showFullReleaseDate is not compared because these cards do not use it.
        val row = if (cached != null &&
            cache.continueWatchingItems == input.continueWatchingItems &&
            cache.continueWatchingTitle == title &&
            cache.continueWatchingAirsDateTemplate == airsTemplate &&
            cache.continueWatchingUpcomingLabel == upcomingLabel &&
            cache.continueWatchingShowImdbRatings == input.showImdbRatings &&
            cache.continueWatchingUseLandscapePosters == input.useLandscapePosters
        ) {
            cached
        } else {
            continueWatchingRow(
                MODERN_CONTINUE_WATCHING_ROW_KEY, title, input.continueWatchingItems, input,
                airsTemplate, upcomingLabel, appContext,
            ).also {
                // All inputs are stored together with the row. If one were left out, the next
                // comparison would keep missing, or it would return a row built from an older
                // value.
                cache.continueWatchingRow = it
                cache.continueWatchingItems = input.continueWatchingItems
                cache.continueWatchingTitle = title
                cache.continueWatchingAirsDateTemplate = airsTemplate
                cache.continueWatchingUpcomingLabel = upcomingLabel
                cache.continueWatchingShowImdbRatings = input.showImdbRatings
                cache.continueWatchingUseLandscapePosters = input.useLandscapePosters
            }
        }
        rows += row
    }
    if (input.upcomingItems.isNotEmpty()) {
        val cached = cache.upcomingRow
        val row = if (cached != null &&
            cache.upcomingItems == input.upcomingItems &&
            cache.upcomingTitle == upcomingLabel &&
            cache.upcomingShowImdbRatings == input.showImdbRatings &&
            cache.upcomingUseLandscapePosters == input.useLandscapePosters &&
            cache.continueWatchingAirsDateTemplate == airsTemplate
        ) {
            cached
        } else {
            // Upcoming items use the same mapper, with upcomingLabel as the row title, so their
            // cards have the continue-watching shape; the upcoming_section key keeps their card
            // keys apart.
            continueWatchingRow(
                MODERN_UPCOMING_ROW_KEY, upcomingLabel, input.upcomingItems, input,
                airsTemplate, upcomingLabel, appContext,
            ).also {
                cache.upcomingRow = it
                cache.upcomingItems = input.upcomingItems
                cache.upcomingTitle = upcomingLabel
                cache.upcomingShowImdbRatings = input.showImdbRatings
                cache.upcomingUseLandscapePosters = input.useLandscapePosters
            }
        }
        rows += row
    }

    // When there are no home rows, each catalog row is wrapped as HomeRow.Catalog, keeping its
    // order.
    val homeRows = input.homeRows.ifEmpty { input.catalogRows.map { HomeRow.Catalog(it) } }
    val warmStart = maxBuildOverrideForTest != null
    var catalogRowsBuilt = 0
    for (homeRow in homeRows) {
        // Only catalog rows that were built count toward the limit. For example, with a limit of 2
        // and rows [A with items, collection C, B empty, D with items]: A counts 1, C is added, B
        // is skipped and not counted, and D counts 2. The loop then stops, so the result is A, C,
        // D.
        if (maxBuildOverrideForTest != null && catalogRowsBuilt >= maxBuildOverrideForTest) break
        when (homeRow) {
            is HomeRow.Catalog -> {
                if (warmStart && homeRow.row.items.isEmpty()) continue
                rows += catalogRow(homeRow.row, input, cache)
                catalogRowsBuilt++
            }
            is HomeRow.CollectionRow -> {
                val collection = homeRow.collection
                // Collection rows are cached by collection id. An entry is reused only when its
                // stored collection equals the current one; otherwise it is rebuilt and the entry
                // replaced.
                val entry = cache.collectionRows[collection.id]
                rows += if (entry != null && entry.source == collection) {
                    entry.mappedRow
                } else {
                    collectionRow(collection).also {
                        cache.collectionRows[collection.id] = ModernCollectionRowBuildCacheEntry(collection, it)
                    }
                }
            }
            is HomeRow.PlaceholderCatalog -> if (!warmStart) rows += placeholderRow(homeRow.catalogKey)
        }
    }
    return ModernHomePresentationState(rows.asStable())
}

/**
 * A catalog row. The whole mapped row is reused while the catalog and the display settings are
 * unchanged; when only the catalog changed (a further page, an enriched item), each card whose
 * preview is unchanged is reused.
 */
private fun catalogRow(
    row: CatalogRow,
    input: ModernHomePresentationInput,
    cache: ModernCarouselRowBuildCache,
): HeroCarouselRow {
    // legacyKey keys both cache maps and the row, and it prefixes each card's focus key.
    val key = row.legacyKey()
    val entry = cache.catalogRows[key]
    val sameSettings = entry != null &&
        entry.useLandscapePosters == input.useLandscapePosters &&
        entry.showCatalogTypeSuffix == input.showCatalogTypeSuffix &&
        entry.showImdbRatings == input.showImdbRatings &&
        entry.localeTag == input.localeTag
    // Fast path: the same settings and an equal catalog return the previously mapped row object
    // itself.
    if (sameSettings && entry!!.source == row) return entry.mappedRow

    // Cards are reused only under unchanged settings, because the settings change images, ratings
    // and titles. Toggling landscape posters, for example, rebuilds every card.
    val reusable = if (sameSettings) cache.catalogItemCache[key].orEmpty() else emptyMap()
    val built = LinkedHashMap<String, CachedCarouselItem>()
    val items = row.items.map { preview ->
        val cached = reusable[preview.id]?.takeIf { it.source == preview }
            ?: CachedCarouselItem(preview, catalogItem(key, row, preview, input))
        // built holds only the items now in the row, so once it is stored, cards of items that
        // left the row drop out of the cache. With duplicate ids, the later card wins in built,
        // but both still appear in items.
        built[preview.id] = cached
        cached.item
    }
    // For example, catalogName "popular" with apiType "movie" and the suffix on gives "Popular -
    // Movie".
    val typeSuffix = if (input.showCatalogTypeSuffix) " - ${capitalized(row.apiType)}" else ""
    val mapped = HeroCarouselRow(
        key = key,
        title = capitalized(row.catalogName) + typeSuffix,
        items = items.asStable(),
        apiType = row.apiType,
        addonId = row.addonId,
        catalogId = row.catalogId,
        isLoading = row.isLoading,
        hasMore = row.hasMore,
    )
    // Both cache entries are written after mapping, so the next build can take the fast path or
    // reuse cards.
    cache.catalogItemCache[key] = built
    cache.catalogRows[key] = ModernCatalogRowBuildCacheEntry(
        source = row,
        useLandscapePosters = input.useLandscapePosters,
        showCatalogTypeSuffix = input.showCatalogTypeSuffix,
        showImdbRatings = input.showImdbRatings,
        localeTag = input.localeTag,
        mappedRow = mapped,
    )
    return mapped
}

private fun catalogItem(
    rowKey: String,
    row: CatalogRow,
    preview: MetaPreview,
    input: ModernHomePresentationInput,
): ModernCarouselItem {
    // The focus key is "<rowKey>|<itemId>", so the same item in two catalogs gets two distinct
    // keys.
    val focusKey = "$rowKey|${preview.id}"
    // Landscape falls back from landscapePoster to backdropUrl to poster. Portrait uses poster
    // alone and may be null.
    val imageUrl = if (input.useLandscapePosters) {
        preview.landscapePoster ?: preview.backdropUrl ?: preview.poster
    } else {
        preview.poster
    }
    return ModernCarouselItem(
        key = focusKey,
        title = preview.name,
        subtitle = preview.releaseInfo,
        imageUrl = imageUrl,
        heroPreview = HeroPreview(
            title = preview.name,
            logo = preview.logo,
            description = preview.description,
            backdrop = preview.backdropUrl ?: preview.poster,
            contentTypeText = capitalized(preview.apiType),
            releaseInfo = preview.releaseInfo,
            released = preview.released,
            imdbRating = preview.imdbRating.takeIf { input.showImdbRatings },
            genres = preview.genres,
        ),
        payload = ModernPayload.Catalog(
            focusKey = focusKey,
            itemId = preview.id,
            itemType = preview.apiType,
            addonBaseUrl = preview.sourceAddonBaseUrl ?: row.addonBaseUrl,
            trailerTitle = preview.name,
            trailerReleaseInfo = preview.releaseInfo.orEmpty(),
            trailerApiType = preview.apiType,
        ),
        metaPreview = preview,
    )
}

/** Continue watching (or upcoming) cards; an episode not aired yet says when it airs. */
private fun continueWatchingRow(
    key: String,
    title: String,
    items: List<ContinueWatchingItem>,
    input: ModernHomePresentationInput,
    airsTemplate: String,
    upcomingLabel: String,
    appContext: Context,
): HeroCarouselRow {
    // Cards map one to one and in order from the items; their keys combine the row key, content id
    // and video id.
    val cards = items.map { item ->
        when (item) {
            is ContinueWatchingItem.InProgress -> with(item.progress) {
                ModernCarouselItem(
                    key = "$key|$contentId|$videoId",
                    title = name,
                    subtitle = episodeLabel(appContext, season, episode, episodeTitle),
                    imageUrl = if (input.useLandscapePosters) backdrop ?: poster else poster ?: backdrop,
                    heroPreview = HeroPreview(
                        title = name,
                        logo = logo,
                        description = item.episodeDescription,
                        backdrop = backdrop ?: poster,
                        contentTypeText = capitalized(contentType),
                        releaseInfo = item.releaseInfo,
                        released = null,
                        imdbRating = item.episodeImdbRating.takeIf { input.showImdbRatings },
                        genres = item.genres,
                    ),
                    payload = ModernPayload.ContinueWatching(item),
                )
            }
            is ContinueWatchingItem.NextUp -> with(item.info) {
                // An aired episode shows its episode label. An unaired one formats airsTemplate
                // with airDateLabel, or with released when that is null. With neither, the
                // subtitle is just upcomingLabel.
                val subtitle = if (hasAired) {
                    episodeLabel(appContext, season, episode, episodeTitle)
                } else {
                    (airDateLabel ?: released)?.let { airsTemplate.format(it) } ?: upcomingLabel
                }
                ModernCarouselItem(
                    key = "$key|$contentId|$videoId",
                    title = name,
                    subtitle = subtitle,
                    imageUrl = if (input.useLandscapePosters) thumbnail ?: backdrop ?: poster else poster ?: backdrop,
                    heroPreview = HeroPreview(
                        title = name,
                        logo = logo,
                        description = episodeDescription,
                        backdrop = backdrop ?: thumbnail ?: poster,
                        contentTypeText = capitalized(contentType),
                        releaseInfo = releaseInfo,
                        released = released,
                        imdbRating = imdbRating.takeIf { input.showImdbRatings },
                        genres = genres,
                    ),
                    payload = ModernPayload.ContinueWatching(item),
                )
            }
        }
    }
    return HeroCarouselRow(key = key, title = title, items = cards.asStable())
}

private fun episodeLabel(appContext: Context, season: Int?, episode: Int?, episodeTitle: String?): String? {
    // Without both a season and an episode number there is no subtitle. With a title, it becomes
    // "<label> · <title>".
    if (season == null || episode == null) return null
    val label = appContext.getString(R.string.cw_next_episode, season, episode)
    return episodeTitle?.let { "$label · $it" } ?: label
}

/** A collection as a row of its folders. */
private fun collectionRow(collection: Collection): HeroCarouselRow {
    val items = collection.folders.map { folder ->
        val focusKey = "collection_${collection.id}|${folder.id}"
        ModernCarouselItem(
            key = focusKey,
            title = folder.title,
            subtitle = null,
            imageUrl = folder.coverImageUrl,
            heroPreview = HeroPreview(
                title = folder.title,
                logo = folder.titleLogoUrl,
                description = null,
                backdrop = folder.heroBackdropUrl ?: collection.backdropImageUrl ?: folder.coverImageUrl,
                contentTypeText = collection.title,
                releaseInfo = null,
                released = null,
                imdbRating = null,
                genres = emptyList(),
            ),
            payload = ModernPayload.CollectionFolder(focusKey, collection.id, folder.id),
        )
    }
    return HeroCarouselRow(key = "collection_${collection.id}", title = collection.title, items = items.asStable())
}

/** A catalog whose first page has not come yet: a loading row of shimmer cards. */
private fun placeholderRow(catalogKey: String): HeroCarouselRow {
    // Ids embed the catalog key and the index 0 to 5, so the six shimmer cards have distinct keys.
    // Every text field is empty and every image null.
    val items = (0 until PLACEHOLDER_CARD_COUNT).map { index ->
        val preview = MetaPreview(
            id = "__placeholder_${catalogKey}_$index",
            type = ContentType.UNKNOWN,
            name = "",
            poster = null,
            posterShape = PosterShape.POSTER,
            background = null,
            logo = null,
            description = null,
            releaseInfo = null,
            imdbRating = null,
            genres = emptyList(),
        )
        ModernCarouselItem(
            key = "$catalogKey|${preview.id}",
            title = "",
            subtitle = null,
            imageUrl = null,
            heroPreview = HeroPreview("", null, null, null, null, null, null, null, emptyList()),
            payload = ModernPayload.Catalog("$catalogKey|${preview.id}", preview.id, "", "", "", "", ""),
            metaPreview = preview,
        )
    }
    // The loading row takes catalogKey itself as its key, and isLoading marks it as still on its
    // way.
    return HeroCarouselRow(key = catalogKey, title = "", items = items.asStable(), isLoading = true)
}

/**
 * Only the first character is uppercased and the rest is kept, so "tv show" becomes "Tv show" and
 * an empty string stays empty.
 */
private fun capitalized(text: String): String = text.replaceFirstChar { it.uppercase() }
