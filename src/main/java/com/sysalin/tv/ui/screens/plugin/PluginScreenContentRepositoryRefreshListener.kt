/*
 * Click callback that asks the view model to refresh the captured repository by sending
 * RefreshRepository with its id.
 */
package com.sysalin.tv.ui.screens.plugin

import com.sysalin.tv.domain.model.PluginRepository

internal class PluginScreenContentRepositoryRefreshListener(
    private val viewModel: PluginViewModel,
    private val repo: PluginRepository
) : () -> Unit {

    override fun invoke() {
        this.viewModel.onEvent(PluginUiEvent.RefreshRepository(this.repo.id))
    }
}
