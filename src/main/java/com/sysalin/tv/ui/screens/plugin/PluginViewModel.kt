package com.sysalin.tv.ui.screens.plugin

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysalin.tv.core.plugin.PluginManager
import com.sysalin.tv.core.profile.ProfileManager
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The plugin repositories of the active profile. A profile that uses the primary profile's plugins
 * sees them read-only: its events change nothing.
 */
@HiltViewModel
class PluginViewModel @Inject constructor(
    private val pluginManager: PluginManager,
    private val profileManager: ProfileManager,
    @ApplicationContext private val context: Context,
) : ViewModel() {

    private val _uiState = MutableStateFlow(PluginUiState())
    val uiState: StateFlow<PluginUiState> = _uiState.asStateFlow()

    val isReadOnly: Boolean
        get() = profileManager.activeProfile?.let { !it.isPrimary && it.usesPrimaryPlugins } ?: false

    init {
        viewModelScope.launch {
            combine(pluginManager.repositories, pluginManager.scrapers) { repositories, scrapers -> repositories to scrapers }
                .collect { (repositories, scrapers) ->
                    _uiState.update { it.copy(repositories = repositories, scrapers = scrapers) }
                }
        }
    }

    fun onEvent(event: PluginUiEvent) {
        if (isReadOnly) return
        viewModelScope.launch {
            when (event) {
                is PluginUiEvent.ToggleScraper -> pluginManager.setScraperEnabled(event.scraperId, event.enabled)
                is PluginUiEvent.ToggleAllScrapersForRepo ->
                    _uiState.value.scrapers.filter { it.repositoryId == event.repositoryId }
                        .forEach { pluginManager.setScraperEnabled(it.id, event.enabled) }
                is PluginUiEvent.RemoveRepository -> pluginManager.removeRepository(event.repositoryId)
                is PluginUiEvent.RefreshRepository -> refreshRepository(event.repositoryId)
            }
        }
    }

    private suspend fun refreshRepository(repositoryId: String) {
        val repository = _uiState.value.repositories.firstOrNull { it.id == repositoryId } ?: return
        _uiState.update { it.copy(isLoading = true, error = null) }
        val result = pluginManager.addRepository(repository.url)
        _uiState.update { it.copy(isLoading = false, error = result.exceptionOrNull()?.message) }
    }
}
