/*
 * Turns a flow of nullable snapshots into one of non-null snapshots by collecting the upstream
 * through ProgressSnapshotsMapNotNullCollector, which acts like a null filter with no transform.
 */
package com.sysalin.tv.data.local

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ProgressSnapshotsMapNotNullFlow(
    private val upstream: Flow<WatchProgressPreferences.ProgressSnapshot?>
) : Flow<WatchProgressPreferences.ProgressSnapshot> {
    override suspend fun collect(collector: FlowCollector<WatchProgressPreferences.ProgressSnapshot>) {
        upstream.collect(ProgressSnapshotsMapNotNullCollector(collector))
    }
}
