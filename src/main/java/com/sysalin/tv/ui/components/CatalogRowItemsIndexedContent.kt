/*
 * Draws one card of a catalog row's lazy list by index and connects it to focus handling. Each
 * card takes a FocusRequester from a shared map by its focus key, the same map the focus effect
 * uses. Focusing a card writes its index into the shared last-focused state and then calls the
 * focus callbacks. Callbacks are held in State and read when they run, so remembered lambdas call
 * the current handlers.
 */
package com.sysalin.tv.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.MetaPreview

/**
 * Holds the row-wide inputs, so the per-index content is a single object and not a closure built
 * on each composition.
 */
internal class CatalogRowItemsIndexedContent(
    private val items: List<MetaPreview>,
    private val entryFocusRequester: FocusRequester?,
    private val itemFocusRequestersByKey: MutableMap<String, FocusRequester>,
    private val catalogRow: CatalogRow,
    private val trailerPreviewUrls: Map<String, String>,
    private val trailerPreviewAudioUrls: Map<String, String>,
    private val directionalFocusModifier: Modifier,
    private val posterCardStyle: PosterCardStyle,
    private val showPosterLabels: Boolean,
    private val showImdbRatings: Boolean,
    private val placeholderShimmerOffsetState: State<Float>,
    private val focusedPosterBackdropExpandEnabled: Boolean,
    private val focusedPosterBackdropExpandDelaySeconds: Int,
    private val focusedPosterBackdropTrailerEnabled: Boolean,
    private val focusedPosterBackdropTrailerMuted: Boolean,
    private val lastFocusedItemIndex: MutableIntState,
    private val rowItemIdentities: List<String>,
    private val pinFirstCard: MutableState<Boolean>,
    private val pinnedItemKey: MutableState<String?>,
    private val firstCardKey: String?,
    private val latestOnItemClick: State<(MetaPreview) -> Unit>,
    private val latestOnItemLongPress: State<(MetaPreview) -> Unit>,
    private val latestOnItemFocus: State<(MetaPreview) -> Unit>,
    private val latestOnItemFocused: State<((MetaPreview) -> Unit)?>,
    private val latestOnRequestTrailerPreview: State<((String?) -> Unit)?>,
    private val latestIsItemWatched: State<(MetaPreview) -> Boolean>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // Only the card at lastFocusedItemIndex gets true, and only when an entry requester
        // exists. Because of derivedStateOf, a move from 2 to 3 recomposes cards 2 and 3 only.
        val isEntry by remember(entryFocusRequester, index) {
            derivedStateOf {
                entryFocusRequester != null && lastFocusedItemIndex.intValue == index
            }
        }
        // This uses the same key function as the focus effect, so both reach one requester per
        // card, which getOrPut creates on first render.
        val itemFocusRequester = rowItemFocusKey(
            rowItemIdentities = rowItemIdentities,
            pinFirstCard = pinFirstCard,
            pinnedItemKey = pinnedItemKey,
            firstCardKey = firstCardKey,
            row = catalogRow,
            index = index,
            item = item,
        ).let { key ->
            itemFocusRequestersByKey.getOrPut(key) { FocusRequester() }
        }
        // Placeholders are found by their id prefix. Every placeholder after index 0 is made
        // unfocusable below, while a placeholder at index 0 can still take focus.
        val isPlaceholder = item.id.startsWith("__placeholder_")
        val shouldLockFocus = isPlaceholder && index > 0
        // The lambda is keyed on item id and addon URL, so it is rebuilt when the slot shows a
        // different item. Placeholders ignore both click and long press.
        val onItemClick = remember(item.id, catalogRow.addonBaseUrl) {
            { if (!isPlaceholder) latestOnItemClick.value(item) }
        }
        val onItemLongPress = remember(item.id, catalogRow.addonBaseUrl) {
            { if (!isPlaceholder) latestOnItemLongPress.value(item) }
        }
        // The lambda is keyed only on index. It writes the index first, so the shared state is
        // current before the two focus callbacks run.
        val onItemFocus = remember<(MetaPreview) -> Unit>(index) {
            { focusedItem: MetaPreview ->
                lastFocusedItemIndex.intValue = index
                latestOnItemFocus.value(focusedItem)
                latestOnItemFocused.value?.invoke(focusedItem)
            }
        }
        ContentCard(
            item = item,
            posterCardStyle = posterCardStyle,
            showLabels = showPosterLabels,
            showImdbRating = showImdbRatings,
            shimmerOffsetState = placeholderShimmerOffsetState,
            enableBackdropExpand = focusedPosterBackdropExpandEnabled,
            backdropExpandDelaySeconds = focusedPosterBackdropExpandDelaySeconds,
            enableBackdropTrailer = focusedPosterBackdropTrailerEnabled,
            backdropTrailerMuted = focusedPosterBackdropTrailerMuted,
            trailerUrl = trailerPreviewUrls[item.id],
            trailerAudioUrl = trailerPreviewAudioUrls[item.id],
            onRequestTrailerPreview = latestOnRequestTrailerPreview.value,
            isWatched = latestIsItemWatched.value(item),
            onFocus = onItemFocus,
            onClick = onItemClick,
            onLongPress = onItemLongPress,
            modifier = directionalFocusModifier
                .then(
                    if (shouldLockFocus) {
                        Modifier.focusProperties { canFocus = false }
                    } else {
                        Modifier
                    }
                )
                .then(
                    if (isEntry) {
                        // isEntry can only be true when entryFocusRequester is non-null, so this
                        // !! does not throw. The entry requester is added alongside the card's own
                        // requester.
                        Modifier.focusRequester(entryFocusRequester!!)
                    } else {
                        Modifier
                    }
                ),
            focusRequester = itemFocusRequester,
        )
    }
}
