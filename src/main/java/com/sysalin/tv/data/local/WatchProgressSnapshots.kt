package com.sysalin.tv.data.local

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.withLock

/**
 * Emits a snapshot for each change to the recent or archive store, skipping ones whose stored JSON
 * for both stores matches the previous emission.
 */
internal suspend fun WatchProgressPreferences.emitProgressSnapshots(
    collector: FlowCollector<WatchProgressPreferences.ProgressSnapshot>,
    profileId: Int
) {
    // Storage must exist before its data flows are combined.
    ensureStorage(profileId)
    // A change in either store only signals that a fresh snapshot must be read under the storage lock.
    combine(recentStore(profileId).data, archiveStore(profileId).data) { _, _ -> }
        .map { storageMutex.withLock { readSnapshotLocked(profileId) } }
        .distinctUntilChanged { previous, current ->
            previous.recentJson == current.recentJson && previous.archiveJson == current.archiveJson
        }
        .let { flow -> collector.emitAll(flow) }
}
