/*
 * Adapts a two-string callback to one of two screen functions, chosen by classId, passing along
 * the captured state and list unchanged.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

/** Synthetic lambdas extracted from SpotifyScreen.kt. */

class SpotifyScreenLambda41(val state: MutableState<*>, val list: SnapshotStateList<*>, val classId: Int) : Function2<String, String, Any?> { override fun invoke(first: String, second: String) = when(classId) {
              // Only classId 0 reaches spotifyLambdaA; every other value falls to spotifyLambdaB.
              0 -> spotifyLambdaA(state, list, first, second)
              else -> spotifyLambdaB(state, list, first, second)
            } }
