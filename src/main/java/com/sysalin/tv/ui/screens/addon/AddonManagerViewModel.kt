package com.sysalin.tv.ui.screens.addon

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.core.sync.CollectionSyncService
import com.sysalin.tv.core.sync.HomeCatalogSettingsSyncService
import com.sysalin.tv.core.sync.StartupSyncService
import com.sysalin.tv.core.tmdb.TmdbCollectionSourceResolver
import com.sysalin.tv.core.trakt.TraktPublicListSourceResolver
import com.sysalin.tv.data.local.CollectionsDataStore
import com.sysalin.tv.data.local.ExperienceModeDataStore
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.domain.repository.AddonRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Installs addons from a manifest URL for the active profile.
 * A profile that uses the primary profile's addons sees that list read-only.
 */
@HiltViewModel
class AddonManagerViewModel @Inject constructor(
    internal val addonRepository: AddonRepository,
    private val layoutPreferenceDataStore: LayoutPreferenceDataStore,
    private val experienceModeDataStore: ExperienceModeDataStore,
    private val collectionsDataStore: CollectionsDataStore,
    private val collectionSyncService: CollectionSyncService,
    private val homeCatalogSettingsSyncService: HomeCatalogSettingsSyncService,
    private val startupSyncService: StartupSyncService,
    private val profileManager: ProfileManager,
    internal val tmdbCollectionSourceResolver: TmdbCollectionSourceResolver,
    private val traktPublicListSourceResolver: TraktPublicListSourceResolver,
    @ApplicationContext internal val context: Context,
) : ViewModel() {

    internal val _uiState = MutableStateFlow(AddonManagerUiState())
    val uiState: StateFlow<AddonManagerUiState> = _uiState.asStateFlow()

    /** The active profile's collections, kept for catalog keys that point into them. */
    internal var currentCollections: List<Collection> = emptyList()

    /** The home catalog order of the active profile. */
    internal var homeCatalogOrderKeys: List<String> = emptyList()

    /** Home catalogs the active profile has switched off. */
    internal var disabledHomeCatalogKeys: Set<String> = emptySet()

    /** True for a non-primary profile that shares the primary profile's addons. */
    val isReadOnly: Boolean
        get() = profileManager.activeProfile?.let { !it.isPrimary && it.usesPrimaryAddons } ?: false

    init {
        viewModelScope.launch {
            try {
                addonRepository.getInstalledAddons().collect(InstalledAddonsCollector(this@AddonManagerViewModel))
            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (e: Exception) {
                handleInstalledAddonsError(e)
            }
        }
        viewModelScope.launch { collectionsDataStore.collections.collect(CurrentCollectionsCollector(this@AddonManagerViewModel)) }
        viewModelScope.launch { layoutPreferenceDataStore.homeCatalogOrderKeys.collect(HomeCatalogOrderCollector(this@AddonManagerViewModel)) }
        viewModelScope.launch { layoutPreferenceDataStore.disabledHomeCatalogKeys.collect { disabledHomeCatalogKeys = it } }
    }

    fun onInstallUrlChange(url: String) {
        _uiState.update { it.copy(installUrl = url, error = null) }
    }

    /**
     * Installs the addon at the typed URL. Nothing is stored unless its manifest could be read; on
     * success the field is cleared, on failure the repository's message is shown.
     */
    fun installAddon() {
        val state = _uiState.value
        val url = state.installUrl.trim()
        if (url.isEmpty() || state.isInstalling || isReadOnly) return
        _uiState.update { it.copy(isInstalling = true, error = null) }
        viewModelScope.launch {
            when (val result = addonRepository.addAddon(url)) {
                is NetworkResult.Success -> _uiState.update { it.copy(isInstalling = false, installUrl = "") }
                is NetworkResult.Error -> _uiState.update { it.copy(isInstalling = false, error = result.message) }
                NetworkResult.Loading -> _uiState.update { it.copy(isInstalling = false) }
            }
        }
    }

    /** The manifest of [url], or null when it can't be read. */
    internal suspend fun fetchAddonInfo(url: String): Addon? =
        (fetchAddonInfoResult(url) as? NetworkResult.Success)?.data
}
