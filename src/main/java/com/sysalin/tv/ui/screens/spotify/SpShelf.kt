package com.sysalin.tv.ui.screens.spotify

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import com.vellenix.plus.music.data.model.HomeShelf
import com.vellenix.plus.music.data.model.ShelfItem

/** A shelf of the phone layout: its title and a row of cover cards; a tap hands on the card and its shelf. */
@Composable
internal fun SpShelf(shelf: HomeShelf, onItemClick: (ShelfItem, HomeShelf) -> Unit) {
    Column {
        SectionTitle(title = shelf.title)
        LazyRow(contentPadding = PaddingValues(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            val shelfItems = shelf.items
            @Suppress("UNCHECKED_CAST")
            val itemKey = `SpotifyMobileKt$SpShelf$lambda$1$0$0$$inlined$items$default$2`(
                { (it as ShelfItem).let { item -> "${item.browseId ?: item.videoId}_${item.title}" } }, shelfItems,
            ) as (Int) -> Any
            @Suppress("UNCHECKED_CAST")
            items(
                shelfItems.size,
                // The card's place joins its key: a shelf holding one card twice gave two equal keys, which crash the row.
                key = { index -> "${index}_${itemKey(index)}" },
                contentType = `SpotifyMobileKt$SpShelf$lambda$1$0$0$$inlined$items$default$3`(
                    `SpotifyMobileKt$SpShelf$lambda$1$0$0$$inlined$items$default$1`, shelfItems,
                ) as (Int) -> Any?,
            ) { index ->
                // The card reports the shelf's title; this shelf's callers take the shelf itself.
                val card = remember(shelfItems, shelf, onItemClick) { SpShelfItem(shelfItems, shelf) { item, _ -> onItemClick(item, shelf) } }
                card.invoke(this, index)
            }
        }
    }
}
