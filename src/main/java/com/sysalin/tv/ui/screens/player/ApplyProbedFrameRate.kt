/*
 * Writes a probed frame rate into the controller's UI state, but only while the given token still
 * equals the controller's current probe token, so a stale probe cannot overwrite a newer result.
 */
package com.sysalin.tv.ui.screens.player

import com.sysalin.tv.core.player.FrameRateUtils
import kotlinx.coroutines.flow.update

internal suspend fun applyProbedFrameRate(
    expectedToken: Long,
    controller: PlayerRuntimeController,
    allowAmbiguousTrackOverride: Boolean,
    detection: FrameRateUtils.FrameRateDetection
) {
    if (expectedToken != controller.frameRateProbeToken) return
    val currentState = controller._uiState.value
    // A rate of zero or below counts as undetected; for example, 0f lets any probe result be
    // stored.
    val hasNoDetectedRate = currentState.detectedFrameRate <= 0f
    val shouldOverrideTrackRate =
        allowAmbiguousTrackOverride &&
            PlayerFrameRateHeuristics.shouldProbeOverrideTrack(currentState, detection)
    // The probed rate is only taken when nothing was detected yet or the track's rate may be overridden.
    if (!hasNoDetectedRate && !shouldOverrideTrackRate) return
    // The raw value, the source and the snapped rate are all written in one update.
    controller._uiState.update { previous ->
        previous.copy(
            detectedFrameRateRaw = detection.raw,
            detectedFrameRateSource = FrameRateSource.PROBE,
            detectedFrameRate = detection.snapped
        )
    }
}
