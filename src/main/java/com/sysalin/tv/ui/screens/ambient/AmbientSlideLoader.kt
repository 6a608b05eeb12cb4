/*
 * Builds a shuffled deck of ambient slides from the catalogs of enabled addons plus the server
 * catalog. load chooses up to three source catalogs and fetches each one's first page concurrently
 * through fetchItems. It then merges the results round-robin with interleave, drops duplicate
 * type:id pairs, caps the list at thirty, optionally runs TMDB enrichment, and converts each item
 * with toSlide. Each preference flow is read once per call with first(), so a single load uses one
 * consistent snapshot of settings.
 */
package com.sysalin.tv.ui.screens.ambient

import android.content.Context
import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.core.tmdb.MetaPreviewEnricher
import com.sysalin.tv.core.util.filterReleasedItems
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.data.local.TmdbSettingsDataStore
import com.sysalin.tv.data.mediaserver.ServerCatalog
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.enabledAddons
import com.sysalin.tv.domain.model.skipStep
import com.sysalin.tv.domain.model.supportsExtra
import com.sysalin.tv.domain.repository.AddonRepository
import com.sysalin.tv.domain.repository.CatalogRepository
import com.sysalin.tv.ui.screens.home.shouldShowOnHome
import com.sysalin.tv.ui.util.localizedGenreLabel
import java.time.LocalDate
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first

private const val MAX_SLIDES = 30
private const val ITEMS_PER_CATALOG = 10
private const val MAX_GENRES = 3

/**
 * Builds the ambient slide list by fetching items from the catalog rows that
 * power the home hero (the given keys, else the keys from
 * [LayoutPreferenceDataStore.heroCatalogSelections], else the first home catalog
 * when no selected key matches).
 *
 * Items are fetched through [CatalogRepository.getCatalog] directly.
 */
class AmbientSlideLoader(
    private val context: Context,
    private val addonRepository: AddonRepository,
    private val serverCatalog: ServerCatalog,
    private val catalogRepository: CatalogRepository,
    private val layoutPreferenceDataStore: LayoutPreferenceDataStore,
    private val tmdbSettingsDataStore: TmdbSettingsDataStore,
    private val metaPreviewEnricher: MetaPreviewEnricher,
) {

    suspend fun load(selectedKeys: List<String>): List<AmbientSlide> = coroutineScope {
        // Each flow yields only its current value here, so addons enabled after this call show up
        // only on the next load.
        val allCatalogs = (addonRepository.getInstalledAddons().first().enabledAddons() + serverCatalog.addons.first()).ambientCatalogs()
        // Stored hero selections are used only when the caller passes an empty list; a non-empty
        // list is used as given, even if none of its keys match.
        val selected = selectedKeys.ifEmpty {
            layoutPreferenceDataStore.heroCatalogSelections.first()
        }
        // Keys keep their given order and unknown keys are dropped. For example, [a, x, b, c] with
        // x missing gives a, b, c. If the fallback finds no catalog shown on home, hero is empty
        // and load returns an empty list.
        val hero = selected
            .mapNotNull { key -> allCatalogs.find { it.key == key } }
            .ifEmpty { allCatalogs.filter { it.catalog.shouldShowOnHome() }.take(1) }
            .take(SOURCE_CATALOGS)
        // Read once before fetching, so every concurrent fetch applies the same release filter.
        val hideUnreleased = layoutPreferenceDataStore.hideUnreleasedContent.first()

        // Fetch each catalog's first page concurrently.
        val perCatalog = hero.map { ambientCatalog ->
            async { fetchItems(ambientCatalog, hideUnreleased) }
        }.awaitAll()

        // Interleave so no single catalog dominates the deck.
        val interleaved = interleave(perCatalog)
            .distinctBy { "${it.apiType}:${it.id}" }
            .take(MAX_TOTAL_ITEMS)

        // Optional TMDB enrichment, only when enabled with at least one enrichment option.
        val tmdbSettings = tmdbSettingsDataStore.settings.value
        // Enabling TMDB alone is not enough. For example, enabled with artwork, basic info and
        // details all off leaves the items unchanged.
        val tmdbReady = tmdbSettings.enabled &&
            (tmdbSettings.useArtwork || tmdbSettings.useBasicInfo || tmdbSettings.useDetails)
        val enriched = if (tmdbReady) metaPreviewEnricher.enrich(interleaved, tmdbSettings) else interleaved

        // Items with no usable image are dropped, and the shuffle gives a new order on each load.
        enriched.mapNotNull { it.toSlide() }.shuffled()
    }

    /**
     * Returns at most ten items from the catalog's first page (skip = 0). Any non-success result
     * gives an empty list, so one failing catalog does not fail the whole load.
     */
    private suspend fun fetchItems(entry: AmbientCatalog, hideUnreleased: Boolean): List<MetaPreview> {
        val durable = catalogRepository
            .getCatalog(
                addonBaseUrl = entry.addon.baseUrl,
                addonId = entry.addon.id,
                addonName = entry.addon.displayName,
                catalogId = entry.catalog.id,
                catalogName = entry.catalog.name,
                type = entry.catalog.apiType,
                skip = 0,
                skipStep = entry.catalog.skipStep(),
                supportsSkip = entry.catalog.supportsExtra("skip"),
            )
            .first { it !is NetworkResult.Loading }

        val row = (durable as? NetworkResult.Success)?.data ?: return emptyList()
        // Unreleased items are removed against today's date before the cap, so the ten kept items
        // are all released ones.
        val page = if (hideUnreleased) row.filterReleasedItems(LocalDate.now()) else row
        return page.items.take(ITEMS_PER_CATALOG)
    }

    /** Round-robin interleave of several lists: a1,b1,c1,a2,b2,c2,... */
    private fun interleave(lists: List<List<MetaPreview>>): List<MetaPreview> {
        // With no lists, or only empty lists, maxLen is 0 and the result is empty.
        val maxLen = lists.maxOfOrNull { it.size } ?: 0
        val out = ArrayList<MetaPreview>()
        for (i in 0 until maxLen) {
            // Exhausted lists are skipped. For example, [a1,a2,a3] and [b1] give a1,b1,a2,a3.
            for (list in lists) list.getOrNull(i)?.let { out.add(it) }
        }
        return out
    }

    /**
     * A background is preferred over a landscape poster, and blank strings count as missing. With
     * neither present, the item yields no slide.
     */
    private fun MetaPreview.toSlide(): AmbientSlide? {
        val image = background?.takeIf { it.isNotBlank() }
            ?: landscapePoster?.takeIf { it.isNotBlank() }
            ?: return null
        return AmbientSlide(
            id = "$apiType:$id",
            title = name,
            backdropUrl = image,
            logoUrl = logo?.takeIf { it.isNotBlank() },
            genres = genres.take(3).map { context.localizedGenreLabel(it) },
        )
    }

    /**
     * Inside the class, these constants take precedence over the top-level ones with the same
     * names.
     */
    private companion object {
        const val SOURCE_CATALOGS = 3
        const val ITEMS_PER_CATALOG = 10
        const val MAX_TOTAL_ITEMS = 30
    }
}
