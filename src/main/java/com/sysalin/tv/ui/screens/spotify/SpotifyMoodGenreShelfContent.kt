package com.sysalin.tv.ui.screens.spotify

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.remember

import com.vellenix.plus.music.data.model.HomeShelf
import com.vellenix.plus.music.data.model.ShelfItem

internal class SpotifyMoodGenreShelfContent(
    private val shelf: HomeShelf,
    private val onItemClick: (ShelfItem) -> Unit
) : Function1<LazyListScope, Unit> {

    override fun invoke(lazyListScope: LazyListScope) {
        val rowItems: List<ShelfItem> = this.shelf.items
        lazyListScope.itemsIndexed(
            rowItems,
            // The card's place, then its browse id, or video id when there is none, joined with the title (a shelf
            // holding one card twice gave two equal keys, which crash the row)
            key = { index, shelfItem -> "${index}_" + (shelfItem.browseId ?: shelfItem.videoId) + "_" + shelfItem.title }
        ) { _, shelfItem ->
            val onClick = remember(onItemClick, shelfItem) { { onItemClick(shelfItem) } }
            SpotifyShelfCard(shelfItem, false, false, onClick)
        }
    }
}
