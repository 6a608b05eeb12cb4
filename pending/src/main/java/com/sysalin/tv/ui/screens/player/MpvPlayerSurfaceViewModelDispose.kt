/*
 * When its Compose effect is disposed, hands null to the view model's attachMpvView.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.runtime.DisposableEffectResult

class MpvPlayerSurfaceViewModelDispose(
    private val viewModel: PlayerViewModel
) : DisposableEffectResult {
    override fun dispose() {
        viewModel.attachMpvView(null)
    }
}
