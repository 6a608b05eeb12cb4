package com.sysalin.tv.ui.screens.plugin

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.tv.R
import com.sysalin.tv.ui.screens.settings.SettingsDetailHeader
import com.sysalin.tv.ui.screens.settings.SettingsGroupCard
import com.sysalin.tv.ui.screens.settings.SettingsStandaloneScaffold
import com.sysalin.tv.ui.screens.settings.SettingsToggleRow
import com.sysalin.tv.ui.theme.SysalinTheme

/**
 * The plugin repositories of the active profile, each with its scrapers: switch them on or off,
 * refresh or remove a repository. A profile that uses the primary profile's plugins sees the
 * read-only notice and no controls.
 */
@Composable
fun PluginScreen(
    onBack: () -> Unit = {},
    viewModel: PluginViewModel = hiltViewModel(),
) {
    BackHandler(onBack = onBack)
    val uiState by viewModel.uiState.collectAsState()
    val isReadOnly = viewModel.isReadOnly
    val title = stringResource(R.string.plugin_title)
    SettingsStandaloneScaffold(title = title) {
        SettingsDetailHeader(title = title)
        LazyColumn(
            modifier = Modifier.weight(1f),
            contentPadding = PaddingValues(bottom = SysalinTheme.spacing.xl),
            verticalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.md),
        ) {
            if (isReadOnly) item(key = "readonly", content = ComposableSingletonsPluginScreen.readOnlyNoticeCard)
            uiState.error?.let { error ->
                item(key = "error") {
                    Text(text = error, color = SysalinTheme.colors.error, style = MaterialTheme.typography.bodyMedium)
                }
            }
            if (uiState.repositories.isEmpty()) {
                item(key = "no_repos", content = ComposableSingletonsPluginScreen.noReposItem)
            }
            uiState.repositories.forEach { repository ->
                val scrapers = uiState.scrapers.filter { it.repositoryId == repository.id }
                item(key = "repo_${repository.id}") {
                    RepositoryCard(
                        repository = repository,
                        scraperList = scrapers,
                        onToggle = remember(viewModel, repository) { RepositoryCardAction1(viewModel, repository) },
                        onRemove = remember(viewModel, repository) { RepositoryCardAction2(viewModel, repository) },
                        onRefresh = remember(viewModel, repository) { RepositoryCardAction3(viewModel, repository) },
                        isRefreshing = uiState.isLoading,
                        isReadOnly = isReadOnly,
                    )
                }
                if (scrapers.isNotEmpty()) {
                    item(key = "scrapers_${repository.id}") {
                        SettingsGroupCard {
                            scrapers.forEachIndexed { index, scraper ->
                                SettingsToggleRow(
                                    title = scraper.name,
                                    subtitle = scraper.description.takeIf { it.isNotBlank() },
                                    checked = scraper.enabled,
                                    onToggle = {
                                        if (!isReadOnly) viewModel.onEvent(PluginUiEvent.ToggleScraper(scraper.id, !scraper.enabled))
                                    },
                                    isLast = index == scrapers.lastIndex,
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
