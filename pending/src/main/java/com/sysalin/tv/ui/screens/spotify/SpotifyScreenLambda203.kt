/*
 * Callback bound to one Song and state. classId 0 expects an existing LocalPlaylist and calls
 * addSongToPlaylist, and any other value expects a String and calls addSongToNewPlaylist.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.runtime.MutableState
import com.vellenix.plus.music.data.model.Song
import com.vellenix.plus.music.spotify.LocalPlaylist

class SpotifyScreenLambda203(val song: Song, val state: MutableState<*>, val classId: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        return when (classId) {
            0 -> addSongToPlaylist(song, state, arg as LocalPlaylist)
            else -> addSongToNewPlaylist(song, state, arg as String)
        }
    }
}
