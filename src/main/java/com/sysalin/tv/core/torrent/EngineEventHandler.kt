/*
 * Handles the event flow of one engine instance. Every event is logged first. Events are then
 * dropped once the service holds a different engine. TorrentError and StreamStopped events go to
 * unexpectedTorrentError or unexpectedStreamStopError, and a null result means the event is
 * ignored. Otherwise, under lifecycleLock, the handler increments streamGeneration, cancels and
 * clears the stats job, and publishes the error as the service state. Other event types are
 * ignored.
 */
package com.sysalin.tv.core.torrent

import android.util.Log

import com.sysalin.engine.SysalinEngine
import com.sysalin.engine.SysalinEvent
import com.sysalin.engine.SysalinEventType

import kotlinx.coroutines.flow.FlowCollector

internal class EngineEventHandler(
    private val service: TorrentService,
    private val activeEngine: SysalinEngine,
) : FlowCollector<SysalinEvent> {
    override suspend fun emit(event: SysalinEvent) {
        Log.i(
            "NuvioP2PDiag",
            "event type=${event.type} requestId=${event.requestId} torrent=${diagnosticId(event.torrentId)} stream=${diagnosticId(event.streamId)} message=${diagnosticMessage(event.message)}",
        )
        // This unlocked identity check is a cheap early exit. It is repeated under the lock
        // because the engine can be swapped between the two checks.
        if (service.engine !== activeEngine) return
        when (event.type) {
            SysalinEventType.TorrentError -> {
                synchronized(service.lifecycleLock) {
                    // A plain return inside the inline synchronized block leaves emit.
                    // return@synchronized below leaves only the locked block.
                    if (service.engine !== activeEngine) return
                    val error = unexpectedTorrentError(
                        event.requestId,
                        event.torrentId,
                        service.currentTorrentId,
                        event.message,
                        service.unknownErrorMessage(),
                    ) ?: return@synchronized
                    // The generation is incremented before the stats job is cancelled and the
                    // state is replaced, all under the same lock.
                    service.streamGeneration += 1
                    service.statsJob?.cancel()
                    service.statsJob = null
                    service._state.value = error
                }
            }
            SysalinEventType.StreamStopped -> {
                synchronized(service.lifecycleLock) {
                    if (service.engine !== activeEngine) return
                    val error = unexpectedStreamStopError(
                        event.requestId,
                        event.streamId,
                        service.currentStreamId,
                        event.message,
                        service.unknownErrorMessage(),
                    ) ?: return@synchronized
                    service.streamGeneration += 1
                    // Unlike a torrent error, a stopped stream also clears both the current
                    // torrent id and the current stream id.
                    service.currentTorrentId = null
                    service.currentStreamId = null
                    service.statsJob?.cancel()
                    service.statsJob = null
                    service._state.value = error
                }
            }
            else -> Unit
        }
    }
}
