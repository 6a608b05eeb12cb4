package com.vellenix.plus.music.data.model

/** An artist's albums and singles, found by a lookup apart from the artist page. */
data class ArtistCounts(
    val albums: List<ShelfItem>,
    val singles: List<ShelfItem>,
)
