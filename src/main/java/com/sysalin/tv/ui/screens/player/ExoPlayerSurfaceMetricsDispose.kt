/*
 * On disposal, sets the PlayerView tag that holds the subtitle metrics callback to null.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.ui.PlayerView

import com.sysalin.tv.R

class ExoPlayerSurfaceMetricsDispose(
    private val playerView: PlayerView
) : DisposableEffectResult {
    override fun dispose() {
        playerView.setTag(R.id.player_view_subtitle_metrics_callback_tag, null)
    }
}
