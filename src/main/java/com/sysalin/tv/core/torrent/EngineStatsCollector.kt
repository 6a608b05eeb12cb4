/*
 * Forwards disk cache usage and protected bytes from each stats sample to the service. Samples are
 * dropped once the service's engine is no longer the one this collector was created for.
 */
package com.sysalin.tv.core.torrent

import com.sysalin.engine.SysalinEngine
import com.sysalin.engine.SysalinEngineStats

import kotlinx.coroutines.flow.FlowCollector

internal class EngineStatsCollector(
    private val service: TorrentService,
    private val activeEngine: SysalinEngine,
) : FlowCollector<SysalinEngineStats> {
    override suspend fun emit(stats: SysalinEngineStats) {
        if (service.engine !== activeEngine) return
        service.updateCacheState(
            stats.diskCacheUsedBytes,
            stats.diskCacheProtectedBytes,
        )
    }
}
