package com.vellenix.plus

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.vellenix.plus.YoutubePlaybackController.Track
import com.vellenix.plus.YoutubePlaybackController.playAt

internal class DetailsItem(
    private val items: List<Any>,
    private val current: Int,
    private val activity: YoutubeMobilePlayerActivity,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) =
        QueueRow(
            item = items[index] as Track,
            selected = index == current,
            onClick = {
                // Choosing the video that is already playing does not restart it, as in the full-screen row.
                if (index != YoutubePlaybackController.index) playAt(activity, index)
                activity.tick.intValue++
            },
        )
}
