/*
 * Undoes the display frame-rate changes made for playback when a Compose disposable effect ends.
 * The mode is read from the State inside dispose, so the setting current at teardown decides the
 * path, not the one seen at construction. START_STOP puts the pre-playback display mode back,
 * while every other mode only removes the display listener and forgets the stored original mode.
 */
package com.sysalin.tv.ui.screens.player

import android.app.Activity
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State
import com.sysalin.tv.core.player.FrameRateUtils
import com.sysalin.tv.data.local.FrameRateMatchingMode

internal class FrameRateModeRestore(
    private val activity: Activity?,
    private val currentFrameRateMatchingMode: State<FrameRateMatchingMode>
) : DisposableEffectResult {
    override fun dispose() {
        // With a null activity, dispose does nothing at all.
        activity?.let { act ->
            when (currentFrameRateMatchingMode.value) {
                FrameRateMatchingMode.START_STOP -> {
                    // Restore the display mode that was active before playback.
                    FrameRateUtils.restoreOriginalDisplayMode(act)
                }
                else -> {
                    // Drop the display listener and the stored original mode.
                    FrameRateUtils.cleanupDisplayListener()
                    FrameRateUtils.clearOriginalDisplayMode()
                }
            }
        }
    }
}
