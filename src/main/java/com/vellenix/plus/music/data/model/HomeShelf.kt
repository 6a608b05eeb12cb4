package com.vellenix.plus.music.data.model

/**
 * A titled row of cards. [moreBrowseId] and [moreParams] open the shelf's full
 * list when it has a "more" button.
 */
data class HomeShelf(
    val title: String,
    val items: List<ShelfItem>,
    val subtitle: String? = null,
    val moreBrowseId: String? = null,
    val moreParams: String? = null,
)
