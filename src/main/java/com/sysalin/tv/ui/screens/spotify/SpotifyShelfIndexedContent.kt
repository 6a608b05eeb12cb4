/*
 * Renders one home-screen shelf per lazy-list index as a title block above a horizontal row of
 * cards, acting as the item body that a lazy list calls with its scope, index, composer and change
 * flags. Near the end of the shelf list it starts a load-more effect keyed on the shelf count, so
 * each time the list grows another load can be triggered.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.lazy.LazyRow
import com.vellenix.plus.music.data.model.HomeShelf
import com.vellenix.plus.music.data.model.ShelfItem
import com.vellenix.plus.music.data.model.Song
import kotlin.Unit
import kotlin.jvm.functions.Function4

internal class SpotifyShelfIndexedContent(
    private val items: List<HomeShelf>,
    private val shelves: List<HomeShelf>,
    private val onLoadMore: () -> Unit,
    private val currentSong: Song?,
    private val isPlaying: Boolean,
    private val onItemClick: (ShelfItem, String?) -> Unit
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    /**
     * index selects the shelf from items, so an index past the end throws before anything is
     * drawn.
     */
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        nestedComposer: Composer,
        nestedChanged: Int
    ) {
        // Runs the shelf's composable body with the composer Compose handed in.
        val content: @Composable () -> Unit = {
        val shelf = items[index]
        val shouldPrefetch = index >= shelves.size - 2
        if (shouldPrefetch) {
            // Prefetch fires for the last two indexes of shelves: with 10 shelves, indexes 8 and 9
            // qualify. Keying on shelves.size restarts the effect only when the count changes, not
            // on every recomposition.
            LaunchedEffect(shelves.size) {
                spotifyHomeLoadMore(onLoadMore)
            }
        }

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Column(horizontalAlignment = Alignment.Start) {
                androidx.compose.material3.Text(
                    text = shelf.title,
                    color = Color.White,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold
                )
                // A blank subtitle such as "  " is hidden just like a null one, so no empty second
                // line is drawn.
                if (!shelf.subtitle.isNullOrBlank()) {
                    androidx.compose.material3.Text(
                        text = shelf.subtitle,
                        color = Color(0xFFB3B3B3),
                        fontSize = 13.sp,
                        maxLines = 1
                    )
                }
            }

            LazyRow(
                contentPadding = PaddingValues(end = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(14.dp),
                content = remember(shelf, currentSong, isPlaying, onItemClick) {
                    // Remembered so LazyRow gets the same content object until the shelf, current
                    // song, play state or click handler changes.
                    SpotifyShelfLazyRowContent(shelf, currentSong, isPlaying, onItemClick)
                }
            )
        }
        }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(nestedComposer, nestedChanged)
    }
}
