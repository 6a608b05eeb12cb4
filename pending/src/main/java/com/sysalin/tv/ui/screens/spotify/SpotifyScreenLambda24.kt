/*
 * Two-argument composable body for a playlist dialog. It captures four states, an action, a scope
 * and a one-argument callback, and each call adds the Composer and changed flags that Compose
 * supplies.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class SpotifyScreenLambda24(
    val firstState: MutableState<*>,
    val secondState: MutableState<*>,
    val thirdState: MutableState<*>,
    val fourthState: MutableState<*>,
    val action: Function0<*>,
    val scope: CoroutineScope,
    val callback: Function1<*, *>,
    val classId: Int
) : (Any?, Any?) -> Any? {
    override fun invoke(first: Any?, second: Any?): Any? {
        // classId 0 selects playlistDialogContent and any other value selects
        // playlistDialogActions, both with identical arguments.
        return when (classId) {
            0 -> playlistDialogContent(firstState, secondState, thirdState, fourthState, action, scope, callback, first as Composer, second as Int)
            else -> playlistDialogActions(firstState, secondState, thirdState, fourthState, action, scope, callback, first as Composer, second as Int)
        }
    }
}
