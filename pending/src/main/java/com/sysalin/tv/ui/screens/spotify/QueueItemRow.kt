/*
 * Draws one queue entry as a row: a position marker, the song's title and artist, and a remove
 * button. isCurrent switches the row to its playing look: it shows a play symbol instead of the
 * number, tints the marker and title green and hides the remove button, so the current song has no
 * remove action here.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.room.util.DBUtil
import com.vellenix.plus.music.data.model.Song

/** Una fila de la cola. */
internal class QueueItemRow(
    private val isCurrent: Boolean,
    private val idx: Int,
    private val onRemoveQueueIndex: (Int) -> Unit,
    private val qSong: Song
) {
    /**
     * The operator lets callers compose the row by calling the instance like a function.
     */
    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Positions show one-based, so idx 0 reads "1"; the fixed 22dp width keeps titles
            // lined up.
            Text(
                text = if (isCurrent) "▶" else (idx + 1).toString(),
                modifier = Modifier.width(22.dp),
                color = if (isCurrent) SpotifyGreen else SpotifyMuted,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold
            )
            // Weight 1 gives the text column all the width left beside the marker and the button.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // One line with an ellipsis keeps long titles from wrapping and growing the row.
                Text(
                    text = qSong.title,
                    color = if (isCurrent) SpotifyGreen else Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false
                )
                Text(
                    text = qSong.artist,
                    color = SpotifyMuted,
                    fontSize = 12.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false
                )
            }
            if (!isCurrent) {
                // A click removes by idx through RemoveQueueIndexAction, so the index given at
                // construction is the one removed.
                SpotifyFocusableIconButton(
                    icon = DBUtil.getClose(),
                    contentDescription = "Remover",
                    onClick = RemoveQueueIndexAction(onRemoveQueueIndex, idx)
                )
            }
        }
    }
}
