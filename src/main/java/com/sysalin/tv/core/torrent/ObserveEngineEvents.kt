/*
 * Launches stats collection as a child coroutine of the receiver scope, then suspends while
 * collecting the engine's events through an EngineEventHandler.
 */
package com.sysalin.tv.core.torrent

import com.sysalin.engine.SysalinEngine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.observeEngineEvents(
    engine: SysalinEngine,
    service: TorrentService,
) {
    launch {
        collectStats(engine, service)
    }
    engine.events.collect(EngineEventHandler(service, engine))
}
