/*
 * Binds a view model and a state to a three-argument function that, by variant, runs either a
 * list-item body or a column body, casting the untyped scope, Composer and Int before forwarding
 * them.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State

class NetworkSettingsScreenExternalLambda13(
    val viewModel: AdvancedSettingsViewModel,
    val state: State<*>,
    // Selects which of the bodies sharing this class runs.
    val variant: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Unlike NetworkSettingsScreenExternalLambda0 and NetworkSettingsScreenExternalLambda10, 0
        // selects the LazyItemScope body and every other value the ColumnScope one, so a caller
        // that passes the wrong scope type gets a ClassCastException.
        return when (variant) {
            0 -> {
                val itemScope = p1 as LazyItemScope
                val composer = p2 as Composer?
                val changed = p3 as Int
                advancedStateItemContent(viewModel, state, itemScope, composer, changed)
            }
            else -> {
                val columnScope = p1 as ColumnScope
                val composer = p2 as Composer?
                val changed = p3 as Int
                advancedStateSectionContent(viewModel, state, columnScope, composer, changed)
            }
        }
    }
}
