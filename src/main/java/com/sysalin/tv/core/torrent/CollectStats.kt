/*
 * Passes each value from the engine's stats flow to an EngineStatsCollector bound to this service.
 */
package com.sysalin.tv.core.torrent

import com.sysalin.engine.SysalinEngine

internal suspend fun collectStats(activeEngine: SysalinEngine, service: TorrentService) {
    activeEngine.stats.collect(EngineStatsCollector(service, activeEngine))
}
