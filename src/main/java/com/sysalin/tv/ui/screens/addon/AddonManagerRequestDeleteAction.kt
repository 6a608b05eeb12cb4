/*
 * Marks an addon for deletion by passing its base URL to writePendingDeletionUrl; the focus effect
 * checks that state, and nothing is removed here.
 */
package com.sysalin.tv.ui.screens.addon

import androidx.compose.runtime.MutableState

import com.sysalin.tv.domain.model.Addon

internal class AddonManagerRequestDeleteAction(
    private val addon: Addon,
    private val addonUrlPendingDeletion: MutableState<String?>,
) : Function0<Unit> {
    override fun invoke() {
        writePendingDeletionUrl(this.addonUrlPendingDeletion, this.addon.baseUrl)
    }
}
