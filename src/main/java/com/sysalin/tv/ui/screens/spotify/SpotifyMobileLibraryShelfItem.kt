/*
 * Renders one shelf item as a library row. Items whose browse ID starts with "UC" are drawn as
 * artists, and a null browse ID counts as not an artist.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.vellenix.plus.music.data.model.ShelfItem

@Composable
internal fun LazyItemScope.shelfItem(
    items: List<ShelfItem>,
    index: Int,
    onOpenShelfItem: (ShelfItem) -> Unit,
) {
    val item = items[index]
    // The click handler is remembered until the callback or the item changes.
    LibraryRow(
        item.title,
        item.subtitle,
        item.thumbnailUrl,
        isArtist = item.browseId?.startsWith("UC") == true,
        onClick = remember(onOpenShelfItem, item) { { onOpenShelfItem(item) } },
    )
}
