/*
 * Marks first-launch onboarding done once a full account is reached while the QR-seen flag is
 * false, and records that it completed this session.
 */
package com.sysalin.tv

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.sysalin.tv.domain.model.AuthState

internal suspend fun MainActivity.completeFirstLaunchOnboarding(
    hasSeenAuthQrOnFirstLaunch: State<Boolean?>,
    authState: State<AuthState>,
    onboardingCompletedThisSession: MutableState<Boolean>
    ) {
        // A null flag changes nothing.
        hasSeenAuthQrOnFirstLaunch.value?.let { completedAuth ->
            if (!completedAuth && authState.value is AuthState.FullAccount) {
                appOnboardingDataStore.setHasSeenAuthQrOnFirstLaunch(true)
                onboardingCompletedThisSession.value = true
            }
        }
    }
