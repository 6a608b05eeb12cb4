/*
 * Hands each debounced local snapshot to handleLocalSnapshot, which decides whether it is pushed.
 */
package com.sysalin.tv.core.sync

import kotlinx.coroutines.flow.FlowCollector

class SnapshotHandler(
    private val service: ProviderCredentialSyncService
) : FlowCollector<ProviderCredentialSnapshot> {
    override suspend fun emit(value: ProviderCredentialSnapshot) {
        service.handleLocalSnapshot(value)
    }
}
