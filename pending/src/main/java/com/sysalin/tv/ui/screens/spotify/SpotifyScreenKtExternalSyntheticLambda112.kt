/*
 * Two-argument composable content callback that renders a song menu: classId 0 calls
 * songMenuContent and any other value calls detailSongMenuContent, each given the six captured
 * values in constructor order.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import com.vellenix.plus.music.data.model.Song

class SpotifyScreenKtExternalSyntheticLambda112(
    val song: Song,
    val list: List<*>,
    val callback: Function1<*, *>,
    val state: MutableState<*>,
    val action: Function0<*>,
    val otherCallback: Function1<*, *>,
    val classId: Int
) : Function2<Any?, Any?, Any?> {
    /**
     * The first argument is cast to the Composer and the second to an Int, and both are appended
     * after the captured values, so passing them in the other order throws ClassCastException.
     */
    public override fun invoke(p0: Any?, p1: Any?): Any? {
        return when (classId) {
            0 -> {
                val composer = p0 as Composer
                val intValue = p1 as Int
                songMenuContent(song, list, callback, state, action, otherCallback, composer, intValue)
            }
            else -> {
                val composer = p0 as Composer
                val intValue = p1 as Int
                detailSongMenuContent(song, list, callback, state, action, otherCallback, composer, intValue)
            }
        }
    }
}
