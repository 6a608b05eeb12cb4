/*
 * Turns a three-argument call from a Compose content slot into a call to one of two settings
 * composables. The captured focus requester and callback go first, followed by the slot's scope,
 * composer and Int.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.focus.FocusRequester

class SettingsScreenKtExternalSyntheticLambda1(
    @JvmField val focusRequester: FocusRequester,
    @JvmField val callback: Function1<*, *>,
    // Selects which lambda body this instance stands for.
    @JvmField val classId: Int
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Branch 0 expects a LazyItemScope, and every other classId expects a ColumnScope. The
        // composer and Int pass through unchanged, and the cast throws if the caller supplies the
        // other kind of scope.
        return when (classId) {
            0 -> {
                val scope = p1 as LazyItemScope
                val composer = p2 as Composer
                val intValue = p3 as Int
                SettingsScreenKt.settingsListItem(focusRequester, callback, scope, composer, intValue)
            }
            else -> {
                val scope = p1 as ColumnScope
                val composer = p2 as Composer
                val intValue = p3 as Int
                SettingsScreenKt.settingsColumnContent(focusRequester, callback, scope, composer, intValue)
            }
        }
    }
}
