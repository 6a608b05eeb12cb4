/*
 * Callback that asks the view model to stop QR mode.
 */
package com.sysalin.tv.ui.screens.addon

internal class AddonManagerStopQrModeAction(
    private val viewModel: AddonManagerViewModel,
) : Function0<Unit> {
    override fun invoke() {
        this.viewModel.stopQrMode()
    }
}
