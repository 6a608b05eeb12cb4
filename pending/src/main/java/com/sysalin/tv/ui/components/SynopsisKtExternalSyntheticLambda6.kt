/*
 * Shares one focus-change callback type among SynopsisKt, CollectionRowSectionKt and
 * GridContentCardKt. Each instance captures a Function0 and a state holder, and invoke forwards
 * them with the incoming FocusState to the target chosen by $r8$classId.
 */
package com.sysalin.tv.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

// Shared focus-change lambda holder; the class id selects which lambda body is invoked.
class `SynopsisKt$$ExternalSyntheticLambda6`(function: Function0<*>, state: MutableState<*>, classId: Int) : (Any?) -> Any? {
    @JvmField val `$r8$classId`: Int = classId
    @JvmField val `f$0`: Function0<*> = function
    @JvmField val `f$1`: MutableState<*> = state

    /**
     * Ids 0 and 1 pick the first two targets and every other value picks GridContentCardKt. A
     * non-FocusState argument throws ClassCastException.
     */
    override fun invoke(argument: Any?): Any? {
        return when (this.`$r8$classId`) {
            0 -> {
                val state = this.`f$1`
                val focusState = argument as FocusState
                SynopsisKt.`$r8$lambda$k_tbkSOFMh9pdDUyX0koP4FSYeU`(this.`f$0`, state, focusState)
            }
            1 -> {
                val state = this.`f$1`
                val focusState = argument as FocusState
                CollectionRowSectionKt.`$r8$lambda$9FYNkbeKZ9E07oSo7tnMi6HZKlA`(this.`f$0`, state, focusState)
            }
            else -> {
                val state = this.`f$1`
                val focusState = argument as FocusState
                GridContentCardKt.`$r8$lambda$QP4ol05JjLbzVZ0dUo3qFxTjjEo`(this.`f$0`, state, focusState)
            }
        }
    }
}
