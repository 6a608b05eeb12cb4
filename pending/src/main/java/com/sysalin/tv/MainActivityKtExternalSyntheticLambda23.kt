/*
 * Captures a MutableState and a callback as a no-argument function. invoke passes both to one of
 * four static handlers chosen by `$r8$classId`: ids 0 and 1 go to MainActivityKt, 2 to
 * PartyDetailsKt, and any other id to PartyPanelKt.
 */
package com.sysalin.tv

import androidx.compose.runtime.MutableState
import com.sysalin.tv.ui.screens.party.PartyDetailsKt
import com.sysalin.tv.ui.screens.party.PartyPanelKt

class `MainActivityKt$$ExternalSyntheticLambda23` : Function0<Any?> {
    // Selects which lambda body this instance runs.
    @JvmField
    val `$r8$classId`: Int

    @JvmField
    val `f$0`: MutableState<Any?>

    @JvmField
    val `f$1`: Function0<Unit>

    /**
     * Differs from the second constructor only in parameter order; both set the same three fields,
     * so either can be used with any id.
     */
    constructor(state: MutableState<Any?>, function: Function0<Unit>, i: Int) {
        `$r8$classId` = i
        `f$0` = state
        `f$1` = function
    }

    /**
     * Returns the chosen handler's result unchanged.
     */
    override fun invoke(): Any? {
        return when (`$r8$classId`) {
            0 -> MainActivityKt.`$r8$lambda$XYQBEQJPfYuSNcxoVswqmUbG75A`(`f$0`, `f$1`)
            1 -> MainActivityKt.`$r8$lambda$VLVrSemK_MgBeQZyynOrNUdWoxU`(`f$0`, `f$1`)
            2 -> {
                val function = `f$1`
                PartyDetailsKt.`$r8$lambda$OvfbzZd6EomKrZgv6YNYB7fWVpY`(`f$0`, function)
            }
            else -> {
                val function = `f$1`
                PartyPanelKt.`$r8$lambda$3S3F4rmyQcYV0VVlSufl3aQXjMI`(`f$0`, function)
            }
        }
    }

    constructor(function: Function0<Unit>, state: MutableState<Any?>, i: Int) {
        `$r8$classId` = i
        `f$1` = function
        `f$0` = state
    }
}
