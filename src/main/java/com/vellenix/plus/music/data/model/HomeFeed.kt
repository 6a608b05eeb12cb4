package com.vellenix.plus.music.data.model

/** One page of the home feed and the token of the page after it (null at the end). */
data class HomeFeed(
    val shelves: List<HomeShelf>,
    val continuation: String?,
)
