/*
 * A content-type function that returns null for every playlist it is given.
 */
package com.sysalin.tv.ui.screens.spotify

import com.vellenix.plus.music.spotify.SpotifyPlaylist

internal object AccountRowsNoContentType : (SpotifyPlaylist) -> Any? {
    override fun invoke(p1: SpotifyPlaylist): Any? = null
}
