/*
 * Packs three different capture sets into one Function1 with six generic slots, so that one class
 * serves three call sites. Each secondary constructor fixes classId and decides which slot holds
 * which value. invoke must read the slots back in that same layout, casting them to the types that
 * the constructor stored.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.sysalin.tv.ui.screens.profile.`$r8$lambda$6J1r21xNkziuSvxrPq0TgOOS93g`
import com.sysalin.tv.ui.screens.spotify.`$r8$lambda$xX_NgNYwwqpr5BraT_LuzEiF6_s`
import com.vellenix.plus.music.data.model.Song
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

/**
 * Private, so classId always matches the slot layout written by one of the three public
 * constructors, and only ids 0, 1 and 2 can occur.
 */
class PlayerScreenLambda67 private constructor(
    val classId: Int,
    val arg0: Boolean,
    val arg1: Boolean,
    val arg2: Any?,
    val arg3: Any?,
    val arg4: Any?,
    val arg5: Any?
) : Function1<Any?, Any?> {
    // classId 0
    constructor(z1: Boolean, z2: Boolean, state: MutableState<Any?>, state1: MutableState<Any?>, state2: State<Any?>, state3: State<Any?>) : this(
        0,
        arg0 = z1,
        arg1 = z2,
        arg2 = state,
        arg3 = state1,
        arg4 = state2,
        arg5 = state3
    )
    // classId 1
    constructor(z1: Boolean, s: String, function: Function0<Any?>, z2: Boolean, state: MutableState<Any?>, state1: MutableState<Any?>) : this(
        1,
        arg0 = z1,
        arg4 = s,
        arg5 = function,
        arg1 = z2,
        arg2 = state,
        arg3 = state1
    )
    // classId 2
    constructor(list: List<Any?>, z1: Boolean, function: Function0<Any?>, song: Song, z2: Boolean, function1: Function2<Any?, Any?, Any?>) : this(
        2,
        arg2 = list,
        arg0 = z1,
        arg3 = function,
        arg4 = song,
        arg1 = z2,
        arg5 = function1
    )

    /**
     * The argument is cast to Boolean for id 0, to String for id 1 and to LazyListScope for id 2.
     * For id 1, arg4 and arg5 carry the String and the Function0, while for id 2 arg4 holds the
     * Song. Moving a value to another slot in a constructor without changing this mapping breaks
     * the casts.
     */
    override fun invoke(p1: Any?) = when (classId) {
        0 -> `$r8$lambda$vl6RAXiA_7gm2zNAf7WHesk7F38`(arg0, arg1, arg2 as MutableState<Any?>, arg3 as MutableState<Any?>, arg4 as State<Any?>, arg5 as State<Any?>, p1 as Boolean)
        1 -> `$r8$lambda$6J1r21xNkziuSvxrPq0TgOOS93g`(arg0, arg4 as String, arg5 as Function0<Any?>, arg1, arg2 as MutableState<Any?>, arg3 as MutableState<Any?>, p1 as String)
        else -> `$r8$lambda$xX_NgNYwwqpr5BraT_LuzEiF6_s`(arg2 as List<Any?>, arg0, arg3 as Function0<Any?>, arg4 as Song, arg1, arg5 as Function2<Any?, Any?, Any?>, p1 as LazyListScope)
    }
}
