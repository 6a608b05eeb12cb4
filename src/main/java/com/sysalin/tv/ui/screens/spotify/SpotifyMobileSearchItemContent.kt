/*
 * Draws one row of a search result list, choosing the row kind from the SearchResult variant and
 * wiring taps to the supplied callbacks; the current song and liked songs go to SongRow unchanged.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.vellenix.plus.music.data.model.BrowseType
import com.vellenix.plus.music.data.model.SearchResult
import com.vellenix.plus.music.data.model.Song

/** Renders one search result. */
internal class SpotifyMobileSearchItemContent(
    private val items: List<SearchResult>,
    private val currentSong: Song?,
    private val likedSongs: List<Song>,
    private val onPlaySong: (Song) -> Unit,
    private val onToggleLike: (Song) -> Unit,
    private val onOpenBrowse: (SearchResult) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Top tracks and plain tracks render the same SongRow; a Browse item becomes a LibraryRow
        // whose subtitle joins the non-blank type label and subtitle with a bullet, so a blank
        // subtitle leaves only the label with no trailing bullet, and only ARTIST items are
        // flagged as artists.
        when (val result = items[index]) {
            is SearchResult.TopTrack -> SongRow(result.song, currentSong, likedSongs, onPlaySong, onToggleLike)
            is SearchResult.Track -> SongRow(result.song, currentSong, likedSongs, onPlaySong, onToggleLike)
            is SearchResult.Browse -> LibraryRow(
                title = result.item.title,
                subtitle = listOf(typeLabel(result.item.type), result.item.subtitle).filter { it.isNotBlank() }.joinToString(" • "),
                imageUrl = result.item.thumbnailUrl,
                isArtist = result.item.type == BrowseType.ARTIST,
                onClick = { onOpenBrowse(result) }
            )
        }
    }
}
