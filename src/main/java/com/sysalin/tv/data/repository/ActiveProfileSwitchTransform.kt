/*
 * For each profile id it receives, resets the repository's cached metadata and hydration marks,
 * then forwards the progress stream built from the active provider, restarted whenever that
 * provider changes.
 */
package com.sysalin.tv.data.repository

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest

@OptIn(ExperimentalCoroutinesApi::class)
internal class ActiveProfileSwitchTransform(
    private val repo: WatchProgressRepositoryImpl
) {
    suspend operator fun invoke(collector: FlowCollector<Any?>, value: Int) {
        // A profile switch drops cached metadata and the hydration marks that belong to other profiles.
        repo.metadataState.value = emptyMap()
        // The lock is the set itself, so every other writer must hold the same monitor.
        synchronized(repo.hydratedProgressKeys) {
            repo.hydratedProgressKeys.removeAll(ProfileIdFilter(value))
        }
        val flow = repo.activeProgressProviderFlow().transformLatest(AllProgressFlatMapper(repo, value))
        collector.emitAll(flow)
    }
}
