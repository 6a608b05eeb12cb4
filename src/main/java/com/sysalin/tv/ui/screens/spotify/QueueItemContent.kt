/*
 * Draws one row of the play queue for D-pad focus: title and artist, a tint for the current entry,
 * a highlight and green border while focused, and a round remove button. Clicking the row builds
 * its action from onPlayQueueIndex and this index, and the button builds its action from
 * onRemoveQueueIndex in the same way. Focus is tracked in a remembered flag that is handed to
 * NowPlayingFocusHandler, and a remembered FocusRequester lets Right on the row reach the button.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.vellenix.plus.music.data.model.Song
import com.vellenix.plus.music.playback.MusicPlayerUiState

/**
 * Each invoke draws the row at index, which must lie within items or items[index] throws; the
 * scope parameter is unused.
 */
class QueueItemContent(
    private val items: List<Song>,
    private val state: MusicPlayerUiState,
    private val onPlayQueueIndex: (Int) -> Unit,
    private val onRemoveQueueIndex: (Int) -> Unit
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val song = items[index]
        // Current is decided by list position: with currentIndex 2, only the third row gets the
        // tint and green title, and an index outside the list marks none.
        val isCurrent = index == state.currentIndex
        // Remembered per item so the flag survives recomposition; reading `focused` below makes a
        // focus change redraw this row's colour and border.
        val focusedState = remember { mutableStateOf(false) }
        val focused by focusedState
        // One instance is shared by the remove button's focusRequester and the row's
        // focusProperties, which is what links Right to that button.
        val removeFocus = remember { FocusRequester() }
        val shape = RoundedCornerShape(10.dp)
        // onFocusChanged and focusProperties come before focusable so that they apply to the focus
        // target it creates.
        Surface(
            color = when {
                // Focus outranks current: a focused playing row shows SpotifyCardHoverBg, yet its
                // title stays green because the title colour depends only on isCurrent.
                focused -> SpotifyCardHoverBg
                isCurrent -> Color(0xFF1A3625)
                else -> SpotifyCardBg
            },
            shape = shape,
            border = if (focused) BorderStroke(1.5.dp, SpotifyGreen) else null,
            modifier = Modifier
                .fillMaxWidth()
                .onFocusChanged(NowPlayingFocusHandler(focusedState))
                // The D-pad moves only among a focused row and its neighbours, never into its buttons: Right takes the remove button.
                .focusProperties { right = removeFocus }
                .clickable(onClick = PlayQueueIndexAction(onPlayQueueIndex, index))
                .focusable()
        ) {
            // Padding precedes fillMaxWidth, so the content spans the full width less 24dp.
            Row(
                modifier = Modifier
                    .padding(12.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weight 1 gives the text all the width left by the 36dp button and the 10dp gap,
                // so long titles ellipsize instead of pushing the button out.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = song.title,
                        color = if (isCurrent) SpotifyGreen else Color.White,
                        fontWeight = FontWeight.SemiBold,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                    Spacer(modifier = Modifier.height(2.dp))
                    Text(
                        text = song.artist,
                        style = MaterialTheme.typography.bodySmall,
                        color = Color.White.copy(alpha = 0.72f),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
                // The requester set on this button is the target of the row's Right move, and its
                // click removes this row's index.
                TextButton(
                    onClick = RemoveQueueIndexAction(onRemoveQueueIndex, index),
                    modifier = Modifier.size(36.dp).focusRequester(removeFocus),
                    shape = CircleShape,
                    colors = ButtonDefaults.textButtonColors(contentColor = Color.White.copy(alpha = 0.7f))
                ) {
                    Box(
                        contentAlignment = Alignment.Center,
                        modifier = Modifier.size(24.dp)
                    ) {
                        Icon(
                            imageVector = Icons.Default.Close,
                            contentDescription = "Remove",
                            modifier = Modifier.size(14.dp)
                        )
                    }
                }
            }
        }
    }
}
