/*
 * A content-type function that returns null for every local playlist it is given.
 */
package com.sysalin.tv.ui.screens.spotify

import com.vellenix.plus.music.spotify.LocalPlaylist

internal object PlaylistPickerNoContentType : (LocalPlaylist) -> Any? {
    override fun invoke(p1: LocalPlaylist): Any? = null
}
