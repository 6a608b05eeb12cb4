/*
 * Holds a player UI state, a flag and five actions, and on each call forwards them with the
 * caller's composer to spotifyLambdaE when classId is 0 or spotifyLambdaF otherwise.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.runtime.Composer
import com.vellenix.plus.music.playback.MusicPlayerUiState

/** Synthetic lambdas extracted from SpotifyScreen.kt. */

class SpotifyScreenLambda51(val state: MusicPlayerUiState, val flag: Boolean, val action1: () -> Unit, val action2: () -> Unit, val action3: () -> Unit, val action4: () -> Unit, val action5: () -> Unit, val changed: Int, val classId: Int) : Function2<Composer, Int, Any?> { override fun invoke(composer: Composer, changedFlags: Int) = when(classId) {
          // All five actions share the type () -> Unit, so the compiler cannot detect them being
          // passed in the wrong order.
          0 -> spotifyLambdaE(state, flag, action1, action2, action3, action4, action5, changed, composer, changedFlags)
          else -> spotifyLambdaF(state, flag, action1, action2, action3, action4, action5, changed, composer, changedFlags)
        } }
