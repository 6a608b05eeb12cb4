/*
 * Renders one entry of the home lazy grid, picked by index from a list of (GridItem, key) pairs,
 * and chooses the composable by the item's subtype. Focus handling is shared with the caller
 * through mutable holders. The focusRequesters map caches one FocusRequester per key, and
 * firstGridFocusableAssigned records whether the fallback first-item requester has been handed
 * out. lastFocusedGridItemKey, activeCwRowKey and savedHeroIndex are passed into the callback
 * builders. Click, focus and long-press callbacks come from helper builders wrapped in remember,
 * so they are rebuilt only when their remember keys change, and display options are read from
 * uiState.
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import com.sysalin.tv.R
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.ui.components.GridContentCard
import com.sysalin.tv.ui.components.HeroCarousel
import com.sysalin.tv.ui.components.PosterCardStyle
import com.sysalin.tv.ui.util.asStable
import java.util.Locale
import kotlin.jvm.internal.Ref

/** Item content for the home grid: renders the entry at the given index. */
internal class GridHomeContentItemContent(
    private val items: List<Pair<GridItem, String>>,
    private val shouldRequestInitialFocus: Boolean,
    private val shouldRestoreHeroFocus: Boolean,
    private val heroFocusRequester: FocusRequester,
    private val uiState: HomeUiState,
    private val savedHeroIndex: MutableIntState,
    private val onNavigateToDetail: (String, String, String?) -> Unit,
    private val gridWidth: Float,
    private val trailerPreviewUrls: Map<String, String>,
    private val trailerPreviewAudioUrls: Map<String, String>,
    private val onRequestTrailerPreview: (String) -> Unit,
    private val hasHero: Boolean,
    private val hasContinueWatching: Boolean,
    private val firstGridFocusableAssigned: Ref.BooleanRef,
    private val firstGridItemFocusRequester: FocusRequester,
    private val focusRequesters: MutableMap<String, FocusRequester>,
    private val isCatalogItemWatched: (MetaPreview) -> Boolean,
    private val posterCardStyle: PosterCardStyle,
    private val onNavigateToCatalogSeeAll: (String, String, String) -> Unit,
    private val catalogSeeAllLabel: String,
    private val lastFocusedGridItemKey: MutableState<String?>,
    private val activeCwRowKey: MutableState<String?>,
    private val onFocusedRowKeyChanged: (String?) -> Unit,
    private val onItemFocus: (MetaPreview) -> Unit,
    private val onCatalogItemLongPress: (MetaPreview, String?) -> Unit,
    private val onNavigateToFolderDetail: (String, String) -> Unit,
) : @Composable (LazyGridItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyGridItemScope, index: Int) {
        // Splits the pair into the grid item and its string key, which drives requester caching
        // and focus callbacks below; an index outside items throws from the list lookup.
        val (item, key) = items[index]
        when (item) {
            is GridItem.SectionDivider -> {
                val movieLabel = stringResource(R.string.type_movie)
                val seriesLabel = stringResource(R.string.type_series)
                // The type is lowercased with Locale.ROOT, so "Movie" or "MOVIE" still map to the
                // localized movie label; any other type keeps its text with the first character
                // uppercased, e.g. "anime" becomes "Anime".
                val typeLabel = when (item.type.lowercase(Locale.ROOT)) {
                    "movie" -> movieLabel
                    "series" -> seriesLabel
                    else -> item.type.replaceFirstChar { it.uppercase(Locale.ROOT) }
                }
                // The suffix is added only when enabled and the label is not blank, so an empty
                // type gives just the capitalized catalog name; e.g. catalog "popular" with type
                // "series" becomes "Popular - " followed by the series label.
                val title = if (uiState.catalogTypeSuffixEnabled && typeLabel.isNotBlank()) {
                    "${item.catalogName.replaceFirstChar { it.uppercase(Locale.ROOT) }} - $typeLabel"
                } else {
                    item.catalogName.replaceFirstChar { it.uppercase(Locale.ROOT) }
                }
                SectionDivider(title = title)
            }
            is GridItem.Hero -> {
                // The hero gets the shared hero requester only when initial focus is wanted or
                // hero focus is being restored; otherwise null is passed.
                val heroFocusRequesterParam = if (shouldRequestInitialFocus || shouldRestoreHeroFocus) heroFocusRequester else null
                // initialHeroIndex reads savedHeroIndex, and the onHeroChanged callback is built
                // from the same state holder and rebuilt when the item or that holder changes.
                HeroCarousel(
                    items = item.items.asStable(),
                    onItemClick = remember(onNavigateToDetail) { heroNavigate(onNavigateToDetail) },
                    onItemFocus = remember { heroFocusedKey(lastFocusedGridItemKey, activeCwRowKey) },
                    onHeroChanged = remember(item, savedHeroIndex) { heroIndexChanged(item, savedHeroIndex) },
                    initialFocusRequester = heroFocusRequesterParam,
                    showImdbRating = uiState.homeImdbRatingsVisibility.showRatings,
                    isUpcomingRow = false,
                    containerWidth = gridWidth,
                    initialHeroIndex = savedHeroIndex.intValue,
                    mdbListRatingsConfigured = uiState.mdbListShowOnHero,
                    mdbListRatingOrder = uiState.mdbListRatingOrder,
                    previewUrlsByItemId = trailerPreviewUrls,
                    previewAudioUrlsByItemId = trailerPreviewAudioUrls,
                    onRequestPreview = onRequestTrailerPreview,
                    modifier = Modifier.fillMaxWidth()
                )
            }
            is GridItem.Content -> {
                // Initial focus fallback: focus first content item when no hero/CW
                val focusRequester = when {
                    // Fallback branch: only when initial focus is wanted and there is neither a
                    // hero nor a continue-watching row does the first Content or SeeAll card
                    // composed take the shared first-item requester.
                    shouldRequestInitialFocus && !hasHero && !hasContinueWatching &&
                        !firstGridFocusableAssigned.element -> {
                        // The flag is set at once so only one card gets the first-item requester;
                        // it lives in a Ref shared across invocations, so later items fall through
                        // to their own cached requesters.
                        firstGridFocusableAssigned.element = true
                        firstGridItemFocusRequester
                    }
                    else -> focusRequesters.getOrPut(key) {
                            // Requesters are cached by key, so a given entry keeps the same
                            // FocusRequester across recompositions instead of getting a new one
                            // each time.
                            FocusRequester()
                        }
                }

                // onClick and onLongPress are remembered on item.item and item.addonBaseUrl, so
                // they are recreated only when either of those changes.
                GridContentCard(
                    item = item.item,
                    onClick = remember(item.item, item.addonBaseUrl) { contentNavigate(onNavigateToDetail, item) },
                    style = posterCardStyle,
                    requester = focusRequester,
                    isWatched = isCatalogItemWatched(item.item),
                    showLabel = uiState.posterLabelsEnabled,
                    onLongPress = remember(item.item, item.addonBaseUrl) { contentLongPress(onCatalogItemLongPress, item) },
                    onFocus = remember(key, item.item) {
                        // Keyed on the grid key and item.item; the builder receives the key, the
                        // focus and continue-watching state holders, the row-key callback and
                        // onItemFocus.
                        contentFocus(lastFocusedGridItemKey, key, activeCwRowKey, onFocusedRowKeyChanged, item, onItemFocus)
                    }
                )
            }
            is GridItem.CollectionFolder -> {
                // Folder cards never take the fallback first-item requester; they always use the
                // per-key cached one.
                val requester = focusRequesters.getOrPut(key) { FocusRequester() }
                GridCollectionFolderCard(
                    folder = item.folder,
                    collectionTitle = item.collectionTitle,
                    focusGlowEnabled = item.focusGlowEnabled,
                    posterCardStyle = posterCardStyle,
                    onClick = remember(item.collectionId, item.folder.id) { folderNavigate(onNavigateToFolderDetail, item) },
                    focusRequester = requester,
                    onFocused = remember(key) { folderFocus(lastFocusedGridItemKey, key, activeCwRowKey) }
                )
            }
            is GridItem.SeeAll -> {
                // Initial focus fallback for SeeAll card
                val focusRequester = when {
                    // Same fallback as for Content cards with the same shared flag, so whichever
                    // of the two kinds is composed first takes the first-item requester.
                    shouldRequestInitialFocus && !hasHero && !hasContinueWatching &&
                        !firstGridFocusableAssigned.element -> {
                        firstGridFocusableAssigned.element = true
                        firstGridItemFocusRequester
                    }
                    else -> focusRequesters.getOrPut(key) {
                            FocusRequester()
                        }
                }
                // onClick is remembered on both the navigation callback and the whole item, so a
                // change to either rebuilds it.
                SeeAllGridCard(
                    onClick = remember(onNavigateToCatalogSeeAll, item) { seeAllNavigate(onNavigateToCatalogSeeAll, item) },
                    posterCardStyle = posterCardStyle,
                    focusRequester = focusRequester,
                    onFocused = remember(key) { seeAllFocus(lastFocusedGridItemKey, key, activeCwRowKey) },
                    label = catalogSeeAllLabel
                )
            }

            is GridItem.CollectionHeader -> {
                // Collection headers reuse the divider but show their title unchanged, with no
                // capitalization or type suffix.
                SectionDivider(title = item.title)
            }
        }
    }
}
