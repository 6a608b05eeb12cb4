/*
 * Renders the home row at the given index by resolving that row's focus and scroll state and
 * handing everything to ModernRowSection. FocusRequesters are looked up or created in caller-owned
 * maps keyed by row key, so they survive recomposition. The saved scroll position comes from
 * HomeScreenFocusState. Focus callbacks are wrapped so that they read State parameters when
 * invoked, not when composed. When a row item gains focus, the wrapper records timing, the active
 * row and item, and the per-row focus index, then forwards to onRowItemFocusedInternal.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.foundation.gestures.BringIntoViewSpec
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.sysalin.tv.domain.model.ContinueWatchingCardStyle
import com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.ui.util.StableRef

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3

@Composable
internal fun ModernHomeRowsItemContent(
    index: Int,
    rows: List<HeroCarouselRow>,
    onContinueWatchingOptions: Function1<ContinueWatchingItem, Unit>,
    rowFocusRequesters: MutableMap<String, FocusRequester>,
    homeScreenFocusState: HomeScreenFocusState,
    modernRowStableItemFocusRequesters: MutableMap<String, StableRef<MutableMap<String, FocusRequester>>>,
    isVerticalRowsScrollingState: State<Boolean>,
    defaultRowBringIntoViewSpecForModern: BringIntoViewSpec,
    lastFocusedItemIndexByRow: StableRef<MutableMap<String, Int>>,
    rowListStates: StableRef<MutableMap<String, LazyListState>>,
    loadMoreRequestedTotals: StableRef<MutableMap<String, Int>>,
    pendingRowFocusKey: State<String?>,
    pendingRowFocusIndex: State<Int>,
    pendingRowFocusNonce: State<Int>,
    onPendingRowFocusCleared: Function0<Unit>,
    useLandscapePosters: Boolean,
    alwaysShowLandscapeClearlogo: Boolean,
    showLabels: Boolean,
    posterCardCornerRadius: Dp,
    focusedPosterBackdropTrailerMuted: Boolean,
    effectiveExpandEnabled: Boolean,
    effectiveAutoplayEnabled: Boolean,
    focusedTrailerPlaybackTarget: FocusedPosterTrailerPlaybackTarget,
    localExpandedKey: State<String?>,
    expandedTrailerPreviewUrl: Function0<String?>,
    expandedTrailerPreviewAudioUrl: Function0<String?>,
    portraitCardWidth: Dp,
    portraitCardHeight: Dp,
    landscapeCardWidth: Dp,
    landscapeCardHeight: Dp,
    continueWatchingCardWdth: Dp,
    continueWatchingCardHght: Dp,
    blurUnwatched: Boolean,
    useEpisodeThumbnails: Boolean,
    continueWatchingCardStyle: ContinueWatchingCardStyle,
    continueWatchingCornerRadius: Dp,
    onContinueWatchingClick: Function1<ContinueWatchingItem, Unit>,
    isCatalogItemWatched: Function1<MetaPreview, Boolean>,
    onCatalogItemLongPress: Function2<MetaPreview, String, Unit>,
    onItemFocus: Function1<MetaPreview, Unit>,
    onPreloadAdjacentItem: Function1<MetaPreview, Unit>,
    enrichedPreviews: State<Map<String, MetaPreview>>,
    onNavigateToDetail: Function3<String, String, String, Unit>,
    onNavigateToFolderDetail: Function2<String, String, Unit>,
    onLoadMoreCatalog: Function3<String, String, String, Unit>,
    onBackdropInteraction: Function0<Unit>,
    onExpandedCatalogFocusKeyChange: Function1<String?, Unit>,
    sharedPlaceholderShimmerOffsetState: State<Float>,
    activeRowKey: State<String?>,
    activeItemIndex: State<Int>,
    lastHeroNavigationAtMs: State<Long>,
    onHeroFocusSettleDelayChange: Function1<Long, Unit>,
    onLastHeroNavigationAtMsChange: Function1<Long, Unit>,
    onActiveRowKeyChange: Function1<String?, Unit>,
    onActiveItemIndexChange: Function1<Int, Unit>,
    focusedItemByRowMap: MutableMap<String, Int>,
    lastFocusedContinueWatchingIndex: State<Int>,
    onLastFocusedContinueWatchingIndexChange: Function1<Int, Unit>,
    focusedCatalogSelection: State<FocusedCatalogSelection?>,
    onFocusedCatalogSelectionChange: Function1<FocusedCatalogSelection?, Unit>,
    onRowItemFocusedInternal: Function3<String, Int, Boolean, Unit>,
    onFocusedHeroMediaNonceChange: Function1<Int, Unit>,
    focusedHeroMediaNonce: State<Int>
) {
        // index must be within rows, otherwise this throws IndexOutOfBoundsException.
        val row = rows[index]

        // Remembered callbacks stay stable so row sections can skip recomposition
        val stableOnContinueWatchingOptions: Function1<ContinueWatchingItem, Unit> = remember(onContinueWatchingOptions) {
            { item: ContinueWatchingItem -> onContinueWatchingOptions(item) }
        }
        // Built once with no keys, so the same lambda instance is reused. Reading .value inside
        // the body gives the current state at the moment of focus.
        val stableOnRowItemFocused: Function3<String, Int, Boolean, Unit> = remember {
            { rowKey: String, itemIndex: Int, isContinueWatching: Boolean ->
                val now = System.currentTimeMillis()
                // The delay must be computed before the timestamp below is overwritten. For
                // example, last navigation at 10000 and now at 10350 reports 350, then stores
                // 10350.
                onHeroFocusSettleDelayChange(now - lastHeroNavigationAtMs.value)
                onLastHeroNavigationAtMsChange(now)
                // The inequality checks skip state writes when nothing changed, which avoids extra
                // recompositions.
                if (activeRowKey.value != rowKey) onActiveRowKeyChange(rowKey)
                if (activeItemIndex.value != itemIndex) onActiveItemIndexChange(itemIndex)
                // A plain map write, so it records the focused index per row without triggering
                // recomposition.
                focusedItemByRowMap[rowKey] = itemIndex
                // Focusing a continue-watching item remembers its index and clears any catalog
                // selection, so both are never active at once.
                if (isContinueWatching) {
                    if (lastFocusedContinueWatchingIndex.value != itemIndex) {
                        onLastFocusedContinueWatchingIndexChange(itemIndex)
                    }
                    if (focusedCatalogSelection.value != null) onFocusedCatalogSelectionChange(null)
                }
                // The caller's handler runs last, after all local bookkeeping is done.
                onRowItemFocusedInternal(rowKey, itemIndex, isContinueWatching)
            }
        }
        // Keyed on row.key so the lambda is rebuilt if a different row lands at this index. The
        // comparison itself reads activeRowKey at call time.
        val isActiveRow: Function0<Boolean> = remember(row.key) {
            { activeRowKey.value == row.key }
        }
        val onCatalogSelectionFocused: Function1<FocusedCatalogSelection, Unit> = remember {
            { selection: FocusedCatalogSelection ->
                if (focusedCatalogSelection.value != selection) {
                    onFocusedCatalogSelectionChange(selection)
                    // The nonce only advances when the selection actually changes, for example
                    // from 4 to 5. Refocusing the same selection leaves it unchanged.
                    onFocusedHeroMediaNonceChange(focusedHeroMediaNonce.value + 1)
                }
            }
        }

        // getOrPut creates the requester on first use, then keeps returning the same one for this
        // row key.
        val sectionRequester = rowFocusRequesters.getOrPut(row.key) { FocusRequester() }
        // Falls back to 0 when no scroll position was saved for this row; the anchor below may be
        // null.
        val sectionScrollIndex = homeScreenFocusState.catalogRowScrollStates[row.key] ?: 0
        val sectionScrollAnchor = homeScreenFocusState.catalogRowScrollAnchors[row.key]
        val itemFocusRequesters = modernRowStableItemFocusRequesters.getOrPut(row.key) {
            StableRef(mutableMapOf<String, FocusRequester>())
        }

    // Arguments are passed by position, so their order must match ModernRowSection's parameter
    // list.
    ModernRowSection(
            row,
            isActiveRow,
            sectionRequester,
            isVerticalRowsScrollingState,
            14.dp,
            defaultRowBringIntoViewSpecForModern,
            sectionScrollIndex,
            sectionScrollAnchor,
            lastFocusedItemIndexByRow,
            rowListStates,
            loadMoreRequestedTotals,
            pendingRowFocusKey,
            pendingRowFocusIndex,
            pendingRowFocusNonce,
            onPendingRowFocusCleared,
            stableOnRowItemFocused,
            useLandscapePosters,
            alwaysShowLandscapeClearlogo,
            showLabels,
            posterCardCornerRadius,
            focusedPosterBackdropTrailerMuted,
            effectiveExpandEnabled,
            effectiveAutoplayEnabled,
            focusedTrailerPlaybackTarget,
            localExpandedKey,
            expandedTrailerPreviewUrl,
            expandedTrailerPreviewAudioUrl,
            portraitCardWidth,
            portraitCardHeight,
            landscapeCardWidth,
            landscapeCardHeight,
            continueWatchingCardWdth,
            continueWatchingCardHght,
            blurUnwatched,
            useEpisodeThumbnails,
            continueWatchingCardStyle,
            continueWatchingCornerRadius,
            onContinueWatchingClick,
            stableOnContinueWatchingOptions,
            isCatalogItemWatched,
            onCatalogItemLongPress,
            onItemFocus,
            onPreloadAdjacentItem,
            enrichedPreviews,
            onCatalogSelectionFocused,
            onNavigateToDetail,
            onNavigateToFolderDetail,
            onLoadMoreCatalog,
            onBackdropInteraction,
            onExpandedCatalogFocusKeyChange,
            sharedPlaceholderShimmerOffsetState,
            itemFocusRequesters)

}
