/*
 * A no-argument function object with one untyped capture. Id 0 treats it as a Context for the
 * startAuth handler, and any other id treats it as a MutableState for a DiscoverScreenKt target.
 */
package com.sysalin.tv.ui.screens.search

import android.content.Context
import androidx.compose.runtime.MutableState

class SearchScreenKtExternalSyntheticLambda60(value: Any?, classId: Int) : () -> Any? {
    @JvmField
    val `$r8$classId`: Int = classId

    @JvmField
    val `f$0`: Any? = value

    override fun invoke(): Any? {
        return when (`$r8$classId`) {
            0 -> SearchScreenKt.`startAuth$lambda$6$lambda$2`(`f$0` as Context)
            else -> DiscoverScreenKt.`lambda$SearchViewModel$lambda$54$lambda$37$lambda$36`(`f$0` as MutableState<*>)
        }
    }
}
