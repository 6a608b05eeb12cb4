package com.sysalin.tv.ui.screens.spotify

import androidx.compose.foundation.lazy.LazyListScope
import com.vellenix.plus.music.data.model.HomeShelf
import com.vellenix.plus.music.data.model.ShelfItem

/**
 * Emits the shelf's items into a LazyRow, keyed by browse id and title.
 */
internal class LazyShelfRowContent(
    private val shelf: HomeShelf,
    private val onOpenShelfItem: (ShelfItem) -> Unit,
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        // Read once so key, content type and card all index the same list.
        val shelfItems = shelf.items
        // Keys must be unique within the row; two items sharing browse id and title would collide.
        scope.items(
            count = shelfItems.size,
            key = { index ->
                val item = shelfItems[index]
                "${item.browseId}_${item.title}"
            },
            // Every item has a null content type.
            contentType = { null },
        ) { index ->
            val item = shelfItems[index]
            // The card gets the item captured by this index.
            SpotifyShelfCard(
                item,
                false,
                false,
                { onOpenShelfItem(item) },
            )
        }
    }
}
