/*
 * Turns a per-item key function into an index-based key lookup over shelf items.
 */
package com.sysalin.tv.ui.screens.spotify

import com.vellenix.plus.music.data.model.ShelfItem

internal fun shelfKey(key: (ShelfItem) -> Any, items: List<ShelfItem>) = { index: Int ->
    key(items[index])
}
