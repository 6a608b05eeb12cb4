/*
 * Builds a no-argument click handler that passes the captured shelf item to onOpenShelfItem.
 */
package com.sysalin.tv.ui.screens.spotify

import com.vellenix.plus.music.data.model.ShelfItem

private fun SpotifyMobileLibraryShelfItemClick(
    onOpenShelfItem: (ShelfItem) -> Unit,
    item: ShelfItem,
): () -> Unit = { onOpenShelfItem(item) }
