/*
 * Disposal handle for a DisposableEffect: when Compose disposes the effect, it stops QR mode on
 * the view model.
 */
package com.sysalin.tv.ui.screens.plugin

import androidx.compose.runtime.DisposableEffectResult

class PluginScreenContentStopQrModeOnDispose(
    private val viewModel: PluginViewModel
) : DisposableEffectResult {

    override fun dispose() {
        this.viewModel.stopQrMode()
    }
}
