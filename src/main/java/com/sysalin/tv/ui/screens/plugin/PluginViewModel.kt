package com.sysalin.tv.ui.screens.plugin

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysalin.tv.R
import com.sysalin.tv.core.plugin.PluginManager
import com.sysalin.tv.core.qr.QrCodeGenerator
import com.sysalin.tv.core.server.RepositoryConfigServer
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

    /** The phone editor of QR mode; null while QR mode is off. */
    private var configServer: RepositoryConfigServer? = null

    /**
     * Opens the repository editor for a phone on the local network and shows its address as a QR
     * code. A read-only profile can't start it; without a local network an error is shown.
     */
    fun startQrMode() {
        if (configServer != null || isReadOnly) return
        val server = RepositoryConfigServer(
            repositories = { _uiState.value.repositories },
            onChangeSubmitted = { change -> viewModelScope.launch { onPendingRepoChange(change) } },
        )
        val url = server.start()
        if (url == null) {
            _uiState.update { it.copy(error = context.getString(R.string.plugin_qr_no_network)) }
            return
        }
        configServer = server
        val bitmap = runCatching { QrCodeGenerator.generate(url, QR_SIZE_PX, 1) }.getOrNull()
        _uiState.update { it.copy(isQrModeActive = true, serverUrl = url, qrCodeBitmap = bitmap, error = null) }
    }

    /** Closes the editor; a change still waiting for confirmation is dropped. */
    fun stopQrMode() {
        configServer?.stop()
        configServer = null
        _uiState.update { it.copy(isQrModeActive = false, serverUrl = null, qrCodeBitmap = null, pendingRepoChange = null) }
    }

    /** A list from the phone becomes the change waiting for confirmation; one that changes nothing leaves none waiting. */
    private fun onPendingRepoChange(change: RepositoryConfigServer.PendingRepoChange) {
        if (configServer == null) return
        val installed = _uiState.value.repositories
        val wanted = change.urls.map(::urlKey).toSet()
        val installedKeys = installed.map { urlKey(it.url) }.toSet()
        val added = change.urls.filter { urlKey(it) !in installedKeys }
        val removed = installed.filter { urlKey(it.url) !in wanted }.associate { it.id to it.name }
        val pending = if (added.isEmpty() && removed.isEmpty()) null else PendingRepoChangeInfo(added, removed)
        _uiState.update { it.copy(pendingRepoChange = pending) }
    }

    /** Applies the waiting change: removes, then adds; repositories that can't be read are named in the error. */
    fun confirmPendingChange() {
        val change = _uiState.value.pendingRepoChange ?: return
        _uiState.update { it.copy(pendingRepoChange = null, isLoading = true, error = null) }
        viewModelScope.launch {
            change.removed.keys.forEach { pluginManager.removeRepository(it) }
            val failed = change.addedUrls.filter { pluginManager.addRepository(it).isFailure }
            val error = if (failed.isEmpty()) null else context.getString(R.string.plugin_changes_failed, failed.joinToString())
            _uiState.update { it.copy(isLoading = false, error = error) }
        }
    }

    /** Drops the waiting change; nothing is stored. */
    fun rejectPendingChange() {
        _uiState.update { it.copy(pendingRepoChange = null) }
    }

    override fun onCleared() {
        configServer?.stop()
        configServer = null
    }

    private suspend fun refreshRepository(repositoryId: String) {
        val repository = _uiState.value.repositories.firstOrNull { it.id == repositoryId } ?: return
        _uiState.update { it.copy(isLoading = true, error = null) }
        val result = pluginManager.addRepository(repository.url)
        _uiState.update { it.copy(isLoading = false, error = result.exceptionOrNull()?.message) }
    }

    private companion object {
        const val QR_SIZE_PX = 512

        /** A URL as compared between lists, as the store compares it: trimmed, without trailing slashes, any case. */
        fun urlKey(url: String): String = url.trim().trimEnd('/').lowercase()
    }
}
