package com.sysalin.tv.ui.screens.plugin

import com.sysalin.tv.domain.model.PluginRepository

/** Reads the card's repository manifest again. */
internal class RepositoryCardAction3(
    private val viewModel: PluginViewModel,
    private val repository: PluginRepository,
) : () -> Unit {
    override fun invoke() {
        viewModel.onEvent(PluginUiEvent.RefreshRepository(repository.id))
    }
}
