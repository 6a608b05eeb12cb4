/*
 * Focus-change callback that passes each FocusState's isFocused flag to setSearchFocused on the
 * shared focused state.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

private class FocusTrackingListener(private val focused: MutableState<Boolean>) : (FocusState) -> Unit {
    override operator fun invoke(it: FocusState) { focused.setSearchFocused(it.isFocused) }
}
