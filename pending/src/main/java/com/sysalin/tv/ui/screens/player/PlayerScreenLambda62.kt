/*
 * Holds six fixed values and, when invoked with a Composer and an Int, passes all of them with
 * those two arguments to one of two targets chosen by classId.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.runtime.Composer
import kotlin.jvm.functions.Function2

class PlayerScreenLambda62(
    val arg0: Boolean,
    val arg1: Boolean,
    val arg2: Boolean,
    val arg3: String,
    val arg4: Float,
    val arg5: Int,
    val classId: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?) = when (classId) {
        0 -> `$r8$lambda$3vg01__Owkpv_Q1ALJf5SDUxd4c`(arg0, arg1, arg2, arg3, arg4, arg5, p1 as Composer, p2 as Int)
        else -> `$r8$lambda$nE1JvNreJ7qciXM8_g3diZGTIyo`(arg0, arg1, arg2, arg3, arg4, arg5, p1 as Composer, p2 as Int)
    }
}
