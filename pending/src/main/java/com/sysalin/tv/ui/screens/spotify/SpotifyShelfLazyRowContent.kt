package com.sysalin.tv.ui.screens.spotify

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.ComposableLambdaImpl
import com.vellenix.plus.music.data.model.HomeShelf
import com.vellenix.plus.music.data.model.ShelfItem
import com.vellenix.plus.music.data.model.Song
import kotlin.Unit
import kotlin.jvm.functions.Function1

internal class SpotifyShelfLazyRowContent(
    private val shelf: HomeShelf,
    private val currentSong: Song?,
    private val isPlaying: Boolean,
    private val onItemClick: (ShelfItem, String) -> Unit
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
        val contentTypeFunction = ShelfItemContentTypeFunction
        val directContentType = ShelfItemContentType(contentTypeFunction as (Any) -> Any?, items)
        val directContent = SpotifyShelfItemContent(items, currentSong, isPlaying, onItemClick, shelf)
        // Wraps the row content as a restartable composable lambda; the numeric key identifies
        // this lambda to the composer.
        val inputs = ComposableLambdaImpl(802480018, directContent, true)
        lazyListScope.items(n, key, directContentType, inputs)
    }
}
