/*
 * Focus listener for the category panel that passes the focused flag to setCategoryFocused on
 * every focus change.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

class CategoryFocusLambda(
    private val focused: MutableState<Boolean>,
) : (FocusState) -> Unit {
    override fun invoke(it: FocusState) {
        setCategoryFocused(focused, it.isFocused)
    }
}
