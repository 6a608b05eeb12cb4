/*
 * Packs the captured values of two different one-argument callbacks into fixed slots, then on
 * invoke forwards them with the argument to one top-level function chosen by $r8$classId. Each
 * constructor fixes both the id and the slot layout, so what a slot holds at run time depends on
 * which constructor built the instance. Id 0 passes p1 on as a LazyGridScope, and every other id
 * passes it on as an Int.
 */
package com.sysalin.tv.ui.components

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.ui.screens.iptv.IptvLivePlayerScreenKt

// Shared holder for several one-argument lambdas; the class id picks which body runs.
class `AvatarPickerGridKt$$ExternalSyntheticLambda10` : Function1<Any?, Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: List<*>?
    @JvmField val `f$3`: Int
    @JvmField val `f$1`: Any?
    @JvmField val `f$2`: Any?
    @JvmField val `f$4`: Any?
    @JvmField val `f$5`: Any?
    @JvmField val `f$6`: Any?

    constructor(
        items: List<*>?,
        index: Int,
        state: MutableState<*>?,
        secondState: MutableState<*>?,
        thirdState: MutableState<*>?,
        fourthState: MutableState<*>?,
        fifthState: MutableState<*>?,
    ) {
        `$r8$classId` = 1
        `f$0` = items
        // The Int goes into f$3 under both constructors, so both branches can read it without a
        // cast.
        `f$3` = index
        `f$1` = state
        `f$2` = secondState
        `f$4` = thirdState
        `f$5` = fourthState
        `f$6` = fifthState
    }

    override fun invoke(p1: Any?): Any? {
        // Any id but 0 falls to the else branch, where p1 must be a non-null Int or the cast
        // fails; slot casts let null through but reject a value of the wrong type.
        return when (`$r8$classId`) {
            0 -> AvatarPickerGridKt.`$r8$lambda$zWy7LEYdqrCrajII_joCJTVNY4s`(`f$0`, `f$1` as String?, `f$2` as Map<*, *>?, `f$3`, `f$4` as FocusRequester?, `f$5` as Function1<*, *>?, `f$6` as Function1<*, *>?, p1 as LazyGridScope?)
            else -> IptvLivePlayerScreenKt.`$r8$lambda$bakUflABoG4BDFffTEuBYV9zYQM`(`f$0`, `f$3`, `f$1` as State<*>?, `f$2` as MutableState<*>?, `f$4` as MutableState<*>?, `f$5` as MutableState<*>?, `f$6` as MutableState<*>?, p1 as Int)
        }
    }

    constructor(
        items: List<*>?,
        key: String?,
        entries: Map<*, *>?,
        index: Int,
        focusRequester: FocusRequester?,
        firstHandler: Function1<*, *>?,
        secondHandler: Function1<*, *>?,
    ) {
        `$r8$classId` = 0
        `f$0` = items
        `f$1` = key
        `f$2` = entries
        `f$3` = index
        `f$4` = focusRequester
        `f$5` = firstHandler
        `f$6` = secondHandler
    }
}
