/*
 * Repeats once per second while the coroutine is active. Each pass reads the engine's current
 * stats and hands updateConnectingIfCurrent a Connecting state built from the caller's phase,
 * rates and peer and seed counts. The caller's generation goes along with it.
 */
package com.sysalin.tv.core.torrent

import android.util.Log

import com.sysalin.engine.SysalinEngine

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun CoroutineScope.startStartupStatsPolling(
    activeEngine: SysalinEngine,
    service: TorrentService,
    generation: Long,
    phase: AtomicReference<String>,
) {
    while (isActive) {
        val stats = activeEngine.stats.value
        val currentPhase = phase.get()
        service.updateConnectingIfCurrent(
            generation,
            TorrentState.Connecting(
                currentPhase,
                stats.downloadRateBytesPerSecond,
                stats.uploadRateBytesPerSecond,
                stats.connectedPeers,
                stats.connectedSeeds,
            ),
        )
        // The phase is read again here, so the log can show a newer phase than the state just
        // sent.
        Log.i("NuvioP2PDiag", "startupSample phase=${phase.get()} ${diagnosticSummary(stats)}")
        // delay is cancellable, so cancelling the job ends the loop here as well as at the
        // isActive check.
        delay(1000L)
    }
}
