/*
 * Renders one local playlist as a lazy-list item: the playlist at the given index is wrapped in a
 * ShelfItem and shown by SpotifyShelfCard. The card's click action opens that playlist and is
 * remembered per playlist and callback.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment

import com.vellenix.plus.music.data.model.ShelfItem
import com.vellenix.plus.music.spotify.LocalPlaylist

internal class SpotifyLibraryPlaylistItemContent(
    private val items: List<LocalPlaylist>,
    private val onOpenLocalPlaylist: (LocalPlaylist) -> Unit
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

    /**
     * An index outside items makes the get throw before anything is drawn.
     */
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        // Runs the card's composable body with the composer Compose handed in.
        val content: @Composable () -> Unit = {
        val playlist = this.items.get(index)
        Box(contentAlignment = Alignment.TopStart) {
            // Title, subtitle, thumbnail and browse id are copied over, but videoId stays null, so
            // the browse id is the card's only id.
            val item = ShelfItem(
                title = playlist.title,
                subtitle = playlist.subtitle,
                thumbnailUrl = playlist.thumbnailUrl,
                videoId = null,
                browseId = playlist.browseId
            )
            // The two false arguments are the same for every playlist card.
            SpotifyShelfCard(
                item,
                false,
                false,
                remember(onOpenLocalPlaylist, playlist) {
                    // Keyed on the callback and the playlist, so one action object is reused until
                    // either of them changes.
                    OpenLocalPlaylistAction(
                        onOpenLocalPlaylist = onOpenLocalPlaylist,
                        playlist = playlist
                    )
                }
            )
        }
        }
        // As with shelf items, the composable body runs with the composer and change flags given
        // to invoke.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer, changed)
    }
}
