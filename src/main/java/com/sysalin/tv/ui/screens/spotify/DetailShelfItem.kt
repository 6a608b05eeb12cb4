/*
 * Draws the shelf at a list index and forwards items opened in it to the callback.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.vellenix.plus.music.data.model.HomeShelf
import com.vellenix.plus.music.data.model.ShelfItem

class DetailShelfItem(
    private val items: List<HomeShelf>,
    private val onOpenShelfItem: (ShelfItem) -> Unit
) {
@Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        val shelf = items[index]
        // The shelf passes back a second value, which is dropped here, so only the item reaches
        // onOpenShelfItem.
        SpShelf(shelf) { item, _ ->
            onOpenShelfItem(item)
        }
    }
}
