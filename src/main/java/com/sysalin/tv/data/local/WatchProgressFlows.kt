/*
 * Forwards a profile's watch-progress list flows into a caller's FlowCollector, so a flow builder
 * can delegate its emissions to these preferences.
 */
package com.sysalin.tv.data.local

import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun WatchProgressPreferences.emitAllProgress(
    collector: FlowCollector<List<WatchProgress>>,
    profileId: Int
) {
    // emitAll suspends until the observed flow completes, so any code after this call in the
    // caller's builder runs only then.
    collector.emitAll(observeAllProgress(profileId))
}

internal suspend fun WatchProgressPreferences.emitAllRawProgress(
    collector: FlowCollector<List<WatchProgress>>,
    profileId: Int
) {
    collector.emitAll(observeAllRawProgress(profileId))
}
