package com.sysalin.tv.data.mdblist

import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps library snapshots to projections of their visible part, using an empty library
 * when there is no snapshot.
 */
class SnapshotProjectionCollector<T>(
    private val collector: FlowCollector<MdbListLibraryProjection>
) : FlowCollector<MdbListLibrarySnapshot?> {
    override suspend fun emit(value: MdbListLibrarySnapshot?) {
        // Null becomes an empty library so downstream always receives a projection.
        collector.emit(MdbListLibraryProjection(value?.visible() ?: MdbListLibrarySnapshot()))
    }
}
