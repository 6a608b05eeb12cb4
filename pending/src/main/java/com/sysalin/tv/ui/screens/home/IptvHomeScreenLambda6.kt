/*
 * Holds three untyped captures and one state for two composable content bodies. Id 0 reads the
 * captures as no-argument callbacks and the call arguments as RowScope, Composer and Int for a
 * home screen body. Any other id reads the captures as a corner shape, a card depth style and a
 * collection folder, reads the state as MutableState, and reads the arguments as ColumnScope,
 * Composer and Int for a grid body.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.sysalin.tv.domain.model.CardDepthStyle
import com.sysalin.tv.domain.model.CollectionFolder

// Shared composable content lambda; the class id selects which lambda body runs and how the captures are read.
class IptvHomeScreenLambda6(
    @JvmField val `$r8$classId`: Int,
    state: State<*>?,
    o: Any?,
    o1: Any?,
    o2: Any?,
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * The constructor takes the state before these three values, but it is stored last in f$3.
     */
    @JvmField val `f$0`: Any? = o
    @JvmField val `f$1`: Any? = o1
    @JvmField val `f$2`: Any? = o2
    /**
     * The grid branch casts this slot to MutableState, so any caller using an id other than 0 must
     * pass a MutableState, not just a State.
     */
    @JvmField val `f$3`: State<*>? = state

    override fun invoke(
        o: Any?,
        o1: Any?,
        o2: Any?,
    ): Any? {
        when (`$r8$classId`) {
            0 -> {
                val function = `f$0` as Function0<*>?
                val function1 = `f$1` as Function0<*>?
                val function2 = `f$2` as Function0<*>?
                val scope = o as RowScope?
                val composer = o1 as Composer?
                val intValue = o2 as Int
                // f$3 follows the three callbacks, and the unboxed Int throws if o2 is null.
                return IptvHomeScreenKt.`$r8$lambda$_aDS_W8eG5XTZ_JAlws5a7UdD68`(function, function1, function2, `f$3`,
                    scope, composer, intValue)
            }
            else -> return GridHomeContentKt.`$r8$lambda$AIFWWTrUhtBMd2fu_c2N95v50yA`(`f$0` as RoundedCornerShape?,
                `f$1` as CardDepthStyle?, `f$2` as CollectionFolder?, `f$3` as MutableState<*>?, o as ColumnScope?,
                o1 as Composer?, o2 as Int)
        }
    }
}
