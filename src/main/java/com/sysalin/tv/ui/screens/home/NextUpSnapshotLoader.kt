/*
 * Loads the cached next up snapshot, giving an empty list when the cache read throws.
 */
package com.sysalin.tv.ui.screens.home

import com.sysalin.tv.data.local.CachedNextUpItem

object NextUpSnapshotLoader {
    suspend fun loadNextUpSnapshot(homeViewModel: HomeViewModel): List<CachedNextUpItem> {
        return runCatching {
            homeViewModel.cwEnrichmentCache.getNextUpSnapshot()
        }.getOrDefault(emptyList())
    }
}
