package com.sysalin.tv.ui.screens.settings

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.sysalin.tv.core.network.StreamSpeedTester

/**
 * Estimates the stream bitrate from the stream's content length and the duration
 * reported by the diagnostics.
 */
internal suspend fun estimateBitrate(
    lastStreamUrl: String?,
    lastHeadersMap: Map<String, String>,
    dvDiagnostics: State<Any>,
    estimatedBitrate: MutableState<Long?>,
) {
    // A zero or negative length leaves the previous estimate untouched rather than writing a bogus
    // value.
    val contentLength = StreamSpeedTester.getStreamContentLength(lastStreamUrl, lastHeadersMap)
    if (contentLength > 0) {
        val durationMs = dvDiagnosticsValue(dvDiagnostics).durationMs
        if (durationMs > 0) {
            val durationSec = durationMs / 1000.0
            // Bytes become bits, then divide by seconds: 10,000,000 bytes over 100,000 ms gives
            // 800,000 bits per second.
            setEstimatedBitrate(estimatedBitrate, ((contentLength * 8.0) / durationSec).toLong())
        }
    }
}
