/*
 * Two-argument callback over one state. classId 0 treats the arguments as a Composer and changed
 * flags for importPlaylistDialogContent, and any other value treats them as two Ints for
 * onImportProgress.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

class SpotifyScreenLambda194(val classId: Int, val state: MutableState<*>) : (Any?, Any?) -> Any? {
    override fun invoke(first: Any?, second: Any?): Any? {
        return when (classId) {
            0 -> importPlaylistDialogContent(state, first as Composer, second as Int)
            else -> SpotifyImportPlaylistDialogCallbacks.onImportProgress(state, first as Int, second as Int)
        }
    }
}
