/*
 * Maps a no-argument call to one of thirty functions by switching on classId, and each function
 * gets the same captured mutable state. Ids 0 through 21 reach debridLambda19 through
 * debridLambda40, 22 through 24 reach the debug functions, and 25 through 28 reach
 * essentialLambda1 through essentialLambda4.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.runtime.MutableState

public final class DebridSettingsScreenKtExternalSyntheticLambda4(
    val classId: Int,
    val state: MutableState<*>
) : Function0<Any?> {
    override fun invoke(): Any? =
        when (classId) {
            // In the debrid range the target number is classId plus 19; for example, classId 5
            // calls debridLambda24.
            0 -> debridLambda19(this.state)
            1 -> debridLambda20(this.state)
            2 -> debridLambda21(this.state)
            3 -> debridLambda22(this.state)
            4 -> debridLambda23(this.state)
            5 -> debridLambda24(this.state)
            6 -> debridLambda25(this.state)
            7 -> debridLambda26(this.state)
            8 -> debridLambda27(this.state)
            9 -> debridLambda28(this.state)
            10 -> debridLambda29(this.state)
            11 -> debridLambda30(this.state)
            12 -> debridLambda31(this.state)
            13 -> debridLambda32(this.state)
            14 -> debridLambda33(this.state)
            15 -> debridLambda34(this.state)
            16 -> debridLambda35(this.state)
            17 -> debridLambda36(this.state)
            18 -> debridLambda37(this.state)
            19 -> debridLambda38(this.state)
            20 -> debridLambda39(this.state)
            21 -> debridLambda40(this.state)
            22 -> debugLambda1(this.state)
            23 -> debugLambda2(this.state)
            24 -> debugLambda3(this.state)
            25 -> essentialLambda1(this.state)
            26 -> essentialLambda2(this.state)
            27 -> essentialLambda3(this.state)
            // Any classId from 29 upward, and any negative value, falls through to
            // essentialLambda5, so an out-of-range id runs that function instead of failing.
            28 -> essentialLambda4(this.state)
            else -> essentialLambda5(this.state)
        }
}
