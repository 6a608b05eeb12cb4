package com.vellenix.plus.music.data

import com.vellenix.plus.music.data.model.ShelfItem

/**
 * Reads the artwork URL of a shelf item.
 */
internal val moodGenreArtwork: (ShelfItem) -> String? = ShelfItem::thumbnailUrl
