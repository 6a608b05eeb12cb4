package com.sysalin.tv.ui.screens.spotify

import com.vellenix.plus.music.data.model.ShelfItem

internal object ShelfItemKeyFunction : (ShelfItem) -> Any {
    override fun invoke(item: ShelfItem): Any {
        // Uses browseId, or videoId when it is null, plus the title; for example "abc_Hits".
        return "${item.browseId ?: item.videoId}_${item.title}"
    }
}
