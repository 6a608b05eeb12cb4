/*
 * Index-based content type for the now-playing queue, returning null for every in-range index.
 */
package com.sysalin.tv.ui.screens.spotify

import com.vellenix.plus.music.data.model.Song

internal fun nowPlayingContentType(items: List<Song>) = { index: Int ->
    items[index]
    null
}
