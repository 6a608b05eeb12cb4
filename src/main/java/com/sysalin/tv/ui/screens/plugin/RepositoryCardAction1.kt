package com.sysalin.tv.ui.screens.plugin

import com.sysalin.tv.domain.model.PluginRepository

/** Switches every scraper of the card's repository on or off. */
internal class RepositoryCardAction1(
    private val viewModel: PluginViewModel,
    private val repository: PluginRepository,
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        viewModel.onEvent(PluginUiEvent.ToggleAllScrapersForRepo(repository.id, enabled))
    }
}
