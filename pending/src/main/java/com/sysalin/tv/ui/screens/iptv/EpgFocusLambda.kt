/*
 * Focus listener for an EPG entry that mirrors focus into a flag and, only on gaining focus,
 * stores its id as the focus target.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

class EpgFocusLambda(
    private val id: String,
    private val focused: MutableState<Boolean>,
    private val focusChannelId: MutableState<String?>,
) : (FocusState) -> Unit {
    override fun invoke(it: FocusState) {
        setEpgFocused(focused, it.isFocused)
        if (it.isFocused) setFocusChannelId(focusChannelId, id)
    }
}
