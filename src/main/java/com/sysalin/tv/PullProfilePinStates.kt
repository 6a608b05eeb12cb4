/*
 * Sets the String-keyed lock-state map from the profile sync pull for full accounts; other auth
 * states and failed pulls both reset it to an empty map.
 */
package com.sysalin.tv

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.sysalin.tv.domain.model.AuthState

internal suspend fun MainActivity.pullProfilePinStates(
    authState: State<AuthState>,
    profilePinStates: MutableState<Map<String, Boolean>>
) {
        // The auth state is read once per call.
        val currentAuthState = authState.value
        if (currentAuthState is AuthState.FullAccount) {
            profileSyncService.pullProfileLockStates()
                .onSuccess { states -> profilePinStates.value = states }
                .onFailure { profilePinStates.value = emptyMap() }
        } else {
            profilePinStates.value = emptyMap()
        }
    }
