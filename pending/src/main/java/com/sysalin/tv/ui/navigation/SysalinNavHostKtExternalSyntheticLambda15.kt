/*
 * Puts five unrelated four-argument callbacks behind one class that holds two untyped values and a
 * selector. invoke casts first and second to whatever types the chosen branch needs. The values a
 * caller stores must therefore match the selector it passes. A mismatch appears only as a
 * ClassCastException when the callback runs.
 */
package com.sysalin.tv.ui.navigation

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.sysalin.tv.core.iptv.XtreamRepository
import com.sysalin.tv.ui.screens.player.PlayerExitReason

class SysalinNavHostKtExternalSyntheticLambda15 : Function4<Any?, Any?, Any?, Any?, Any?> {
    // Selects which captured lambda body this instance runs.
    @JvmField val classId: Int
    @JvmField val second: Any
    @JvmField val first: Any

    /**
     * Stores controller in second and value in first, the reverse of the positional constructor
     * below, so branches read the NavHostController from second.
     */
    constructor(controller: NavHostController, value: Any, classId: Int) {
        this.classId = classId
        this.second = controller
        this.first = value
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        // Branch 0 takes a String, two Ints and a PlayerExitReason; branches 1 to 3 and the else
        // branch take scope, back-stack entry, Composer and Int. Any id above 3, or a negative
        // one, reaches the else branch.
        when (classId) {
            0 -> return SysalinNavHostKt.`$r8$lambda$xdBCwLJnn2cyg1STTF_el18s1D8`(first as NavBackStackEntry, second as NavHostController, p1 as String, p2 as Int, p3 as Int, p4 as PlayerExitReason)
            1 -> return DetailChildHostKt.`$r8$lambda$_nWfTF_s_Bb5S890mA86xKgereY`(second as NavHostController, first as NavHostController, p1 as AnimatedContentScope, p2 as NavBackStackEntry, p3 as Composer, p4 as Int)
            2 -> return SysalinNavHostKt.`$r8$lambda$t7m9W9f8QbJK6FCgI3Icvc8wvp4`(first as IptvNavViewModel, second as NavHostController, p1 as AnimatedContentScope, p2 as NavBackStackEntry, p3 as Composer, p4 as Int)
            3 -> return SysalinNavHostKt.`$r8$lambda$Gtgfyuxa44RHvYJNquDk6n3qzCo`(first as IptvNavViewModel, second as XtreamRepository, p1 as AnimatedContentScope, p2 as NavBackStackEntry, p3 as Composer, p4 as Int)
            else -> return SysalinNavHostKt.`$r8$lambda$H5x5_yos9A1_s7_S1TiUthewBBU`(second as NavHostController, first as Context, p1 as AnimatedContentScope, p2 as NavBackStackEntry, p3 as Composer, p4 as Int)
        }
    }

    /**
     * Positional form: first and second are stored as given, with no reordering.
     */
    constructor(first: Any, second: Any, classId: Int) {
        this.classId = classId
        this.first = first
        this.second = second
    }
}
