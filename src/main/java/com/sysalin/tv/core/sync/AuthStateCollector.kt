package com.sysalin.tv.core.sync

import com.sysalin.tv.domain.model.AuthState
import kotlinx.coroutines.flow.FlowCollector

class AuthStateCollector(
    private val service: ProviderCredentialSyncService
) : FlowCollector<AuthState> {
    // Any state other than a full account drops all tracked credential state.
    override suspend fun emit(value: AuthState) {
        if (value is AuthState.FullAccount) return
        // All three collections are cleared under one lock so no reader sees tracked state
        // half-reset after sign-out or a guest switch.
        synchronized(service.stateLock) {
            service.observedSnapshots.clear()
            service.baselineSnapshots.clear()
            service.pendingScopes.clear()
        }
    }
}
