/*
 * A no-argument click handler bound to one shelf item. Calling it passes that item and the shelf's
 * title to onItemClick.
 */
package com.sysalin.tv.ui.screens.spotify

import com.vellenix.plus.music.data.model.HomeShelf
import com.vellenix.plus.music.data.model.ShelfItem

class SpotifyHomeItemClick(
    private val onItemClick: (ShelfItem, String?) -> Unit,
    private val item: ShelfItem,
    private val shelf: HomeShelf
) : () -> Unit {
    override fun invoke() {
        this.onItemClick.invoke(this.item, this.shelf.title)
    }
}
