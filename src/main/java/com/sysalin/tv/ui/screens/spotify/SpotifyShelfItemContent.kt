/*
 * Renders one shelf card per lazy-row index and serves as the item body that
 * SpotifyShelfLazyRowContent hands to the row. A card is marked current when its videoId equals
 * the current song's videoId, and it shows as playing only if playback is also on.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import com.vellenix.plus.music.data.model.HomeShelf
import com.vellenix.plus.music.data.model.ShelfItem
import com.vellenix.plus.music.data.model.Song
import kotlin.Unit
import kotlin.jvm.functions.Function4

internal class SpotifyShelfItemContent(
    private val items: List<ShelfItem>,
    private val currentSong: Song?,
    private val isPlaying: Boolean,
    private val onItemClick: (ShelfItem, String?) -> Unit,
    private val shelf: HomeShelf
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    /**
     * A card with a null videoId is never current, even with no song loaded: videoId null and
     * currentSong null gives false, not a null-equals-null match.
     */
    override fun invoke(
        scope: LazyItemScope,
        nestedIndex: Int,
        nestedComposer: Composer,
        nestedChanged: Int
    ) {
        // Runs the card's composable body with the composer Compose handed in.
        val content: @Composable () -> Unit = {
        val element = items[nestedIndex]
        val isCurrent = element.videoId != null && element.videoId == currentSong?.videoId
        val isPlayingCurrentSong = isCurrent && isPlaying
        SpotifyShelfCard(
            item = element,
            isPlaying = isPlayingCurrentSong,
            isCurrent = isCurrent,
            onClick = remember(onItemClick, element, shelf) {
                // Remembered per handler, element and shelf, so the card keeps one click object
                // across recompositions.
                SpotifyHomeItemClick(onItemClick, element, shelf)
            }
        )
        }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(nestedComposer, nestedChanged)
    }
}
