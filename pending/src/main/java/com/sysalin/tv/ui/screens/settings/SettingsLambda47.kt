/*
 * Holds enabled, focused and changed so that a later call with a composer and flags can pass them
 * all to lambda47.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.runtime.Composer

class SettingsLambda47(
    private val changed: Int,
    private val enabled: Boolean,
    private val focused: Boolean,
) : Function2<Composer, Int, Any?> {
    override fun invoke(composer: Composer, flags: Int): Any? {
        return lambda47(enabled, focused, changed, composer, flags)
    }
}
