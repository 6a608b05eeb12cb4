/*
 * Renders one repository row of a lazy list by index as a RepositoryCard, showing only scrapers
 * whose repositoryId matches the repository and wiring toggle, remove and refresh listeners to the
 * view model. It implements the raw four-argument function form, wrapping the card in a composable
 * lambda and calling it with the supplied composer and changed value.
 */
package com.sysalin.tv.ui.screens.plugin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import com.sysalin.tv.domain.model.PluginRepository

internal class PluginRepositoryItem(
    private val items: List<PluginRepository>,
    private val uiState: PluginUiState,
    private val viewModel: PluginViewModel
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        // isRefreshing follows the screen-wide isLoading flag, so each repository card built here
        // shows refreshing at the same time.
        val content: @Composable () -> Unit = {
        val repo = items[index]
        val reposScraperList = uiState.scrapers.filter { it.repositoryId == repo.id }
        RepositoryCard(
            repository = repo,
            scraperList = reposScraperList,
            onToggle = remember(viewModel, repo) { PluginScreenContentRepositoryToggleAllListener(viewModel, repo) },
            onRemove = remember(viewModel, repo) { PluginScreenContentRepositoryRemoveListener(viewModel, repo) },
            onRefresh = remember(viewModel, repo) { PluginScreenContentRepositoryRefreshListener(viewModel, repo) },
            isRefreshing = uiState.isLoading,
            isReadOnly = viewModel.isReadOnly
        )
        }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer, changed)
    }
}
