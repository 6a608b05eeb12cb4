/*
 * Turns a two-argument item callback into a no-argument click handler by binding the item and its
 * shelf. invoke runs invoke_2 and returns Unit.
 */
package com.sysalin.tv.ui.screens.spotify

import com.vellenix.plus.music.data.model.HomeShelf
import com.vellenix.plus.music.data.model.ShelfItem

/**
 * Click action for a shelf item: reports the item together with its shelf's title.
 */
internal class `SpotifyMobileKt$SpShelf$2$1$1$1$1$1`(
    originalLambdaName_onItemClick: (ShelfItem, String) -> Unit,
    originalLambdaName_item: ShelfItem,
    originalLambdaName_shelf: HomeShelf,
) : Function0<Any?> {

    internal val onItemClick: (ShelfItem, String) -> Unit = originalLambdaName_onItemClick
    internal val item: ShelfItem = originalLambdaName_item
    internal val shelf: HomeShelf = originalLambdaName_shelf

    override fun invoke(): Any? {
        invoke_2()
        return Unit
    }

    fun invoke_2() {
        // The second argument is the shelf's title string, not the shelf itself.
        onItemClick.invoke(item, shelf.title)
    }
}
