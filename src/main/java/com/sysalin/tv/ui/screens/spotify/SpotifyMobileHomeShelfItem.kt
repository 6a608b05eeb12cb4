/*
 * Renders one home shelf as a lazy-list item through SpShelf and reports clicks on its entries.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.vellenix.plus.music.data.model.HomeShelf
import com.vellenix.plus.music.data.model.ShelfItem

@Composable
internal fun LazyItemScope.SpotifyMobileHomeShelfItem(
    shelf: HomeShelf,
    onItemClick: (HomeShelf, ShelfItem) -> Unit,
) {
    // SpShelf supplies the item first and the shelf second, so the lambda swaps them to match
    // onItemClick.
    SpShelf(shelf) { item, from -> onItemClick(from, item) }
}
