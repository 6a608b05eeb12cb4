package com.sysalin.tv.ui.screens.player

import com.sysalin.tv.core.player.FrameRateUtils
import kotlin.math.abs

/** When a probed frame rate may replace the one the video track's format declared. */
object PlayerFrameRateHeuristics {

    /**
     * Containers often store NTSC rates rounded (24 for 23.976, 30 for 29.97, 60 for 59.94). A probe
     * that reads the same rate family as the track but another value wins over the track's rate.
     */
    fun shouldProbeOverrideTrack(state: PlayerUiState, detection: FrameRateUtils.FrameRateDetection): Boolean {
        if (state.detectedFrameRateSource != FrameRateSource.TRACK) return false
        val track = state.detectedFrameRate
        if (track <= 0f || detection.snapped <= 0f) return false
        val difference = abs(track - detection.snapped)
        return difference > 0.001f && difference <= track * 0.002f
    }
}
