/*
 * Fills a lazy row with one 235 dp card per video. Clicking a card passes the whole list and that
 * card's index to openVideo.
 */
package com.sysalin.tv.ui.screens.youtube

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.vellenix.plus.YoutubeInnerTube.YtVideo

internal class VideoRowContent(
    private val videos: List<YtVideo>,
    private val openVideo: (List<YtVideo>, Int) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val items = videos
        val count = items.size
        scope.items(
            count = count
        ) { index ->
            val video = items[index]
            YoutubeVideoCard(
                video = video,
                modifier = Modifier.width(235.dp),
                onClick = remember(index, openVideo, items) {
                    { openVideo(items, index) }
                }
            )
        }
    }
}
