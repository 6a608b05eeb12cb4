/*
 * Loads the cached in-progress snapshot, giving an empty list when the cache read throws.
 */
package com.sysalin.tv.ui.screens.home

import com.sysalin.tv.data.local.CachedInProgressItem

object InProgressSnapshotLoader {
    suspend fun loadInProgressSnapshot(homeViewModel: HomeViewModel): List<CachedInProgressItem> {
        return runCatching {
            homeViewModel.cwEnrichmentCache.getInProgressSnapshot()
        }.getOrDefault(emptyList())
    }
}
