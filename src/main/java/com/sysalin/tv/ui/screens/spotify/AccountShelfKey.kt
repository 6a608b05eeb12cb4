/*
 * Turns a per-playlist key function into one that takes an index, by reading items at that index.
 */
package com.sysalin.tv.ui.screens.spotify

import com.vellenix.plus.music.spotify.SpotifyPlaylist

internal class AccountShelfKey(
    private val key: (SpotifyPlaylist) -> Any?,
    private val items: List<SpotifyPlaylist>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
