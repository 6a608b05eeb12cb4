/*
 * A no-argument function with a single target that captures sixteen values: five no-argument
 * functions, the player view model, a Boolean, five MutableState values, two State values and two
 * FocusRequester values. `invoke` passes them all, in field order, to one `PlayerScreenKt` target.
 * There is no id field, so each instance always reaches that target.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester

public final class `PlayerScreenKt$$ExternalSyntheticLambda125` : Function0<Any?> {
    @JvmField
    public val `f$0`: Function0<*>
    @JvmField
    public val `f$1`: PlayerViewModel
    @JvmField
    public val `f$2`: Function0<*>
    @JvmField
    public val `f$3`: Boolean
    @JvmField
    public val `f$4`: Function0<*>
    @JvmField
    public val `f$5`: Function0<*>
    @JvmField
    public val `f$6`: Function0<*>
    @JvmField
    public val `f$7`: MutableState<*>
    /**
     * `f$8` and `f$9` are typed as State, yet the constructor receives them as MutableState. Here
     * they are only read back and forwarded, so the narrower field type loses nothing.
     */
    @JvmField
    public val `f$8`: State<*>
    @JvmField
    public val `f$9`: State<*>
    @JvmField
    public val `f$10`: MutableState<*>
    @JvmField
    public val `f$11`: MutableState<*>
    @JvmField
    public val `f$12`: MutableState<*>
    @JvmField
    public val `f$13`: MutableState<*>
    @JvmField
    public val `f$14`: FocusRequester
    @JvmField
    public val `f$15`: FocusRequester

    /**
     * The parameters are assigned to `f$0` through `f$15` strictly in order. Inserting or
     * reordering a parameter shifts every later field, and with them the arguments the target
     * receives.
     */
    public constructor(function0: Function0<*>, playerViewModel: PlayerViewModel, function02: Function0<*>, z: Boolean, function03: Function0<*>, function04: Function0<*>, function05: Function0<*>, mutableState: MutableState<*>, mutableState2: MutableState<*>, mutableState3: MutableState<*>, mutableState4: MutableState<*>, mutableState5: MutableState<*>, mutableState6: MutableState<*>, mutableState7: MutableState<*>, focusRequester: FocusRequester, focusRequester2: FocusRequester) {
        this.`f$0` = function0
        this.`f$1` = playerViewModel
        this.`f$2` = function02
        this.`f$3` = z
        this.`f$4` = function03
        this.`f$5` = function04
        this.`f$6` = function05
        this.`f$7` = mutableState
        this.`f$8` = mutableState2
        this.`f$9` = mutableState3
        this.`f$10` = mutableState4
        this.`f$11` = mutableState5
        this.`f$12` = mutableState6
        this.`f$13` = mutableState7
        this.`f$14` = focusRequester
        this.`f$15` = focusRequester2
    }

    override fun invoke(): Any? {
        // The arguments keep index order from `f$0` to `f$15`, and the target's parameter list
        // must match that order position by position, because several neighbouring values share a
        // type.
        return PlayerScreenKt.`$r8$lambda$H3OA4qwbkKf9j92c8TOueKhatOI`(this.`f$0`, this.`f$1`, this.`f$2`, this.`f$3`, this.`f$4`, this.`f$5`, this.`f$6`, this.`f$7`, this.`f$8`, this.`f$9`, this.`f$10`, this.`f$11`, this.`f$12`, this.`f$13`, this.`f$14`, this.`f$15`)
    }
}
