/*
 * Adapts a three-argument call to a static body in the home screen file. The five values captured
 * at construction are passed first, followed by the three call arguments cast to nullable String.
 */
package com.sysalin.tv.ui.screens.home

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

// Three-string callback that forwards its captured values to the lambda body.
class IptvHomeScreenLambda12(
    function: Function0<*>?,
    state: MutableState<*>?,
    context: Context?,
    function1: Function3<*, *, *, *>?,
    state1: MutableState<*>?,
) : Function3<Any?, Any?, Any?, Any?> {
    @JvmField val `f$0`: Function0<*>? = function
    /**
     * The field is typed as read-only State although the constructor takes a MutableState, so only
     * reads go through this reference.
     */
    @JvmField val `f$1`: State<*>? = state
    @JvmField val `f$2`: Context? = context
    @JvmField val `f$3`: Function3<*, *, *, *>? = function1
    @JvmField val `f$4`: MutableState<*>? = state1

    override fun invoke(
        o: Any?,
        o1: Any?,
        o2: Any?,
    ): Any? {
        // A non-String argument throws ClassCastException here before the body runs, while null
        // passes through.
        val s = o as String?
        val s1 = o1 as String?
        val s2 = o2 as String?
        return IptvHomeScreenKt.`$r8$lambda$zjlIVbt_yLYbgDGWxskOJHk49_E`(
             `f$0`,
             `f$1`,
             `f$2`,
             `f$3`,
             `f$4`,
             s,
             s1,
             s2)
    }
}
