/*
 * Returns the enabled remote addons followed by all local addons, which are not filtered.
 */
package com.sysalin.tv.ui.screens.home

import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.enabledAddons

internal class ObserveInstalledAddonsCombiner {
    fun invoke(remoteAddons: List<Addon>, localAddons: List<Addon>): List<Addon> =
        remoteAddons.enabledAddons() + localAddons
}
