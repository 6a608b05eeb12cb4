/*
 * Performs one foreground pull; the sign-in check comes after the delay, so signing out while
 * waiting skips the sync.
 */
package com.sysalin.tv.core.sync

import kotlinx.coroutines.delay

class ForegroundPullAction(
    private val force: Boolean,
    private val service: ProviderCredentialSyncService
) {
    suspend fun pull() {
        // Unforced pulls wait briefly before syncing.
        if (!force) delay(2_500L)
        if (!service.authManager.isAuthenticated) return
        service.syncFromRemote()
    }
}
