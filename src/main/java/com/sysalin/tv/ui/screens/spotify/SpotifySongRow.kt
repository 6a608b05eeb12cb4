/*
 * Draws one track row with no state of its own beyond its interaction source. The caller works out
 * whether the song is the current one, whether it plays and whether it is liked, and supplies the
 * three callbacks. An outer row holds a focusable, clickable body followed by two icon buttons.
 * Only the body plays the song. The like and add-to-playlist buttons are separate focus targets
 * beside it, so pressing them never starts playback.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Equalizer
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.PlaylistAdd
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.vellenix.plus.music.data.model.Song

/**
 * One track row: its number in the list when [index] is given (an equalizer while it is the
 * song playing), cover, title in green while it is the current song, artist and album, duration,
 * then like and add-to-playlist buttons.
 */
@Composable
internal fun SpotifySongRow(
    song: Song,
    index: Int? = null,
    isCurrentSong: Boolean,
    isPlaying: Boolean,
    isLiked: Boolean,
    onClick: () -> Unit,
    onToggleLike: () -> Unit,
    onAddToPlaylist: () -> Unit,
) {
    // The clickable and focusable modifiers below share this one source, so the focus state
    // collected from it reflects the body's focus. Remembering it keeps that link across
    // recompositions.
    val interaction = remember { MutableInteractionSource() }
    // Drives both the hover background and the green frame, since the click indication is turned
    // off and gives no other focus feedback.
    val focused by interaction.collectIsFocusedAsState()
    // The same shape goes to clip and to border, so the frame follows the clipped corners.
    val shape = RoundedCornerShape(6.dp)
    // The body takes weight 1f, so the two buttons keep their natural size at the end of the row.
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Padding comes last in the chain, so the background, border, click area and focus area
        // all include it.
        Row(
            modifier = Modifier
                .weight(1f)
                .clip(shape)
                .background(if (focused) SpotifyCardHoverBg else Color.Transparent)
                .border(1.5.dp, if (focused) SpotifyGreen else Color.Transparent, shape)
                .clickable(interactionSource = interaction, indication = null, onClick = onClick)
                .focusable(interactionSource = interaction)
                .padding(horizontal = 12.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // With no index there is no number column at all, and the cover starts at the left
            // edge; the search result rows call it this way.
            if (index != null) {
                // The equalizer needs both flags. A current song that is paused still shows its
                // number, in green: for example index 3, current and paused shows "3" in green.
                if (isCurrentSong && isPlaying) {
                    // Same 28dp width as the number, so the cover stays in place when the number
                    // turns into the icon.
                    Icon(Icons.Filled.Equalizer, contentDescription = null, tint = SpotifyGreen, modifier = Modifier.width(28.dp))
                } else {
                    // The number is aligned to the end of a fixed width, so 9 and 10 line up on
                    // their last digit.
                    Text(
                        text = index.toString(),
                        color = if (isCurrentSong) SpotifyGreen else SpotifyMuted,
                        fontSize = 14.sp,
                        textAlign = TextAlign.End,
                        modifier = Modifier.width(28.dp),
                    )
                }
            }
            // Cropped to a 48dp square; the background color shows until the image loads, or if it
            // never does.
            AsyncImage(
                model = song.thumbnailUrl,
                contentDescription = song.title,
                contentScale = ContentScale.Crop,
                modifier = Modifier.size(48.dp).clip(RoundedCornerShape(4.dp)).background(Color(0xFF282828)),
            )
            // Weight 1f lets the text take the space left, which pushes the duration to the right
            // end of the body.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = song.title,
                    color = if (isCurrentSong) SpotifyGreen else Color.White,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                // Blank parts are dropped before joining: artist "A" with a blank album gives "A",
                // and both blank give an empty second line.
                Text(
                    text = listOfNotNull(song.artist.takeIf { it.isNotBlank() }, song.albumName?.takeIf { it.isNotBlank() }).joinToString(" • "),
                    color = SpotifyMuted,
                    fontSize = 13.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            // A null duration leaves no placeholder, so this slot has no fixed width.
            song.durationText?.let { Text(it, color = SpotifyMuted, fontSize = 13.sp) }
        }
        // The row never flips the heart itself; it changes only when the caller passes a new
        // isLiked.
        IconButton(onClick = onToggleLike) {
            Icon(
                imageVector = if (isLiked) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
                contentDescription = if (isLiked) "Remover das curtidas" else "Curtir",
                tint = if (isLiked) SpotifyGreen else SpotifyMuted,
            )
        }
        // Only calls back; any playlist choice happens outside this row.
        IconButton(onClick = onAddToPlaylist) {
            Icon(Icons.Filled.PlaylistAdd, contentDescription = "Adicionar à playlist", tint = SpotifyMuted)
        }
    }
}
