package com.sysalin.tv.core.player

import android.app.Activity
import android.util.Log
import android.view.Display

/**
 * Picks the display mode best suited for [frameRate] and requests it on the activity's window.
 *
 * Returns `null` when the activity has no window or display. Otherwise returns the requested
 * [Display.Mode], or a result holding the unchanged current mode when no switch is made.
 */
internal suspend fun Activity.planDisplayModeSwitch(
    frameRate: Float,
    videoWidth: Int?,
    videoHeight: Int?,
    resolutionMatchingEnabled: Boolean
): Pair<Display.Mode?, FrameRateUtils.DisplayModeSwitchResult?>? {
    // A missing window or display means no switch can be requested, so null is returned rather
    // than a result.
    val window = this.window ?: return null
    val display = window.decorView.display ?: return null
    val currentMode = display.mode
    val supported = display.supportedModes.toList()
    val candidates = supported.map(FrameRateUtils::toSpec)
    val current = FrameRateUtils.toSpec(currentMode)
    val targetSpec = FrameRateUtils.selectDisplayMode(
        candidates,
        current,
        frameRate,
        videoWidth,
        videoHeight,
        resolutionMatchingEnabled
    ) ?: return Pair(null, FrameRateUtils.DisplayModeSwitchResult(currentMode))

    // The chosen id is mapped back to a real Display.Mode; if neither the supported list nor the
    // current mode has it, nothing is switched.
    val targetMode = supported.firstOrNull { it.modeId == targetSpec.modeId }
        ?: currentMode.takeIf { it.modeId == targetSpec.modeId }
        ?: return Pair(null, FrameRateUtils.DisplayModeSwitchResult(currentMode))

    // Recorded before any change so the starting mode can be brought back later, even when no
    // switch happens.
    FrameRateUtils.recordOriginalMode(display)

    return if (targetMode.modeId == currentMode.modeId) {
        Log.d("FrameRateUtils", "Display already at optimal rate ${currentMode.refreshRate}Hz for ${frameRate}fps")
        Pair(null, FrameRateUtils.DisplayModeSwitchResult(currentMode))
    } else {
        Log.d("FrameRateUtils", "Switching display mode: ${currentMode.refreshRate}Hz -> ${targetMode.refreshRate}Hz (video ${frameRate}fps)")
        // The attributes are reassigned to the window because the preferred mode is only requested
        // once they are set again.
        val attributes = window.attributes
        attributes.preferredDisplayModeId = targetMode.modeId
        window.attributes = attributes
        Pair(targetMode, null)
    }
}
