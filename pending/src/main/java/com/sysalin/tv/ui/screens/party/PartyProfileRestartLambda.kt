/*
 * Packs the arguments of one of two composable restart calls so that they can be replayed later as
 * a function of a Composer and an Int. Kind 0 carries a PartyProfile in capture0, while kind 1
 * stores a second action there, so capture0's content depends on the constructor used.
 */
package com.sysalin.tv.ui.screens.party

import androidx.compose.runtime.Composer
import com.sysalin.tv.core.party.PartyProfile
import com.sysalin.tv.ui.screens.library.libraryScreenOptionsRestart

// Captured values are stored untyped; their generic types are restored at the call site.
@Suppress("UNCHECKED_CAST")
private fun <T> Any?.uncheckedCast(): T = this as T

/**
 * Shared restart lambda for two composables; [kind] selects which one is invoked
 * with the captured values.
 */
class PartyProfileRestartLambda : (Any?, Any?) -> Any? {
    val kind: Int
    val capture0: Any?
    val capture1: Boolean
    val capture2: Boolean
    val capture3: Boolean
    val capture4: Function0<*>
    val changed: Int

    /**
     * Kind 0 stores its arguments in capture0 to capture4 in parameter order.
     */
    constructor(profile: PartyProfile, flag: Boolean, flag1: Boolean, flag2: Boolean, action: Function0<*>, changed: Int) {
        this.kind = 0
        this.capture0 = profile
        this.capture1 = flag
        this.capture2 = flag1
        this.capture3 = flag2
        this.capture4 = action
        this.changed = changed
    }

    /**
     * Both branches pass the stored changed value, then the Composer and Int given here; kind 1,
     * the only other value set, takes the else branch.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        return when (kind) {
            0 -> partyProfileRestart(capture0 as PartyProfile, capture1, capture2, capture3, capture4.uncheckedCast(), changed, composerArg as Composer, changedArg as Int)
            else -> libraryScreenOptionsRestart(capture1, capture2, capture3, capture4.uncheckedCast(), capture0.uncheckedCast(), changed, composerArg as Composer, changedArg as Int)
        }
    }

    constructor(flag: Boolean, flag1: Boolean, flag2: Boolean, action: Function0<*>, otherAction: Function0<*>, changed: Int) {
        this.kind = 1
        this.capture1 = flag
        this.capture2 = flag1
        this.capture3 = flag2
        this.capture4 = action
        // otherAction lands in capture0, and invoke passes it after action, restoring the
        // constructor's parameter order.
        this.capture0 = otherAction
        this.changed = changed
    }
}
