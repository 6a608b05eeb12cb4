package com.sysalin.tv.ui.screens.spotify

import com.vellenix.plus.music.data.model.ShelfItem

internal object ShelfItemKeyFunction : (ShelfItem) -> Any {
    /** A home shelf card's key: [SpotifyHomeShelfItemKey], its video id (or browse id) and title. */
    override fun invoke(item: ShelfItem): Any = SpotifyHomeShelfItemKey()(item)
}
