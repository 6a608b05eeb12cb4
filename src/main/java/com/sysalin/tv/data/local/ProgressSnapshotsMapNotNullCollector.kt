/*
 * Drops null snapshots and forwards every non-null one unchanged, so downstream collectors only
 * ever receive a snapshot, and a null emits nothing.
 */
package com.sysalin.tv.data.local

import kotlinx.coroutines.flow.FlowCollector

internal class ProgressSnapshotsMapNotNullCollector(
    private val collector: FlowCollector<WatchProgressPreferences.ProgressSnapshot>
) : FlowCollector<WatchProgressPreferences.ProgressSnapshot?> {
    override suspend fun emit(value: WatchProgressPreferences.ProgressSnapshot?) {
        if (value != null) {
            collector.emit(value)
        }
    }
}
