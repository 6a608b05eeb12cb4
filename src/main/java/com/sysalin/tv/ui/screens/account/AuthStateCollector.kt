/*
 * Copies each emitted auth state into the UI state, resets account-specific fields, recomputes the
 * effective owner and reloads statistics for full accounts.
 */
package com.sysalin.tv.ui.screens.account

import com.sysalin.tv.domain.model.AuthState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class AuthStateCollector(
    private val model: AccountViewModel
) : FlowCollector<AuthState> {
    override suspend fun emit(state: AuthState) {
        // For example, SignedOut following FullAccount sets effectiveOwnerId and connectedStats to
        // null and isStatsLoading to false.
        model._uiState.update { s ->
            s.copy(
                authState = state,
                effectiveOwnerId = if (state is AuthState.SignedOut || state is AuthState.Loading) null else s.effectiveOwnerId,
                connectedStats = if (state is AuthState.FullAccount) s.connectedStats else null,
                isStatsLoading = if (state is AuthState.FullAccount) s.isStatsLoading else false
            )
        }
        // Runs after the reset, so the owner id is recomputed from a cleared value.
        model.updateEffectiveOwnerId(state)
        // Every FullAccount emission reloads, repeats included.
        if (state is AuthState.FullAccount) {
            model.loadConnectedStats()
            model.loadSyncOverview()
        }
    }
}
