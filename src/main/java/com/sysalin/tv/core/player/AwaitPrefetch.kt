/*
 * Suspends until the prefetch job completes, including by failure or cancellation.
 */
package com.sysalin.tv.core.player

import kotlinx.coroutines.Job

internal suspend fun awaitPrefetch(prefetchJob: Job) {
    prefetchJob.join()
}
