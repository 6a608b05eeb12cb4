package com.vellenix.plus

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/** One entry of the queue under the video; the playing one is drawn in the accent red. */
@Composable
internal fun QueueRow(item: YoutubePlaybackController.Track, selected: Boolean, onClick: () -> Unit) {
    Text(
        text = item.title,
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 14.dp, vertical = 6.dp),
        color = if (selected) YtRed else Color.White,
        maxLines = 2,
        overflow = TextOverflow.Ellipsis,
    )
}
