/*
 * Click callback that sends RemoveRepository with the captured repository's id to the view model;
 * it removes nothing itself.
 */
package com.sysalin.tv.ui.screens.plugin

import com.sysalin.tv.domain.model.PluginRepository

internal class PluginScreenContentRepositoryRemoveListener(
    private val viewModel: PluginViewModel,
    private val repo: PluginRepository
) : () -> Unit {

    override fun invoke() {
        this.viewModel.onEvent(PluginUiEvent.RemoveRepository(this.repo.id))
    }
}
