package com.sysalin.tv.ui.screens.spotify

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.vellenix.plus.music.data.model.HomeShelf
import com.vellenix.plus.music.data.model.ShelfItem
import com.vellenix.plus.music.data.model.Song
import kotlin.Unit

internal class SpotifyShelfLazyRowContent(
    private val shelf: HomeShelf,
    private val currentSong: Song?,
    private val isPlaying: Boolean,
    private val onItemClick: (ShelfItem, String?) -> Unit
) : Function1<LazyListScope, Unit> {
    override fun invoke(
        lazyListScope: LazyListScope
    ) {
        val items = shelf.items
        val keyFunction = ShelfItemKeyFunction
        val n = items.size
        // Keys and content types are looked up per index from the same list passed as the count,
        // so n and items must stay in step.
        val key = ShelfItemKey(keyFunction as (Any) -> Any, items)
        // Shelf cards share one content type.
        val contentTypeFunction: (Any) -> Any? = { null }
        val directContentType = ShelfItemContentType(contentTypeFunction, items)
        val directContent = SpotifyShelfItemContent(items, currentSong, isPlaying, onItemClick, shelf)
        // The card content is handed to the list as the composable item lambda it implements.
        @Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
        val inputs = directContent as @Composable LazyItemScope.(Int) -> Unit
        // The card's place joins its key: a shelf holding one card twice gave two equal keys, which crash the row.
        lazyListScope.items(n, { index -> "${index}_${key(index)}" }, directContentType, inputs)
    }
}
