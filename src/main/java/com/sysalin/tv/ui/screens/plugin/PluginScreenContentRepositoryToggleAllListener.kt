/*
 * Toggle callback that forwards the new Boolean, with the captured repository's id, as a
 * ToggleAllScrapersForRepo event to the view model.
 */
package com.sysalin.tv.ui.screens.plugin

import com.sysalin.tv.domain.model.PluginRepository

internal class PluginScreenContentRepositoryToggleAllListener(
    private val viewModel: PluginViewModel,
    private val repo: PluginRepository
) : (Boolean) -> Unit {

    override fun invoke(it: Boolean) {
        this.viewModel.onEvent(PluginUiEvent.ToggleAllScrapersForRepo(this.repo.id, it))
    }
}
