package com.vellenix.plus.music.data.model

/** A card on a shelf: a playable video when [videoId] is set, else a page to browse. */
data class ShelfItem(
    val title: String,
    val subtitle: String,
    val thumbnailUrl: String?,
    val videoId: String?,
    val browseId: String?,
)
