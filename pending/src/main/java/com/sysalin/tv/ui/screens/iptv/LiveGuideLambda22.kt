package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

// Lambdas sintéticas compartidas: classId elige el cuerpo que se ejecuta (generado)

class LiveGuideLambda22(val onAction: Function0<*>, val state: MutableState<*>, val classId: Int) : Function1<Any?, Any?> {
    /**
     * p1 must be a FocusState; every classId other than 0 routes to the retro screen handler.
     */
    override fun invoke(p1: Any?): Any? = when (classId) {
        0 -> liveGuideFocusChanged(onAction, state, p1 as FocusState)
        else -> retroScreenFocusChanged(onAction, state, p1 as FocusState)
    }
}
