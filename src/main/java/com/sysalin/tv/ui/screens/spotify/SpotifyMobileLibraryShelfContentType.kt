/*
 * Turns a per-item content-type function into an index-based lookup over shelf items.
 */
package com.sysalin.tv.ui.screens.spotify

import com.vellenix.plus.music.data.model.ShelfItem

internal fun shelfContentType(contentType: (ShelfItem) -> Any?, items: List<ShelfItem>) = { index: Int ->
    contentType(items[index])
}
