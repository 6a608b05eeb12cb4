/*
 * Carries a player UI state, a flag, eight actions, four callbacks, a content function and two
 * captured change masks, and forwards them all with the caller's composer to spotifyLambdaL when
 * classId is 0 or spotifyLambdaM otherwise. changed and changed1 are fixed at construction, while
 * changedFlags comes from each call.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.runtime.Composer
import com.vellenix.plus.music.playback.MusicPlayerUiState

/** Synthetic lambdas extracted from SpotifyScreen.kt. */

class SpotifyScreenLambda93(val state: MusicPlayerUiState, val flag: Boolean, val action1: () -> Unit, val action2: () -> Unit, val action3: () -> Unit, val action4: () -> Unit, val callback1: (Any?) -> Unit, val callback2: (Any?) -> Unit, val action5: () -> Unit, val action6: () -> Unit, val action7: () -> Unit, val action8: () -> Unit, val callback3: (Any?) -> Unit, val callback4: (Any?) -> Unit, val content: Function2<Any?, Any?, Any?>, val changed: Int, val changed1: Int, val classId: Int) : Function2<Composer, Int, Any?> { override fun invoke(composer: Composer, changedFlags: Int) = when(classId) {
          // Both targets take an identical argument list, so same-typed actions and callbacks must
          // keep this order in each.
          0 -> spotifyLambdaL(state, flag, action1, action2, action3, action4, callback1, callback2, action5, action6, action7, action8, callback3, callback4, content, changed, changed1, composer, changedFlags)
          else -> spotifyLambdaM(state, flag, action1, action2, action3, action4, callback1, callback2, action5, action6, action7, action8, callback3, callback4, content, changed, changed1, composer, changedFlags)
        } }
