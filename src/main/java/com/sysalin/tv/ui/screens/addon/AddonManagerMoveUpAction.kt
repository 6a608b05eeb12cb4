/*
 * Moves one addon a step up through the view model, then brings that addon's row back on screen.
 */
package com.sysalin.tv.ui.screens.addon

import androidx.compose.foundation.relocation.BringIntoViewRequester

import com.sysalin.tv.domain.model.Addon

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class AddonManagerMoveUpAction(
    private val viewModel: AddonManagerViewModel,
    private val addon: Addon,
    private val addonListScope: CoroutineScope,
    private val bringIntoViewRequester: BringIntoViewRequester,
) : Function0<Unit> {
    override fun invoke() {
        this.viewModel.moveAddonUp(this.addon.baseUrl)
        // Waiting 50 ms in the list's coroutine scope lets the reordered list recompose before
        // bringIntoView runs on the row.
        this.addonListScope.launch {
            delay(50L)
            bringIntoViewRequester.bringIntoView()
        }
    }
}
