/*
 * Draws one row of the now-playing queue with artwork, title and artist, reading the song from
 * items by index, so index must lie within the list. Tapping the row calls playQueueIndex with the
 * row's position, which tells the playback controller to jump to that queue entry. The click
 * action is remembered per index only, since index is all it captures. The title turns SpGreen
 * when the row's index matches the player's current index.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.vellenix.plus.music.data.model.Song
import com.vellenix.plus.music.data.model.artworkAt
import com.vellenix.plus.music.playback.MusicPlayerUiState

@Composable
internal fun LazyItemScope.songItem(
    items: List<Song>,
    index: Int,
    state: MusicPlayerUiState,
) = Row(
    modifier = Modifier
        .fillMaxWidth()
        .clickable(onClick = remember(index) { playQueueIndex(index) })
        .padding(horizontal = 20.dp, vertical = 6.dp),
    verticalAlignment = Alignment.CenterVertically,
) {
    // Artwork is fetched through artworkAt(160), then shown as a 44 dp square with 3 dp rounded
    // corners.
    Art(
        data = items[index].thumbnailUrl.artworkAt(160),
        modifier = Modifier.size(44.dp).clip(RoundedCornerShape(3.dp)),
    )
    // Weight 1 lets the text column take the row's remaining width beside the artwork.
    Column(modifier = Modifier.weight(1f).padding(start = 12.dp)) {
        // For example, a row at index 3 is green when state.currentIndex is 3, and white for any
        // other current index.
        Text(
            items[index].title,
            color = if (index == state.currentIndex) SpGreen else Color.White,
            fontSize = 14.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        Text(
            items[index].artist,
            color = SpMuted,
            fontSize = 12.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
