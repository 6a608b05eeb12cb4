package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.MutableState

/** Writes a focus change into the state a card or row draws its focus from. */
internal fun setFocused(state: MutableState<Boolean>, focused: Boolean) {
    state.value = focused
}
