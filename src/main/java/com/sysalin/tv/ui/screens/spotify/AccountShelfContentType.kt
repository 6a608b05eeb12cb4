/*
 * Turns a per-playlist content-type function into one that takes an index, by looking that index
 * up in items.
 */
package com.sysalin.tv.ui.screens.spotify

import com.vellenix.plus.music.spotify.SpotifyPlaylist

internal class AccountShelfContentType(
    private val contentType: (SpotifyPlaylist) -> Any?,
    private val items: List<SpotifyPlaylist>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
