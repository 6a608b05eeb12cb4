/*
 * When the effect ends, clears the view model's host activity by attaching null.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.runtime.DisposableEffectResult

internal class HostActivityDetach(
    private val viewModel: PlayerViewModel
) : DisposableEffectResult {
    override fun dispose() {
        viewModel.attachHostActivity(null)
    }
}
