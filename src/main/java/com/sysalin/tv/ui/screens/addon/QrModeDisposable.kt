/*
 * Calls stopQrMode on the view model when its effect leaves composition or restarts.
 */
package com.sysalin.tv.ui.screens.addon

import androidx.compose.runtime.DisposableEffectResult

private class QrModeDisposable(
    private val viewModel: AddonManagerViewModel,
) : DisposableEffectResult {
    override fun dispose() {
        viewModel.stopQrMode()
    }
}
