/*
 * Removes a layout-change listener from an mpv surface view when the owning Compose effect is
 * disposed.
 */
package com.sysalin.tv.ui.screens.player

import android.view.View
import androidx.compose.runtime.DisposableEffectResult

class MpvPlayerSurfaceLayoutDispose(
    private val mpvView: SysalinMpvSurfaceView,
    private val listener: View.OnLayoutChangeListener
) : DisposableEffectResult {
    override fun dispose() {
        mpvView.removeOnLayoutChangeListener(listener)
    }
}
