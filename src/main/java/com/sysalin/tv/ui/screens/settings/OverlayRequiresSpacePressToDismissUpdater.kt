/*
 * Replaces overlayRequiresSpacePressToDismiss in the model's UI state with the given Boolean and
 * copies every other field as it is.
 */
package com.sysalin.tv.ui.screens.settings

import kotlinx.coroutines.flow.update

internal class OverlayRequiresSpacePressToDismissUpdater(
    private val model: LayoutSettingsViewModel,
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(value: Boolean) {
        model._uiState.update { it.copy(overlayRequiresSpacePressToDismiss = value) }
    }
}
