/*
 * Captures a view model, a read-only state and a mutable state for a three-argument function whose
 * variant picks a column body or a list-item body. invoke casts its arguments and passes the
 * captures first, then the scope, the optional Composer and the Int, and returns the body's
 * result.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

class NetworkSettingsScreenExternalLambda10(
    val viewModel: AdvancedSettingsViewModel,
    val state: State<*>,
    val mutableState: MutableState<*>,
    // Selects which of the bodies sharing this class runs.
    val variant: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Only 0 selects the ColumnScope body; any other value selects the LazyItemScope one.
        return when (variant) {
            0 -> {
                val columnScope = p1 as ColumnScope
                val composer = p2 as Composer?
                val changed = p3 as Int
                advancedSettingsSectionContent(viewModel, state, mutableState, columnScope, composer, changed)
            }
            else -> {
                val itemScope = p1 as LazyItemScope
                val composer = p2 as Composer?
                val changed = p3 as Int
                advancedSettingsItemContent(viewModel, state, mutableState, itemScope, composer, changed)
            }
        }
    }
}
