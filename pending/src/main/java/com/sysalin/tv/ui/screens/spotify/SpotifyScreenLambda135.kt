/*
 * Turns one class into ten different single-argument callbacks. A classId fixed at construction
 * picks the branch, and each call casts the captured value and the argument to the types that
 * branch needs before passing them to a function of this package.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.vellenix.plus.music.data.model.BrowseItem
import com.vellenix.plus.music.data.model.ShelfItem
import com.vellenix.plus.music.spotify.LocalPlaylist
import com.vellenix.plus.music.spotify.SpotifyPlaylist

class SpotifyScreenLambda135(val listOrAction: Any, val classId: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        // A mismatched argument throws ClassCastException, for example a BrowseItem passed with
        // classId 2. Every classId outside 0 to 8 lands in the keyboard branch, so listOrAction
        // must then be a Function0.
        return when (classId) {
            0 -> openLocalPlaylist(listOrAction as SnapshotStateList<*>, arg as LocalPlaylist)
            1 -> showLocalPlaylistOptions(listOrAction as SnapshotStateList<*>, arg as LocalPlaylist)
            2 -> openShelfItem(listOrAction as SnapshotStateList<*>, arg as ShelfItem)
            3 -> openBrowseItem(listOrAction as SnapshotStateList<*>, arg as BrowseItem)
            4 -> openSpotifyPlaylist(listOrAction as SnapshotStateList<*>, arg as SpotifyPlaylist)
            5 -> selectLocalPlaylist(listOrAction as SnapshotStateList<*>, arg as LocalPlaylist)
            6 -> selectShelfItem(listOrAction as SnapshotStateList<*>, arg as ShelfItem)
            7 -> selectBrowseItem(listOrAction as SnapshotStateList<*>, arg as BrowseItem)
            8 -> selectSpotifyPlaylist(listOrAction as SnapshotStateList<*>, arg as SpotifyPlaylist)
            else -> runKeyboardAction(listOrAction as Function0<*>, arg as KeyboardActionScope)
        }
    }
}
