/*
 * Copies each focus change, both gained and lost, into a shared MutableState through setFocused,
 * so readers of that state see the current focus.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

internal class IptvCatalogFocusChanged(
    private val focused: MutableState<Boolean>
) : (FocusState) -> Unit {
    override fun invoke(p1: FocusState) {
        setFocused(this.focused, p1.isFocused)
    }
}
