/*
 * Builds the home screen's catalog rows and hero items from snapshots of loaded rows and their
 * titles. Rows are taken in orderedKeys order, renamed from non-blank titles, and optionally
 * stripped of unreleased items. They then feed the hero pool through slotShuffled, with a fallback
 * pool when no hero catalogs are configured. Outside the Modern layout they are capped at 24
 * items, and the truncated copies are cached per row key in the view model. slotShuffled spreads
 * seven hero slots across the source rows, takes preferred ids first, then a stable order, and
 * never repeats an id.
 */
package com.sysalin.tv.ui.screens.home

import com.sysalin.tv.core.util.filterReleasedItems
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.HomeLayout
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.legacyKey
import java.time.LocalDate

/**
 * Despite the name, the order is deterministic: each row gets base slots, plus one for the first
 * remainder rows, so 3 rows get 3, 2 and 2. Ids already taken by an earlier row are skipped, so a
 * row may fill fewer slots than desired and the total can fall below seven.
 */
private fun slotShuffled(
    list: List<CatalogRow>,
    eligible: (MetaPreview) -> Boolean,
    preferredHeroItemIds: List<String>
): List<MetaPreview> {
    // Total hero slots, spread as evenly as possible across the rows
    val targetCount = 7
    // Avoids division by zero; with an empty list the loop never runs and the result is empty.
    val divisor = list.size.coerceAtLeast(1)
    val base = targetCount / divisor
    val remainder = targetCount % divisor
    val seen = mutableSetOf<String>()
    val out = mutableListOf<MetaPreview>()
    list.forEachIndexed { idx, row ->
        val desired = base + (if (idx < remainder) 1 else 0)
        // Preferred ids keep their order from preferredHeroItemIds; ids absent from this row are
        // dropped here, and ids whose items fail eligible are dropped at the lookup.
        val preferred = preferredHeroItemIds.filter { id -> row.items.any { it.id == id } }
        val eligibleItems = row.items.filter(eligible)
        val preferredLookup = eligibleItems.associateBy { it.id }
        val preferredItems = preferred.mapNotNull { preferredLookup[it] }
        out += (
            preferredItems +
                preferredLookup.values.filter { it.id !in preferred }
                    .stableHeroCandidates(row)
            )
            .filter { it.id !in seen }
            .take(desired)
            .onEach { seen.add(it.id) }
    }
    return out
}

/**
 * Sorts by stableHeroSortKey for the row, with the id breaking ties so equal keys still give a
 * fixed order.
 */
private fun Collection<MetaPreview>.stableHeroCandidates(row: CatalogRow): List<MetaPreview> {
    return sortedWith(
        compareBy<MetaPreview>(
            { preview -> stableHeroSortKey(row, preview) },
            { preview -> preview.id }
        )
    )
}

internal fun updateCatalogRowsPipeline(
    orderedKeys: List<String>,
    hideUnreleased: Boolean,
    heroCatalogKeys: List<String>,
    model: HomeViewModel,
    catalogSnapshot: Map<String, CatalogRow>,
    titlesSnapshot: Map<String, String>,
    currentLayout: HomeLayout
): CatalogUpdateResult {
    val availableRows = orderedKeys.mapNotNull { key ->
        catalogSnapshot[key]?.let { row ->
            titlesSnapshot[key]?.takeIf { it.isNotBlank() }?.let { row.copy(catalogName = it) } ?: row
        }
    }
    val releasedRows = if (hideUnreleased) {
        val today = LocalDate.now()
        availableRows.map { it.filterReleasedItems(today) }
    } else {
        availableRows
    }

    val configuredHeroKeys = heroCatalogKeys.toSet()
    val orderedKeySet = orderedKeys.toSet()
    // Hero sources are the visible configured rows plus configured keys outside orderedKeys read
    // straight from the snapshot, which keep their snapshot names.
    val toProcess = if (configuredHeroKeys.isNotEmpty()) {
        val configuredRows = releasedRows.filter { it.legacyKey() in configuredHeroKeys }
        val groupRows = configuredHeroKeys.filter { it !in orderedKeySet }
            .mapNotNull { catalogSnapshot[it] }
            .let { rows ->
                if (hideUnreleased) {
                    val today = LocalDate.now()
                    rows.map { it.filterReleasedItems(today) }
                } else {
                    rows
                }
            }
        configuredRows + groupRows
    } else {
        emptyList()
    }

    // Build hero items pool (items with backdrop art)
    val orderedOrdering = model.heroItemOrder
    val heroItems = if (toProcess.isNotEmpty()) {
        slotShuffled(
            toProcess,
            eligible = { item -> hasHeroArtwork(item) },
            preferredHeroItemIds = orderedOrdering
        )
    } else {
        emptyList()
    }
    val configuredHeroSourceItems = if (toProcess.isNotEmpty()) {
        slotShuffled(
            toProcess,
            eligible = { true },
            preferredHeroItemIds = orderedOrdering
        )
    } else {
        emptyList()
    }

    // Without any visible rows, fall back to snapshot rows that are not part of the ordered keys.
    val fallbackRows = if (releasedRows.isNotEmpty()) {
        releasedRows
    } else {
        catalogSnapshot.keys.filter { it !in orderedKeySet }
            .mapNotNull { catalogSnapshot[it] }
            .let { rows ->
                if (hideUnreleased) {
                    val today = LocalDate.now()
                    rows.map { it.filterReleasedItems(today) }
                } else {
                    rows
                }
            }
    }
    val allEligibleHeroItems = if (fallbackRows.isNotEmpty()) {
        slotShuffled(
            fallbackRows,
            eligible = { item -> hasHeroArtwork(item) },
            preferredHeroItemIds = orderedOrdering
        )
    } else {
        emptyList()
    }

    // Hero items: prefer artwork from configured hero catalogs, then any configured item,
    // then artwork from all rows only when no hero catalogs are configured.
    val renderHeroItems = heroItems.ifEmpty { configuredHeroSourceItems }
        .ifEmpty { if (configuredHeroKeys.isEmpty()) allEligibleHeroItems else emptyList() }

    // Outside the Modern layout, rows are capped at 24 items; truncated copies are cached per row key.
    val layout = currentLayout
    val updatedCatalogRows = releasedRows.map { row ->
        if (row.items.size > 24 && layout != HomeLayout.MODERN) {
            val rowKey = row.legacyKey()
            val cached = getTruncatedRowCacheEntry(model, rowKey)
            // The cache is hit only when this exact row instance produced the entry; a new
            // instance, even an equal one, rebuilds the truncated copy.
            if (cached != null && cached.sourceRow === row) {
                cached.truncatedRow
            } else {
                val truncated = row.copy(items = row.items.take(24), hasMore = true)
                putTruncatedRowCacheEntry(model, rowKey, HomeViewModel.TruncatedRowCacheEntry(row, truncated))
                truncated
            }
        } else {
            // Rows at or under the cap, or any row in the Modern layout, drop a stale cache entry.
            removeTruncatedRowCacheEntry(model, row.legacyKey())
            row
        }
    }

    // The last value is the released rows before truncation; the third is always passed empty.
    return CatalogUpdateResult(
        updatedCatalogRows,
        renderHeroItems,
        emptyList(),
        releasedRows
    )
}
