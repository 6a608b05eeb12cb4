package com.sysalin.tv.ui.screens.detail

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow

/**
 * Keeps a lazy row anchored on the item that was last aligned at its first visible index,
 * and reports that item's id.
 *
 * - While the list is scrolled, the id of the first visible item is stored as the anchor,
 *   provided its lazy key matches [lazyKeyAt] for that index.
 * - On the first non-empty layout, and whenever [itemIds] changes afterwards, the row is
 *   snapped back onto the stored anchor; an anchor no longer present in [itemIds] is cleared.
 * - A change of [anchorId] clears the stored anchor and re-arms the initial alignment.
 *
 * Returns the stored anchor id if it is contained in [itemIds], otherwise null.
 */
@Composable
internal fun LazyListState.keepDetailRowWindow(
    itemIds: List<String>,
    lazyKeyAt: (Int) -> Any?,
    anchorId: String? = null,
): String? {
    // Keyed on anchorId, so a new anchor starts with no stored item.
    val storedAnchor = rememberSaveable(anchorId) { mutableStateOf<String?>(null) }
    val lastUserId = rememberSaveable { mutableStateOf<String?>(anchorId) }
    val lastAppliedIds = remember { mutableStateOf<List<String>?>(null) }
    val alignedOnce = remember { mutableStateOf(false) }

    // Resets during composition so the alignment below runs again in this same pass for the new
    // anchor.
    if (lastUserId.value != anchorId) {
        lastUserId.value = anchorId
        storedAnchor.value = null
        lastAppliedIds.value = null
        alignedOnce.value = false
    }

    val idsState = rememberUpdatedState(itemIds)
    val lazyKeyAtState = rememberUpdatedState(lazyKeyAt)
    LaunchedEffect(this) {
        snapshotFlow {
            val ids = idsState.value
            val firstIndex = firstVisibleItemIndex
            val aligned = layoutInfo.visibleItemsInfo
                .firstOrNull { it.index == firstIndex }
            // The key check skips frames where ids and the rendered items disagree, such as
            // mid-update, so a stale index never records the wrong id.
            if (aligned != null && firstIndex in ids.indices &&
                aligned.key == lazyKeyAtState.value(firstIndex)
            ) {
                ids[firstIndex]
            } else {
                null
            }
        }.collect { id ->
            if (id != null && id != storedAnchor.value) {
                storedAnchor.value = id
            }
        }
    }

    if (itemIds.isNotEmpty()) {
        val firstVisible = firstVisibleItemIndex
        // Compares list contents, so an equal list passed as a new instance does not snap again.
        val idsChanged = alignedOnce.value && lastAppliedIds.value != itemIds
        if (!alignedOnce.value || idsChanged) {
            // On first layout with nothing stored, the row is left where it is and only marked
            // aligned.
            if (alignedOnce.value || storedAnchor.value != null) {
                val storedId = storedAnchor.value
                val target = if (storedId != null) {
                    itemIds.indexOf(storedId).takeIf { it >= 0 }
                } else {
                    null
                }
                if (target != null && target != firstVisible) {
                    // Snaps with offset 0, putting the anchor flush at the first visible position.
                    requestScrollToItem(target, 0)
                } else if (target == null) {
                    // The anchor is gone from the new list, so it is dropped rather than kept
                    // pointing nowhere.
                    storedAnchor.value = null
                }
            }
            alignedOnce.value = true
            lastAppliedIds.value = itemIds
        }
    }
    // Filtered again because the stored id may not be in a list that is still empty.
    return storedAnchor.value?.takeIf { it in itemIds }
}

/** Lazy key for a preview row item, combining its id, name and index. */
internal fun previewRowLazyKey(index: Int, id: String, name: String): String =
    "${id}|${name}|${index}"
