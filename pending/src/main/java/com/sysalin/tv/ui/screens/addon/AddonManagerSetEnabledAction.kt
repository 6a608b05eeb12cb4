/*
 * Turns a switch's Boolean into an enable or disable request for one addon, keyed by its base URL.
 */
package com.sysalin.tv.ui.screens.addon

import com.sysalin.tv.domain.model.Addon

internal class AddonManagerSetEnabledAction(
    private val viewModel: AddonManagerViewModel,
    private val addon: Addon,
) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        this.viewModel.setAddonEnabled(this.addon.baseUrl, p1)
    }
}
