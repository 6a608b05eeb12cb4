/*
 * Inverts the remember-last-profile setting by reading the current state value and storing its
 * opposite through the profile manager.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.runtime.State
import com.sysalin.tv.core.profile.ProfileManager

internal suspend fun toggleRememberLastProfile(
    profileManager: ProfileManager,
    rememberLastProfileEnabled: State<Boolean>,
) {
    profileManager.setRememberLastProfileEnabled(!rememberLastProfileEnabledValue(rememberLastProfileEnabled))
}
