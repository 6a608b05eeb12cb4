/*
 * Draws one song row whose state is derived entirely from its arguments. Whether the song is
 * current and whether it is liked are both decided by videoId rather than object equality, so
 * copies of the same song from different lists still match. Tapping the row plays the song, while
 * the like and playlist buttons take their own clicks through click objects remembered per
 * callback and song.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.PlaylistAdd
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.vellenix.plus.music.data.model.Song

/**
 * A song row of the phone layout: cover, title (green while it is [currentSong]), artist, a like
 * button and, when [onAddToPlaylist] is given, an add-to-playlist button.
 */
@Composable
internal fun SongRow(
    song: Song,
    currentSong: Song?,
    likedSongs: List<Song>,
    onPlay: (Song) -> Unit,
    onToggleLike: (Song) -> Unit,
    onAddToPlaylist: ((Song) -> Unit)? = null,
) {
    // A null currentSong gives false. The liked check below scans likedSongs on every
    // recomposition.
    val isCurrent = currentSong?.videoId == song.videoId
    val liked = likedSongs.any { it.videoId == song.videoId }
    Row(
        modifier = Modifier.fillMaxWidth().clickable { onPlay(song) }.padding(start = 16.dp, end = 4.dp, top = 6.dp, bottom = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        AsyncImage(
            model = song.thumbnailUrl,
            contentDescription = song.title,
            contentScale = ContentScale.Crop,
            modifier = Modifier.size(48.dp).clip(RoundedCornerShape(4.dp)).background(Color(0xFF282828)),
        )
        Column(modifier = Modifier.weight(1f)) {
            Text(song.title, color = if (isCurrent) SpGreen else Color.White, fontSize = 15.sp, fontWeight = FontWeight.SemiBold,
                maxLines = 1, overflow = TextOverflow.Ellipsis)
            // Artist and duration are joined with a bullet, skipping a blank artist or a null
            // durationText. For example, an artist with "3:45" gives "Artist • 3:45", no artist
            // gives "3:45", and neither gives an empty line.
            Text(listOfNotNull(song.artist.takeIf { it.isNotBlank() }, song.durationText).joinToString(" • "),
                color = SpMuted, fontSize = 13.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
        // remember, keyed on the callback and the song, keeps the same click object across
        // recompositions until either of them changes.
        IconButton(onClick = remember(onToggleLike, song) { ToggleLikeClick(onToggleLike, song) }) {
            Icon(if (liked) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
                contentDescription = if (liked) "Remover das curtidas" else "Curtir", tint = if (liked) SpGreen else SpMuted)
        }
        // The playlist button exists only when a handler is passed; without one the row has one
        // button fewer.
        if (onAddToPlaylist != null) {
            IconButton(onClick = remember(onAddToPlaylist, song) { AddToPlaylistClick(onAddToPlaylist, song) }) {
                Icon(Icons.Filled.PlaylistAdd, contentDescription = "Adicionar à playlist", tint = SpMuted)
            }
        }
    }
}
