package com.sysalin.tv.ui.screens.youtube

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

// Several no-argument lambdas capturing a state and an int state share this class; the class id picks the body.
class YoutubeScreenKtExternalSyntheticLambda29(
    state: MutableIntState,
    state1: MutableState<*>,
    i: Int,
) : Function0<Any?> {
    /**
     * Constructor order differs from field order: the int state is the first parameter but is
     * stored in the second field.
     */
    @JvmField
    val `$r8$classId`: Int = i

    @JvmField
    val `f$0`: MutableState<*> = state1

    @JvmField
    val `f$1`: MutableIntState = state

    /**
     * Any id other than 0 runs the second body.
     */
    override fun invoke(): Any? = when (`$r8$classId`) {
        0 -> `$r8$lambda$Q8WpJfkM3YstAL1qe2LQNg2DIDQ`(`f$0`, `f$1`)
        else -> `$r8$lambda$zqX4nl6Eqk_CVRxxNBy_vLC92kQ`(`f$0`, `f$1`)
    }
}
