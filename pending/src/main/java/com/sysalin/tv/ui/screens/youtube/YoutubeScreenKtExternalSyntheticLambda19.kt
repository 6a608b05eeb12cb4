/*
 * Both bodies receive the same three captures in the same order: a Ref.BooleanRef flag, a Context
 * and a state. Id 0 handles a YoutubeAccount.DeviceCode and any other id a Boolean.
 */
package com.sysalin.tv.ui.screens.youtube

import android.content.Context

import androidx.compose.runtime.MutableState

import com.vellenix.plus.YoutubeAccount

import kotlin.jvm.internal.Ref

// Lambdas of the account dialog share this class; the class id picks the body.
class YoutubeScreenKtExternalSyntheticLambda19(
    ref: Ref.BooleanRef,
    context: Context,
    state: MutableState<*>,
    i: Int,
) : Function1<Any?, Any?> {
    @JvmField
    val `$r8$classId`: Int = i

    /**
     * A mutable flag such as the one YoutubeAccountDialogOnDispose sets to true.
     */
    @JvmField
    val `f$0`: Ref.BooleanRef = ref

    @JvmField
    val `f$1`: Context = context

    @JvmField
    val `f$2`: MutableState<*> = state

    override fun invoke(o: Any?): Any? = when (`$r8$classId`) {
        0 -> `$r8$lambda$b_Wa_RMYIzpNUenKgYeKk7ayu8U`(`f$0`, `f$1`, `f$2`, o as YoutubeAccount.DeviceCode)
        else -> `$r8$lambda$YhuyaMTVJI0ldJE7CcDsrfcku9c`(`f$0`, `f$1`, `f$2`, o as Boolean)
    }
}
