package com.sysalin.tv.data.repository

import com.sysalin.tv.domain.model.Addon
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards only non-empty addon lists, so collectors never see an empty list; an empty emission
 * from the source is dropped entirely.
 */
class InstalledAddonsFilterFlow(
    private val source: Flow<List<Addon>>
) : Flow<List<Addon>> {
    override suspend fun collect(collector: FlowCollector<List<Addon>>) {
        source.collect(object : FlowCollector<List<Addon>> {
            override suspend fun emit(value: List<Addon>) {
                // Passes on only the emissions that match the filter; the rest are dropped whole.
                if (value.isNotEmpty()) {
                    collector.emit(value)
                }
            }
        })
    }
}
