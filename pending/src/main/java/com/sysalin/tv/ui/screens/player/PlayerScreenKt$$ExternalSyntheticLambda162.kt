/*
 * Holds twenty-three captured values: focus requesters, the view model, states, two Booleans, a
 * list, a callback and three float states. It forwards all of them, followed by the
 * AnimatedVisibilityScope, Composer and Int it receives, to a single PlayerScreenKt function.
 * There is no id and no branching, so every invoke reaches the same target. The fields are passed
 * in index order, f$0 to f$22, so the target's parameter list must stay in step with that order.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester

class `PlayerScreenKt$$ExternalSyntheticLambda162` : Function3<Any?, Any?, Any?, Any?> {
    @JvmField val `f$0`: FocusRequester
    @JvmField val `f$1`: FocusRequester
    @JvmField val `f$2`: PlayerViewModel
    @JvmField val `f$3`: State<*>
    @JvmField val `f$4`: MutableState<*>
    /**
     * f$5 and f$11 are the two Booleans. They are fixed at construction, so a changed value
     * reaches the target only through a new instance.
     */
    @JvmField val `f$5`: Boolean
    @JvmField val `f$6`: List<*>
    @JvmField val `f$7`: FocusRequester
    @JvmField val `f$8`: FocusRequester
    @JvmField val `f$9`: FocusRequester
    /**
     * A no-argument callback handed unchanged to the target; invoke itself never calls it.
     */
    @JvmField val `f$10`: Function0<*>
    @JvmField val `f$11`: Boolean
    @JvmField val `f$12`: MutableState<*>
    @JvmField val `f$13`: MutableState<*>
    @JvmField val `f$14`: MutableState<*>
    @JvmField val `f$15`: State<*>
    @JvmField val `f$16`: State<*>
    @JvmField val `f$17`: MutableState<*>
    @JvmField val `f$18`: MutableState<*>
    @JvmField val `f$19`: MutableState<*>
    /**
     * The float states are fixed holders, but the target can read their current values on every
     * call.
     */
    @JvmField val `f$20`: MutableFloatState
    @JvmField val `f$21`: MutableFloatState
    @JvmField val `f$22`: MutableFloatState

    /**
     * Parameters map one to one onto f$0 through f$22, and state, state2 and state3 are stored as
     * read-only State in f$3, f$15 and f$16. Moving any parameter means changing both this mapping
     * and the call in invoke.
     */
    constructor(focusRequester: FocusRequester, focusRequester2: FocusRequester, playerViewModel: PlayerViewModel, state: MutableState<*>, mutableState: MutableState<*>, z: Boolean, list: List<*>, focusRequester3: FocusRequester, focusRequester4: FocusRequester, focusRequester5: FocusRequester, function0: Function0<*>, z2: Boolean, mutableState2: MutableState<*>, mutableState3: MutableState<*>, mutableState4: MutableState<*>, state2: MutableState<*>, state3: MutableState<*>, mutableState5: MutableState<*>, mutableState6: MutableState<*>, mutableState7: MutableState<*>, mutableFloatState: MutableFloatState, mutableFloatState2: MutableFloatState, mutableFloatState3: MutableFloatState) {
        this.`f$0` = focusRequester
        this.`f$1` = focusRequester2
        this.`f$2` = playerViewModel
        this.`f$3` = state
        this.`f$4` = mutableState
        this.`f$5` = z
        this.`f$6` = list
        this.`f$7` = focusRequester3
        this.`f$8` = focusRequester4
        this.`f$9` = focusRequester5
        this.`f$10` = function0
        this.`f$11` = z2
        this.`f$12` = mutableState2
        this.`f$13` = mutableState3
        this.`f$14` = mutableState4
        this.`f$15` = state2
        this.`f$16` = state3
        this.`f$17` = mutableState5
        this.`f$18` = mutableState6
        this.`f$19` = mutableState7
        this.`f$20` = mutableFloatState
        this.`f$21` = mutableFloatState2
        this.`f$22` = mutableFloatState3
    }

    // kotlin.jvm.functions.Function3
    override fun invoke(obj: Any?, obj2: Any?, obj3: Any?): Any? {
        // Casts run in argument order, so a wrong scope type fails before the Composer or Int is
        // checked.
        val animatedVisibility = obj as AnimatedVisibilityScope
        val composer = obj2 as Composer
        val intValue = obj3 as Int
        // All twenty-three fields come before the three call arguments in this call.
        return PlayerScreenKt.`$r8$lambda$IW3uWLlNe8ej_iEKtS7VbhhVUAU`(this.`f$0`, this.`f$1`, this.`f$2`, this.`f$3`, this.`f$4`, this.`f$5`, this.`f$6`, this.`f$7`, this.`f$8`, this.`f$9`, this.`f$10`, this.`f$11`, this.`f$12`, this.`f$13`, this.`f$14`, this.`f$15`, this.`f$16`, this.`f$17`, this.`f$18`, this.`f$19`, this.`f$20`, this.`f$21`, this.`f$22`, animatedVisibility, composer, intValue)
    }
}
