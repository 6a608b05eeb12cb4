/*
 * When auto-selection is requested, triggers an immediate sync for full accounts, then loads and
 * preloads the active profile's background when one is set.
 */
package com.sysalin.tv

import com.sysalin.tv.domain.model.AuthState
import com.sysalin.tv.domain.model.UserProfile

internal fun MainActivity.autoSelectProfile(
    shouldAutoSelectProfile: Boolean,
    activeProfile: UserProfile?
    ) {
        if (!shouldAutoSelectProfile) return
        if (authManager.authState.value is AuthState.FullAccount) {
            startupSyncService.requestSyncNow()
        }
        activeProfile?.profileBackgroundId?.let { backgroundId ->
            profileBackgroundRepository.loadSelectedAndPreload(backgroundId)
        }
    }
