package com.sysalin.tv.ui.screens.youtube

import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.vellenix.plus.YoutubeInnerTube

/**
 * Watch the scroll position and pull in the next page when we approach the bottom.
 */
internal suspend fun observeLoadMore(
    listState: LazyListState,
    videos: SnapshotStateList<YoutubeInnerTube.YtVideo>,
    continuation: MutableState<String?>,
    loadingMore: MutableState<Boolean>,
    context: Context,
    activeFeed: YtFeed?,
    submitted: MutableState<String?>,
) {
    snapshotFlow {
        listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
    }.collect { last ->
        val token = continuation.value ?: return@collect
        // This guard stops a second fetch while one is running, since scrolling keeps emitting
        // positions.
        if (loadingMore.value) return@collect
        // Loading starts once the last visible index is within three items of the end, e.g. index
        // 17 of 20 videos.
        if (last < videos.size - 3) return@collect

        loadingMore.value = true
        val page = fetchPage(context, activeFeed, submitted, token)
        if (page != null) {
            // Skip videos already in the list as well as repeats within the page.
            val seen = videos.map { it.videoId }.toHashSet()
            videos.addAll(page.items.filter { seen.add(it.videoId) })
            // A repeated token ends paging, so one page is never fetched twice in a loop.
            continuation.value = page.continuation?.takeIf { it != token }
        }
        // This flag is cleared even when the fetch returns null, so a later scroll can retry.
        loadingMore.value = false
    }
}
