package com.sysalin.tv.core.torrent

import com.sysalin.engine.SysalinEngine

private suspend fun collectStats(activeEngine: SysalinEngine, service: TorrentService) {
    activeEngine.stats.collect(EngineStatsCollector(service, activeEngine))
}
