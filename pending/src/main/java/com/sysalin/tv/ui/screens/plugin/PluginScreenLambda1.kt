/*
 * When invoked, passes the stored callback and both flags to onToggleClick for classId 0, and
 * otherwise to onSwitchClick.
 */
package com.sysalin.tv.ui.screens.plugin

class PluginScreenLambda1(
    val classId: Int,
    val function: Function1<Any, Any>,
    val flag: Boolean,
    val flag2: Boolean,
) : Function0<Any?> {
    override fun invoke(): Any? = when (classId) {
        0 -> PluginScreenKt.onToggleClick(function, flag, flag2)
        else -> PluginScreenKt.onSwitchClick(function, flag, flag2)
    }
}
