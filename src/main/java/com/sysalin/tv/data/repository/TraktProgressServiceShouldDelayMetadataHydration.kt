package com.sysalin.tv.data.repository

import kotlinx.coroutines.delay

/**
 * Waits for the remaining delay, clears the `metadataWarmupScheduled` flag and
 * hydrates metadata for the current remote progress.
 */
internal suspend fun TraktProgressService.delayMetadataHydration(remainingDelayMs: Long) {
    // Clearing the flag after the delay, not before, keeps another warmup from being scheduled
    // while this one waits.
    delay(remainingDelayMs)
    metadataWarmupScheduled = false
    hydrateMetadata(remoteProgress.value)
}
