package com.sysalin.tv.ui.screens.plugin

import com.sysalin.tv.domain.model.PluginRepository

/** Removes the card's repository with its scrapers. */
internal class RepositoryCardAction2(
    private val viewModel: PluginViewModel,
    private val repository: PluginRepository,
) : () -> Unit {
    override fun invoke() {
        viewModel.onEvent(PluginUiEvent.RemoveRepository(repository.id))
    }
}
