/*
 * Two-argument composable for four parts of a dialog, sharing one state, action and callback.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

class SpotifyScreenLambda3(val state: MutableState<*>, val action: Function0<*>, val callback: Function1<*, *>, val classId: Int) : (Any?, Any?) -> Any? {
    override fun invoke(first: Any?, second: Any?): Any? {
        val composer = first as Composer
        val changed = second as Int
        // classId 0 to 2 call dialogTitle, dialogText and dialogConfirmButton, and any other value
        // calls dialogDismissButton. The casts run before this when, so wrong argument types fail
        // before any branch is chosen.
        return when (classId) {
            0 -> dialogTitle(state, action, callback, composer, changed)
            1 -> dialogText(state, action, callback, composer, changed)
            2 -> dialogConfirmButton(state, action, callback, composer, changed)
            else -> dialogDismissButton(state, action, callback, composer, changed)
        }
    }
}
