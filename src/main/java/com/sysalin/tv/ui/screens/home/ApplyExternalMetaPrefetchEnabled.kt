package com.sysalin.tv.ui.screens.home

/**
 * Toggles the external meta prefetch feature. When disabled, cancels the running
 * prefetch job and clears the pending and in-flight item ids.
 */
internal suspend fun HomeViewModel.applyExternalMetaPrefetchEnabled(enabled: Boolean) {
    externalMetaPrefetchEnabled = enabled
    if (!enabled) {
        // Cancelling alone isn't enough; the pending id and in-flight set are also cleared so no
        // stale item is prefetched or treated as already running.
        externalMetaPrefetchJob?.cancel()
        pendingExternalMetaPrefetchItemId = null
        externalMetaPrefetchInFlightIds.clear()
    }
}
