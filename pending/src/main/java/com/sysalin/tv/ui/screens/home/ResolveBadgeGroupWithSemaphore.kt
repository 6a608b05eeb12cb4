/*
 * Runs resolveBadgeGroup for one group while holding a semaphore permit, which is released even if
 * resolution throws.
 */
package com.sysalin.tv.ui.screens.home

import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

/**
 * Acquires the metaSemaphore, then calls resolveBadgeGroup.
 */
private suspend fun resolveBadgeGroupWithSemaphore(
    metaSemaphore: Semaphore,
    model: HomeViewModel,
    group: List<String>
) {
    metaSemaphore.withPermit { resolveBadgeGroup(model, group) }
}
