/*
 * Forwards each edit of the install field to the view model as the new URL.
 */
package com.sysalin.tv.ui.screens.addon

internal class AddonManagerInstallUrlChange(
    private val viewModel: AddonManagerViewModel,
) : Function1<String, Unit> {
    override fun invoke(p1: String) {
        this.viewModel.onInstallUrlChange(p1)
    }
}
