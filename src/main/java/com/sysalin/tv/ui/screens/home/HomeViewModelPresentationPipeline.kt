/*
 * Builds the modern home screen presentation from the view model's UI state, the current locale
 * tag and the continue-watching items with custom poster URLs applied. The custom poster URLs come
 * from a first stage that is recomputed only when its five input fields change. That stage is then
 * combined with the rest of the state into one input, and repeats are filtered out. Each input is
 * debounced and built off the main thread into `_modernHomePresentation`. When nothing is shown
 * yet, a smaller warm build may be published first.
 */
package com.sysalin.tv.ui.screens.home

import androidx.lifecycle.viewModelScope
import com.sysalin.tv.core.poster.CustomPosterScreen
import com.sysalin.tv.core.poster.patternForScreen
import com.sysalin.tv.core.poster.withCustomPosterUrlsCw
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Starts a coroutine in `viewModelScope`, so the pipeline lives until the view model is cleared;
 * calling it twice would run two collectors writing the same state.
 */
internal fun HomeViewModel.observeModernHomePresentationPipeline() {
    viewModelScope.launch {
        val raw = uiState.map { state ->
            ContinueWatchingPosterInput(
                enabled = state.continueWatchingEnabled,
                pattern = state.customPosterUrlPattern,
                screens = state.customPosterEnabledScreens,
                continueWatchingItems = state.continueWatchingItems,
                upcomingItems = state.upcomingItems
            )
        }.distinctUntilChanged()

        // When continue watching is disabled, both lists become empty rather than passing through
        // unchanged.
        val cwPosters = raw.map { input ->
            if (!input.enabled) ContinueWatchingPosterOverlay(emptyList(), emptyList())
            else {
                // One pattern, resolved for the continue-watching screen, is applied to both the
                // continue-watching and upcoming lists.
                val result = patternForScreen(
                    input.pattern,
                    CustomPosterScreen.CONTINUE_WATCHING,
                    input.screens
                )
                ContinueWatchingPosterOverlay(
                    continueWatchingItems = input.continueWatchingItems.withCustomPosterUrlsCw(result),
                    upcomingItems = input.upcomingItems.withCustomPosterUrlsCw(result)
                )
            }
        }.distinctUntilChanged()

        // Any `uiState` emission re-runs this combine, and the comparator below decides whether it
        // is a real change.
        val cleanInput = combine(
            uiState,
            _currentLocaleTag,
            cwPosters
        ) { state, localeTag, cwPoster ->
            ModernHomePresentationInput(
                catalogRows = state.catalogRows,
                homeRows = state.homeRows,
                continueWatchingItems = cwPoster.continueWatchingItems,
                upcomingItems = cwPoster.upcomingItems,
                useLandscapePosters = state.modernLandscapePostersEnabled,
                showCatalogTypeSuffix = state.showCatalogTypeSuffix,
                showFullReleaseDate = state.showFullReleaseDate,
                showImdbRatings = state.showImdbRatings,
                localeTag = localeTag
            )
        }.distinctUntilChanged { old, new ->
            old.homeRows === new.homeRows &&
                old.continueWatchingItems == new.continueWatchingItems &&
                old.upcomingItems == new.upcomingItems &&
                old.useLandscapePosters == new.useLandscapePosters &&
                old.showCatalogTypeSuffix == new.showCatalogTypeSuffix &&
                old.showFullReleaseDate == new.showFullReleaseDate &&
                old.showImdbRatings == new.showImdbRatings &&
                old.localeTag == new.localeTag &&
                old.catalogRows.size == new.catalogRows.size
        }

        // `homeRows` is compared by reference and `catalogRows` only by size, so catalog rows
        // changing content at the same count are filtered out here.
        cleanInput
            .debounce {
                // Input is held longer (300 ms) while catalogs are still loading, to batch bursts
                // of row updates.
                if (catalogsLoadInProgress) 300L
                else 80L
            }
            .collectLatest { input ->
                val hasNoRows = _modernHomePresentation.value.rows.list.isEmpty()
                // Only rows that already have items count as ready.
                val readyCatalogRowCount = input.catalogRows.count { it.items.isNotEmpty() }
                // Fewer ready rows are needed for a warm start when continue watching has items
                val minRows = if (input.continueWatchingItems.isNotEmpty()) 2 else 3

                // The warm build happens only when nothing is shown yet. With continue-watching
                // items, at least 3 ready rows are needed (2 < 3); without them, at least 4.
                if (hasNoRows && readyCatalogRowCount > minRows) {
                    val warm = withContext(Dispatchers.Default) {
                        modernHomePresentation(input, minReadyCatalogRowsToRender = minRows)
                    }
                    if (_modernHomePresentation.value != warm) {
                        _modernHomePresentation.value = warm
                    }
                }

                // The full build always follows, replacing the warm result. `collectLatest`
                // cancels it if newer input arrives.
                val final = withContext(Dispatchers.Default) { modernHomePresentation(input) }
                if (_modernHomePresentation.value != final) {
                    _modernHomePresentation.value = final
                }
            }
    }
}
