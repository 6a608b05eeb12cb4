/*
 * Draws one item of a home-screen carousel row inside a lazy list and picks between a
 * continue-watching card and a catalog or collection-folder card based on the item's payload. The
 * class takes row-wide settings, state holders and callbacks once, and invoke is then called for
 * each index. Focus requesters live in a map keyed by index that the caller shares, so each index
 * keeps the same requester. Whether an item is the focus target comes from the pending row focus
 * request, or else from the active row's remembered index, and focusing the pending target clears
 * that request.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import com.sysalin.tv.domain.model.ContinueWatchingCardStyle
import com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget
import com.sysalin.tv.domain.model.MetaPreview

/**
 * Holds every input that does not change per index. The State parameters are read inside lambdas
 * and derivedStateOf, so the current value is read when those run.
 */
internal class ModernHomeRowsItemsIndexed3(
    private val items: List<ModernCarouselItem>,
    private val itemFocusRequesters: MutableMap<Int, FocusRequester>,
    private val row: HeroCarouselRow,
    private val continueWatchingCardWidth: Float,
    private val continueWatchingCardHeight: Float,
    private val blurUnwatchedEpisodes: Boolean,
    private val useEpisodeThumbnails: Boolean,
    private val continueWatchingCardStyle: ContinueWatchingCardStyle,
    private val continueWatchingCornerRadius: Float,
    private val onContinueWatchingClick: (ContinueWatchingItem) -> Unit,
    private val onContinueWatchingOptions: (ContinueWatchingItem) -> Unit,
    private val effectiveExpandEnabled: Boolean,
    private val isRowScrollingState: State<Boolean>,
    private val expandedCatalogFocusKey: State<String?>,
    private val onRowItemFocused: (String, Int, Boolean) -> Unit,
    private val pendingRowFocusKey: State<String?>,
    private val pendingRowFocusIndex: State<Int>,
    private val onPendingRowFocusCleared: () -> Unit,
    private val isActiveRow: () -> Boolean,
    private val rowFocusedIndex: State<Int>,
    private val onCatalogItemLongPress: (MetaPreview, String) -> Unit,
    private val isExpansionScrollActive: MutableState<Boolean>,
    private val onPreloadAdjacentItem: (MetaPreview?) -> Unit,
    private val useLandscapePosters: Boolean,
    private val alwaysShowLandscapeClearlogo: Boolean,
    private val showLabels: Boolean,
    private val placeholderShimmerOffsetState: State<Float>,
    private val posterCardCornerRadius: Float,
    private val portraitCatalogCardWidth: Float,
    private val portraitCatalogCardHeight: Float,
    private val landscapeCatalogCardWidth: Float,
    private val landscapeCatalogCardHeight: Float,
    private val focusedPosterBackdropTrailerMuted: Boolean,
    private val effectiveAutoplayEnabled: Boolean,
    private val trailerPlaybackTarget: FocusedPosterTrailerPlaybackTarget,
    private val expandedTrailerPreviewUrl: () -> String?,
    private val expandedTrailerPreviewAudioUrl: () -> String?,
    private val isCatalogItemWatched: (MetaPreview) -> Boolean,
    private val onItemFocus: (MetaPreview) -> Unit,
    private val onCatalogSelectionFocused: (MetaPreview) -> Unit,
    private val onNavigateToDetail: (String, String, String) -> Unit,
    private val onNavigateToFolderDetail: (String, String) -> Unit,
    private val onBackdropInteraction: () -> Unit,
    private val onExpandedCatalogFocusKeyChange: (String?) -> Unit,
    private val enrichedPreviews: State<Map<String, MetaPreview>>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val item: ModernCarouselItem = this.items[index]
        // getOrPut creates and stores a requester the first time an index is composed, so later
        // compositions and other holders of the map use the same object.
        val itemFocusRequester: FocusRequester = this.itemFocusRequesters.getOrPut(index) { FocusRequester() }
        // Only these two row keys count as continue-watching rows. The flag is passed as the third
        // argument to onRowItemFocused.
        val isContinueWatchingRow: Boolean = this.row.key == "continue_watching" || this.row.key == "upcoming_section"
        // Remembered by row key, index and flag, so the lambda is rebuilt only when one of them
        // changes. The pending state is read each time the lambda runs, not when it is created.
        val onFocused: () -> Unit = remember(this.row.key, index, isContinueWatchingRow) {
            {
                this.onRowItemFocused(this.row.key, index, isContinueWatchingRow)
                // The pending request is cleared only when both key and index match. For example,
                // a pending ("movies", 3) is cleared when item 3 of row "movies" gains focus, but
                // not when item 2 does.
                if (this.pendingRowFocusKey.value == this.row.key && this.pendingRowFocusIndex.value == index) {
                    this.onPendingRowFocusCleared()
                }
            }
        }
        // A pending focus request for this row wins over the row's remembered focus position
        val isTargetItem: Boolean by remember(this.row.key, index) {
            // derivedStateOf recomposes readers only when the boolean changes. If another row has
            // a pending key, every item here is false, even when this row is active. With no
            // pending key, an active row and rowFocusedIndex 2, only index 2 is true.
            derivedStateOf {
                val pendingKey = this.pendingRowFocusKey.value
                if (pendingKey != null) {
                    pendingKey == this.row.key && this.pendingRowFocusIndex.value == index
                } else {
                    this.isActiveRow() && this.rowFocusedIndex.value == index
                }
            }
        }
        val payload: ModernPayload = item.payload
        // Continue-watching items skip the neighbour preload, placeholder and backdrop handling
        // that catalog items get below.
        if (payload is ModernPayload.ContinueWatching) {
            ModernContinueWatchingRowItem(
                payload,
                itemFocusRequester,
                isTargetItem,
                this.continueWatchingCardWidth,
                this.continueWatchingCardHeight,
                this.blurUnwatchedEpisodes,
                this.useEpisodeThumbnails,
                this.continueWatchingCardStyle,
                this.continueWatchingCornerRadius,
                onFocused,
                this.onContinueWatchingClick,
                this.onContinueWatchingOptions
            )
            return
        } else {
            val payloadIsCatalog = payload is ModernPayload.Catalog
            val payloadIsFolder = payload is ModernPayload.CollectionFolder
            // Every payload other than Catalog or CollectionFolder throws here, before any catalog
            // card is drawn.
            if (!payloadIsCatalog && !payloadIsFolder) {
                throw NoWhenBranchMatchedException()
            }
            // Neighbours come from row.items.list, not from items. getOrNull returns null at
            // either end, so index 0 has no previous preview.
            val nextMeta = this.row.items.list.getOrNull(index + 1)?.metaPreview
            val prevMeta = this.row.items.list.getOrNull(index - 1)?.metaPreview
            val preview = item.metaPreview
            // Only Catalog payloads can be placeholders, and they are recognised by the id prefix.
            // A folder is never a placeholder.
            val isPlaceholder = payloadIsCatalog && (payload as ModernPayload.Catalog).itemId.startsWith("__placeholder_")
            // A long press does something only for a Catalog item with a preview. Folders and
            // items without a preview get a remembered no-op, so the lambda stays stable.
            val onLongPress: () -> Unit = if (payload is ModernPayload.Catalog && preview != null) {
                remember(preview, payload.addonBaseUrl) {
                    { this.onCatalogItemLongPress(preview, payload.addonBaseUrl) }
                }
            } else {
                remember { {} }
            }
            val rowFocusKey = when (payload) {
                is ModernPayload.Catalog -> payload.focusKey
                is ModernPayload.CollectionFolder -> payload.focusKey
                else -> throw NoWhenBranchMatchedException()
            }
            // The keys are the state holders, not their values, so the lambda reads the current
            // scrolling, expansion-scroll and expanded-key values each time it is called. The
            // backdrop counts as expanded only when expansion is enabled, neither kind of scroll
            // is active, and the expanded key equals this item's focus key.
            val isBackdropExpandedLambda: () -> Boolean = remember(this.effectiveExpandEnabled, this.isRowScrollingState, this.expandedCatalogFocusKey, rowFocusKey) {
                {
                    this.effectiveExpandEnabled && !this.isRowScrollingState.value &&
                        !this.isExpansionScrollActive.value &&
                        this.expandedCatalogFocusKey.value == rowFocusKey
                }
            }
            // Placeholders after the first cannot take focus. A placeholder at index 0 stays
            // focusable.
            val itemModifier = if (isPlaceholder && index > 0) {
                Modifier.focusProperties { canFocus = false }
            } else {
                Modifier
            }
            Box(modifier = itemModifier) {
                // Calls the callback for the next neighbour and then the previous one, passing
                // null where a neighbour does not exist. It is rebuilt when either neighbour or
                // the callback changes.
                val onPreloadAdjacent: () -> Unit = remember(nextMeta, prevMeta, onPreloadAdjacentItem) {
                    {
                        onPreloadAdjacentItem(nextMeta)
                        onPreloadAdjacentItem(prevMeta)
                    }
                }
                // The catalog card gets both the remembered focus and preload lambdas and the raw
                // State holders, so the card itself reads the shimmer offset and the enriched
                // previews.
                ModernCatalogRowItem(
                    modernItem = item,
                    payload = payload,
                    itemFocusRequester = itemFocusRequester,
                    isTargetItem = isTargetItem,
                    useLandscapePosters = useLandscapePosters,
                    alwaysShowLandscapeClearlogo = alwaysShowLandscapeClearlogo,
                    showLabels = showLabels,
                    placeholderShimmerOffset = placeholderShimmerOffsetState,
                    posterCardCornerRadius = posterCardCornerRadius,
                    portraitCatalogCardWidth = portraitCatalogCardWidth,
                    portraitCatalogCardHeight = portraitCatalogCardHeight,
                    landscapeCatalogCardWidth = landscapeCatalogCardWidth,
                    landscapeCatalogCardHeight = landscapeCatalogCardHeight,
                    focusedPosterBackdropTrailerMuted = focusedPosterBackdropTrailerMuted,
                    effectiveExpandEnabled = effectiveExpandEnabled,
                    effectiveAutoplayEnabled = effectiveAutoplayEnabled,
                    trailerPlaybackTarget = trailerPlaybackTarget,
                    isExpandedBackdropActive = isBackdropExpandedLambda,
                    expandedTrailerPreviewUrl = expandedTrailerPreviewUrl,
                    expandedTrailerPreviewAudioUrl = expandedTrailerPreviewAudioUrl,
                    isCatalogItemWatched = isCatalogItemWatched,
                    onFocused = onFocused,
                    onItemFocus = onItemFocus,
                    onPreloadAdjacentItem = onPreloadAdjacent,
                    onCatalogSelectionFocused = onCatalogSelectionFocused,
                    onNavigateToDetail = onNavigateToDetail,
                    onNavigateToFolderDetail = onNavigateToFolderDetail,
                    onLongPress = onLongPress,
                    onBackdropInteraction = onBackdropInteraction,
                    onExpandedCatalogFocusKeyChange = onExpandedCatalogFocusKeyChange,
                    enrichedPreviews = enrichedPreviews
                )
            }
            return
        }
    }
}
