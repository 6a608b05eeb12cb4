/*
 * Flips the confirm-exit setting by saving the negation of the currently observed state through
 * the profile manager.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.runtime.State
import com.sysalin.tv.core.profile.ProfileManager

internal suspend fun toggleConfirmExit(
    profileManager: ProfileManager,
    confirmExitEnabled: State<Boolean>,
) {
    profileManager.setConfirmExitEnabled(!confirmExitEnabledValue(confirmExitEnabled))
}
