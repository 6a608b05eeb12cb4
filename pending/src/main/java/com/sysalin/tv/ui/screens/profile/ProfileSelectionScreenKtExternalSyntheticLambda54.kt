/*
 * Receives a focus change and passes it, together with a stored function and state, to a single
 * screen function.
 */
package com.sysalin.tv.ui.screens.profile

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

// Focus change callback for a profile screen button.
class `ProfileSelectionScreenKt$$ExternalSyntheticLambda54` : Function1<Any?, Any?> {
    @JvmField
    val `f$0`: Function0<*>
    @JvmField
    val `f$1`: MutableState<*>

    /**
     * The state is the first parameter but is stored in f$1. The function is stored in f$0 and is
     * passed first at the call.
     */
    constructor(state: MutableState<*>, function: Function0<*>) {
        `f$0` = function
        `f$1` = state
    }

    /**
     * p1 must be a FocusState, or the cast throws.
     */
    override fun invoke(p1: Any?): Any? {
        val state = `f$1`
        val focusState = p1 as FocusState
        return ProfileSelectionScreenKt.`$r8$lambda$faFecvKi8swH9tigOHeS_kh8_rc`(`f$0`, state, focusState)
    }
}
