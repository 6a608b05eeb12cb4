/*
 * Holds a view model and a state, and when called with no arguments runs one of six actions chosen
 * by variant, returning whatever that action returns.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.runtime.State

class NetworkSettingsScreenExternalLambda1(
    val viewModel: AdvancedSettingsViewModel,
    val state: State<*>,
    // Selects which of the bodies sharing this class runs.
    val variant: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        // Values 0 to 4 map one-to-one, while 5 and any other value, including negatives, run the
        // sixth action.
        return when (variant) {
            0 -> firstAdvancedSettingsAction(viewModel, state)
            1 -> secondAdvancedSettingsAction(viewModel, state)
            2 -> thirdAdvancedSettingsAction(viewModel, state)
            3 -> fourthAdvancedSettingsAction(viewModel, state)
            4 -> fifthAdvancedSettingsAction(viewModel, state)
            else -> sixthAdvancedSettingsAction(viewModel, state)
        }
    }
}
