/*
 * Toggles the startup splash by storing the opposite of the current state value through the
 * profile manager.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.runtime.State
import com.sysalin.tv.core.profile.ProfileManager

internal suspend fun toggleStartupSplash(
    profileManager: ProfileManager,
    startupSplashEnabled: State<Boolean>,
) {
    profileManager.setStartupSplashEnabled(!startupSplashEnabledValue(startupSplashEnabled))
}
