package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.sysalin.tv.core.iptv.XtreamRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

/** Loads a row's EPG once, after a short delay, with the semaphore bounding concurrent requests. */
internal suspend fun loadRowEpg(
    rowEpg: SnapshotStateMap<String, List<XtreamProgramme>>,
    id: String,
    epgLimit: Semaphore,
    repository: XtreamRepository,
) {
    // A row whose key exists is skipped, including one cached as an empty list after a failure, so
    // failures are not retried.
    if (rowEpg.containsKey(id)) return
    // Runs before a permit is taken, so rows that scroll past within 400 ms can be cancelled
    // without issuing a request.
    delay(400)
    epgLimit.withPermit {
        // Any failure other than cancellation stores an empty list instead of propagating.
        rowEpg[id] = runCatching { repository.shortEpg(id) }
            .onFailure { if (it is CancellationException) throw it }
            .getOrDefault(emptyList())
    }
}
