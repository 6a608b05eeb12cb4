/*
 * Draws one fixed-width card per track for a lazy list: a rounded 16:9 thumbnail, a badge on the
 * current track, and a title of up to two lines. The class is itself the item-content function,
 * taking the lazy item scope and an index, so a list can call it for each position. The index
 * picks the track from items and is compared with current. Tapping a card runs a
 * VideoAreaItemClick built from that index, the activity and showRelated.
 */
package com.vellenix.plus

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage

/**
 * current is the index that gets the badge; a value outside the range of items badges no card.
 */
class VideoAreaItemContent(
    private val items: List<YoutubePlaybackController.Track>,
    private val activity: YoutubeMobilePlayerActivity,
    private val showRelated: MutableState<Boolean>,
    private val current: Int
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, i: Int) {

        // Throws if i is outside items, so the list's item count must equal items.size.
        val track = items[i]

        // The handler is rebuilt only when i or activity changes; a new showRelated state passed
        // with the same keys keeps the old handler.
        val onClick = remember(i, activity) {
            VideoAreaItemClick(i, activity, showRelated)
        }

        androidx.compose.foundation.layout.Column(
            modifier = Modifier
                .width(168.dp)
                .clickable(onClick = onClick),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Clipping before the background rounds the dark placeholder, which stays visible
            // until the thumbnail draws.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(16f / 9f)
                    .clip(RoundedCornerShape(8.dp))
                    .background(
                        Color(0xFF222222)
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                AsyncImage(
                    model = track.thumb,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )

                // Badge on the track that is currently playing
                if (i == current) {
                    // The outer padding insets the badge 6dp from the corner, and the background
                    // sits between the two paddings, so the YtRed fill covers only the inner area.
                    Text(
                        text = "Tocando",
                        modifier = Modifier
                            .padding(6.dp)
                            .background(YtRed, RectangleShape)
                            .padding(horizontal = 6.dp, vertical = 2.dp),
                        color = Color.White,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }

            Text(
                text = track.title,
                modifier = Modifier.padding(top = 4.dp),
                color = Color.White,
                fontSize = 12.sp,
                lineHeight = 15.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        }
    }

}
