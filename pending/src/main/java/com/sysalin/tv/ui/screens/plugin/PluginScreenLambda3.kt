/*
 * Keeps two flags, an Int callback and a changed value. When invoked with a Composer and an Int,
 * it passes all of them in that order to recomposeToggleRow for classId 0, or to
 * recomposeSwitchRow for any other id.
 */
package com.sysalin.tv.ui.screens.plugin

import androidx.compose.runtime.Composer

class PluginScreenLambda3(
    val flag: Boolean,
    val flag2: Boolean,
    val callback: Function1<Int, Unit>,
    val changed: Int,
    val classId: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changedFlags: Any?): Any? = when (classId) {
        0 -> PluginScreenKt.recomposeToggleRow(
            flag,
            flag2,
            callback,
            changed,
            composer as Composer,
            changedFlags as Int,
        )
        else -> PluginScreenKt.recomposeSwitchRow(
            flag,
            flag2,
            callback,
            changed,
            composer as Composer,
            changedFlags as Int,
        )
    }
}
