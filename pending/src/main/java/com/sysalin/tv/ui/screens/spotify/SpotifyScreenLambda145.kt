/*
 * Song callback that passes the captured Context and state, together with the Song argument, to
 * playSong when classId is 0 and to showSongOptions otherwise.
 */
package com.sysalin.tv.ui.screens.spotify

import android.content.Context
import androidx.compose.runtime.MutableState
import com.vellenix.plus.music.data.model.Song

class SpotifyScreenLambda145(val context: Context, val state: MutableState<*>, val classId: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        return when (classId) {
            0 -> playSong(context, state, arg as Song)
            else -> showSongOptions(context, state, arg as Song)
        }
    }
}
