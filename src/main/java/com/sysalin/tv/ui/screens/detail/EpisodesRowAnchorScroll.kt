/*
 * Scrolls the episode row once to an anchor episode when no restore or scroll target is set,
 * recording completion in anchorPlaced. It waits until the list has laid out visible items, then
 * scrolls only if the anchor is off screen.
 */
package com.sysalin.tv.ui.screens.detail

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import com.sysalin.tv.domain.model.Video
import kotlinx.coroutines.flow.first

internal suspend fun scrollToRestoredEpisode(
    restoreEpisodeId: String?,
    scrollToEpisodeId: String?,
    anchorEpisodeId: String?,
    dedupedEpisodes: List<Video>,
    lazyListState: LazyListState,
    anchorPlaced: MutableState<Boolean>,
) {
    if (anchorPlaced.value) return
    when {
        !restoreEpisodeId.isNullOrBlank() -> {
            anchorPlaced.value = true
            return
        }
        !scrollToEpisodeId.isNullOrBlank() -> {
            anchorPlaced.value = true
            return
        }
    }

    val anchorId = anchorEpisodeId ?: run {
        anchorPlaced.value = true
        return
    }
    val anchorIndex = dedupedEpisodes.indexOfFirst { it.id == anchorId }
    // An anchor id missing from the list leaves anchorPlaced false, so a later call can retry.
    if (anchorIndex < 0) return

    snapshotFlow { lazyListState.visibleItemIndices() }
        .first { it.isNotEmpty() }
    if (anchorIndex !in lazyListState.visibleItemIndices()) {
        lazyListState.scrollToItem(anchorIndex)
    }
    anchorPlaced.value = true
}

private fun LazyListState.visibleItemIndices(): List<Int> =
    layoutInfo.visibleItemsInfo.map { it.index }
