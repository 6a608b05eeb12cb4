/*
 * Packs three Composable call sites, each with eleven captured values, into one two-argument
 * function whose invoke receives a Composer and an Int. Three secondary constructors share a
 * private one, and each of them sets classId and spreads its values over the slots arg0 to arg10.
 * invoke reads the slots back and forwards them, together with the Composer and the Int, to the
 * target for that id.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.vector.ImageVector
import com.sysalin.tv.ui.screens.search.`$r8$lambda$eoZwOH_62EjjSyAAjO47tWxkGiQ`
import com.sysalin.tv.ui.screens.settings.`$r8$lambda$3i7iChoUi2c_mWno_P9WzuqyDI0`
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

/**
 * Slots are shared, so the type of a slot depends on classId. For example, arg2 is a Function0 for
 * ids 0 and 2 but a Modifier for id 1, and arg4 is a PlaybackIssueReportStatus, a nullable Int or
 * a Function1.
 */
class PlayerScreenLambda8 private constructor(
    val classId: Int,
    val arg0: String,
    val arg1: Boolean,
    val arg2: Any?,
    val arg3: Boolean,
    val arg4: Any?,
    val arg5: Any?,
    val arg6: Any?,
    val arg7: Any?,
    val arg8: Any?,
    val arg9: Int,
    val arg10: Int
) : Function2<Any?, Any?, Any?> {
    // classId 0
    constructor(s: String, z: Boolean, function: Function0<Any?>, z1: Boolean, status: PlaybackIssueReportStatus, s1: String, s2: String, function1: Function0<Any?>, function2: Function0<Any?>, i: Int, i1: Int) : this(
        0,
        arg0 = s,
        arg1 = z,
        arg2 = function,
        arg3 = z1,
        arg4 = status,
        arg5 = s1,
        arg6 = s2,
        arg7 = function1,
        arg8 = function2,
        arg9 = i,
        arg10 = i1
    )
    // classId 2
    constructor(s: String, z: Boolean, function: Function0<Any?>, modifier: Modifier, requester: FocusRequester, function1: Function0<Any?>, vector: ImageVector, integer: Int?, z1: Boolean, i: Int, i1: Int) : this(
        2,
        arg0 = s,
        arg1 = z,
        arg2 = function,
        arg5 = modifier,
        arg6 = requester,
        arg7 = function1,
        arg8 = vector,
        arg4 = integer,
        arg3 = z1,
        arg9 = i,
        arg10 = i1
    )
    // classId 1
    constructor(modifier: Modifier, s: String, s1: String, s2: String, z: Boolean, list: List<Any?>, function: Function1<Any?, Any?>, function1: Function1<Any?, Any?>, z1: Boolean, i: Int, i1: Int) : this(
        1,
        arg2 = modifier,
        arg0 = s,
        arg5 = s1,
        arg6 = s2,
        arg1 = z,
        arg7 = list,
        arg8 = function,
        arg4 = function1,
        arg3 = z1,
        arg9 = i,
        arg10 = i1
    )

    /**
     * Id 2 reaches the else branch, and since the primary constructor is private, only ids 0, 1
     * and 2 occur. For id 2, arg4 is cast to Int? so that a null captured Int passes through,
     * while every other cast is to a non-null type and throws on null.
     */
    override fun invoke(p1: Any?, i: Any?) = when (classId) {
        0 -> `$r8$lambda$5dOuX_jiRF87k5JgbE05_nLJApc`(arg0, arg1, arg2 as Function0<Any?>, arg3, arg4 as PlaybackIssueReportStatus, arg5 as String, arg6 as String, arg7 as Function0<Any?>, arg8 as Function0<Any?>, arg9, arg10, p1 as Composer, i as Int)
        1 -> `$r8$lambda$eoZwOH_62EjjSyAAjO47tWxkGiQ`(arg2 as Modifier, arg0, arg5 as String, arg6 as String, arg1, arg7 as List<Any?>, arg8 as Function1<Any?, Any?>, arg4 as Function1<Any?, Any?>, arg3, arg9, arg10, p1 as Composer, i as Int)
        else -> `$r8$lambda$3i7iChoUi2c_mWno_P9WzuqyDI0`(arg0, arg1, arg2 as Function0<Any?>, arg5 as Modifier, arg6 as FocusRequester, arg7 as Function0<Any?>, arg8 as ImageVector, arg4 as Int?, arg3, arg9, arg10, p1 as Composer, i as Int)
    }
}
