package com.sysalin.tv.ui.screens.spotify

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.remember

import com.vellenix.plus.music.data.model.HomeShelf
import com.vellenix.plus.music.data.model.ShelfItem

internal class SpotifyMoodGenreShelfContent(
    private val shelf: HomeShelf,
    private val onItemClick: (ShelfItem) -> Unit
) : Function1<LazyListScope, Unit> {

    override fun invoke(lazyListScope: LazyListScope) {
        val rowItems: List<ShelfItem> = this.shelf.items
        lazyListScope.items(
            rowItems,
            // Browse id, or video id when there is none, joined with the title
            key = { shelfItem -> (shelfItem.browseId ?: shelfItem.videoId) + "_" + shelfItem.title }
        ) { shelfItem ->
            val onClick = remember(onItemClick, shelfItem) { { onItemClick(shelfItem) } }
            SpotifyShelfCard(shelfItem, false, false, onClick)
        }
    }
}
