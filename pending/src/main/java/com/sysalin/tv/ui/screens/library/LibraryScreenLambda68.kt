/*
 * Routes one untyped argument, together with the captured keyboard controller and mutable state,
 * to either a focus-change handler or a keyboard-action handler.
 */
package com.sysalin.tv.ui.screens.library

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.platform.SoftwareKeyboardController

/** Keyboard related lambda; [classId] picks focus change or keyboard action handling. */
class LibraryScreenLambda68(
    val keyboardController: SoftwareKeyboardController?,
    val state: MutableState<Any?>,
    val classId: Int,
) : Function1<Any?, Any?> {

    override fun invoke(obj: Any?): Any? {
        // classId 0 expects a FocusState, and any other value expects a KeyboardActionScope. An
        // argument of the wrong type fails the cast.
        return when (classId) {
            0 -> libraryFocusChanged(keyboardController, state, obj as FocusState)
            else -> libraryKeyboardAction(keyboardController, state, obj as KeyboardActionScope)
        }
    }
}
