/*
 * Forwards a lazy-list item call to one of three settings item composables, with the captured
 * callback as the first argument.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

class SettingsScreenKtExternalSyntheticLambda2(
    @JvmField val callback: Function1<*, *>,
    // Selects which lambda body this instance stands for.
    @JvmField val classId: Int
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // All three arguments are cast before a branch is chosen. Every classId therefore requires
        // a LazyItemScope, a Composer and an Int, and a wrong argument throws before any target
        // runs.
        val i = classId
        val lazyItemScope = p1 as LazyItemScope
        val composer = p2 as Composer
        val intValue = p3 as Int
        return when (i) {
            0 -> SettingsScreenKt.firstSettingsItem(callback, lazyItemScope, composer, intValue)
            1 -> SettingsScreenKt.secondSettingsItem(callback, lazyItemScope, composer, intValue)
            else -> SettingsScreenKt.thirdSettingsItem(callback, lazyItemScope, composer, intValue)
        }
    }
}
