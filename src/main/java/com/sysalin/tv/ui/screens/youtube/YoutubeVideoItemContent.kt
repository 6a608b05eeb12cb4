package com.sysalin.tv.ui.screens.youtube

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import com.vellenix.plus.YoutubeInnerTube

// One FeedCard per video; clicking a card opens the video by its position in the list.
internal fun LazyListScope.youtubeVideoItemContent(
    items: List<YoutubeInnerTube.YtVideo>,
    openVideo: (Int) -> Unit
) {
    // Items are keyed by position, so reordering or inserting videos shifts which card state and
    // index each click reports.
    itemsIndexed(items) { index, video ->
        FeedCard(video, { openVideo(index) })
    }
}
