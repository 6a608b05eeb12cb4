/*
 * Zero-argument selection callback that passes the captured MoodGenre, CoroutineScope and two
 * states to onMoodGenreSelected for classId 0, otherwise to onGenreCardSelected, returning the
 * handler's result.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.runtime.MutableState
import com.vellenix.plus.music.data.model.MoodGenre
import kotlinx.coroutines.CoroutineScope

class SpotifyScreenKtExternalSyntheticLambda130(
    val genre: MoodGenre,
    val scope: CoroutineScope,
    val state: MutableState<*>,
    val otherState: MutableState<*>,
    val classId: Int
) : Function0<Any?> {
    public override fun invoke(): Any? {
        return when (classId) {
            0 -> onMoodGenreSelected(genre, scope, state, otherState)
            else -> onGenreCardSelected(genre, scope, state, otherState)
        }
    }
}
