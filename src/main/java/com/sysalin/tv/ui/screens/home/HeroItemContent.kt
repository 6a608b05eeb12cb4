/*
 * Draws the hero carousel for one grid slot and connects its callbacks to shared focus and index
 * state. The grid calls it with an index into items, and only a GridItem.Hero entry draws
 * anything; any other entry leaves the slot empty. Focusing the carousel records "hero" as the
 * last focused key and clears activeCwRowKey. Each hero change stores its position in
 * savedHeroIndex, which is passed back as initialHeroIndex so the carousel comes back on the same
 * item.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.ui.components.HeroCarousel
import com.sysalin.tv.ui.util.asStable

internal class HeroItemContent(
    private val items: List<Pair<GridItem, String>>,
    private val shouldRequestInitialFocus: Boolean,
    private val shouldRestoreHeroFocus: Boolean,
    private val heroFocusRequester: FocusRequester,
    private val uiState: HomeUiState,
    private val savedHeroIndex: MutableIntState,
    private val onNavigateToDetail: (String, String, String) -> Unit,
    private val gridWidth: Float,
    private val trailerPreviewUrls: Map<String, String>,
    private val trailerPreviewAudioUrls: Map<String, String>,
    private val onRequestTrailerPreview: (String) -> Unit,
    private val lastFocusedGridItemKey: MutableState<String?>,
    private val activeCwRowKey: MutableState<String?>,
) : @Composable (LazyGridItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyGridItemScope, index: Int) {
        // The index must lie within items, or this lookup throws.
        val item = items[index].first
        if (item is GridItem.Hero) {
            val stableHeroItems = item.items.asStable()
            // A click navigates with the preview's id and apiType and an empty third argument.
            // onItemFocus is remembered with no keys, so it keeps the state holders captured on
            // first composition.
            HeroCarousel(
                items = stableHeroItems,
                onItemClick = remember(onNavigateToDetail) {
                    { preview: MetaPreview ->
                        onNavigateToDetail(
                            preview.id,
                            preview.apiType,
                            "",
                        )
                    }
                },
                onItemFocus = remember {
                    {
                        // This is the key that GridFocusStateDisposable later saves along with the
                        // scroll position.
                        lastFocusedGridItemKey.value = "hero"
                        // Clears activeCwRowKey the same way SetLastFocusedItem does for other
                        // focused items.
                        activeCwRowKey.value = null
                    }
                },
                onHeroChanged = remember(item, savedHeroIndex) {
                    { preview: MetaPreview ->
                        val actualIndex = item.items.indexOfFirst { it.id == preview.id }
                        // indexOfFirst returns -1 when the preview's id is not in item.items. For
                        // example, if the list no longer holds that id, the saved index keeps its
                        // earlier value.
                        if (actualIndex >= 0) {
                            savedHeroIndex.intValue = actualIndex
                        }
                    }
                },
                initialFocusRequester = if (shouldRequestInitialFocus || shouldRestoreHeroFocus) {
                    // The requester is passed only for first-time focus or for restoring focus to
                    // the hero; in every other case the carousel gets null.
                    heroFocusRequester
                } else {
                    null
                },
                showImdbRating = uiState.homeImdbRatingsVisibility.showRatings,
                isUpcomingRow = false,
                containerWidth = gridWidth,
                initialHeroIndex = savedHeroIndex.intValue,
                mdbListRatingsConfigured = uiState.mdbListShowOnHero,
                mdbListRatingOrder = uiState.mdbListRatingOrder,
                previewUrlsByItemId = trailerPreviewUrls,
                previewAudioUrlsByItemId = trailerPreviewAudioUrls,
                onRequestPreview = onRequestTrailerPreview,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}
