package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.MutableState

// Clears the pending focus target of the guide.
internal class ClearPendingFocus(
    private val pendingFocus: MutableState<Pair<String, Long>?>,
) : Function0<Unit> {
    override fun invoke() {
        // Setting null means no row holds a pending focus request, so none will try to claim
        // focus.
        pendingFocus.value = null
    }

}
