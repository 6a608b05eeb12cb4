package com.sysalin.tv.data.repository

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

/**
 * Emits the active provider flow only for the matching profile id; every other profile id gets a
 * single null, so downstream never sees another profile's provider.
 */
internal class ProfileProgressProviderFlowTransform(
    private val profileId: Int,
    private val repo: WatchProgressRepositoryImpl
) {
    suspend operator fun invoke(collector: FlowCollector<Any?>, value: Int) {
        // Only the matching profile follows the active provider; any other profile sees no provider.
        val flow = if (value == profileId) repo.activeProgressProviderFlow() else flowOf(null)
        collector.emitAll(flow)
    }
}
