/*
 * Sets onboardingModernImprovementsShown in the model's UI state to the passed Boolean through a
 * copy and leaves the other fields untouched.
 */
package com.sysalin.tv.ui.screens.settings

import kotlinx.coroutines.flow.update

internal class OnboardingModernImprovementsShownUpdater(
    private val model: LayoutSettingsViewModel,
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(value: Boolean) {
        model._uiState.update { it.copy(onboardingModernImprovementsShown = value) }
    }
}
