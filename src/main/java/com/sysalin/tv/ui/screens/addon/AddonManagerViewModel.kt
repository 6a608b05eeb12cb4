package com.sysalin.tv.ui.screens.addon

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysalin.tv.R
import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.core.qr.QrCodeGenerator
import com.sysalin.tv.core.server.AddonWebConfigMode
import com.sysalin.tv.core.server.AddonWebConfigServer
import com.sysalin.tv.core.sync.CollectionSyncService
import com.sysalin.tv.core.sync.HomeCatalogSettingsSyncService
import com.sysalin.tv.core.sync.StartupSyncService
import com.sysalin.tv.core.tmdb.TmdbCollectionSourceResolver
import com.sysalin.tv.core.trakt.TraktPublicListSourceResolver
import com.sysalin.tv.data.local.AddonPreferences
import com.sysalin.tv.data.local.CollectionsDataStore
import com.sysalin.tv.data.local.ExperienceModeDataStore
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.domain.repository.AddonRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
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
        // The setup's model is the activity's, so it outlives a profile: a URL one profile left typed (and its error) is not the next one's.
        viewModelScope.launch { profileManager.activeProfileId.drop(1).collect { _uiState.update { it.copy(installUrl = "", error = null) } } }
        viewModelScope.launch { collectionsDataStore.collections.collect(CurrentCollectionsCollector(this@AddonManagerViewModel)) }
        viewModelScope.launch { layoutPreferenceDataStore.homeCatalogOrderKeys.collect(HomeCatalogOrderCollector(this@AddonManagerViewModel)) }
        viewModelScope.launch { layoutPreferenceDataStore.disabledHomeCatalogKeys.map { it.toList() }.collect(DisabledHomeCatalogCollector(this@AddonManagerViewModel)) }
    }

    fun onInstallUrlChange(url: String) {
        _uiState.update { it.copy(installUrl = url, error = null) }
    }

    /**
     * Installs the addon at the typed URL. Nothing is stored unless its manifest could be read; on
     * success the field is cleared (unless another URL was typed meanwhile), on failure the repository's message is shown.
     */
    fun installAddon() {
        val state = _uiState.value
        val url = state.installUrl.trim()
        if (url.isEmpty() || state.isInstalling || isReadOnly) return
        _uiState.update { it.copy(isInstalling = true, error = null) }
        viewModelScope.launch {
            when (val result = addonRepository.addAddon(url)) {
                is NetworkResult.Success -> _uiState.update { it.copy(isInstalling = false, installUrl = if (it.installUrl.trim() == url) "" else it.installUrl) }
                is NetworkResult.Error -> _uiState.update { it.copy(isInstalling = false, error = result.message) }
                NetworkResult.Loading -> _uiState.update { it.copy(isInstalling = false) }
            }
        }
    }

    /** Moves the addon at [baseUrl] one place up in the installed order. */
    fun moveAddonUp(baseUrl: String) = moveAddon(baseUrl, -1)

    /** Moves the addon at [baseUrl] one place down in the installed order. */
    fun moveAddonDown(baseUrl: String) = moveAddon(baseUrl, 1)

    private fun moveAddon(baseUrl: String, step: Int) {
        if (isReadOnly) return
        val urls = _uiState.value.installedAddons.map { it.baseUrl }
        val from = urls.indexOf(baseUrl)
        val to = from + step
        if (from < 0 || to !in urls.indices) return
        val reordered = urls.toMutableList().apply { add(to, removeAt(from)) }
        viewModelScope.launch { addonRepository.setAddonOrder(reordered) }
    }

    /** The web editor of QR mode; null while QR mode is off. */
    private var configServer: AddonWebConfigServer? = null
    private var transientMessageJob: Job? = null

    /** Lists sent from the phone so far: a list whose addon names come after a later list's is dropped. */
    private var webChangeCount = 0

    /**
     * Opens the addon editor for a phone on the local network and shows its address as a QR code.
     * Both modes serve the addon list. A read-only profile can't start it; without a local
     * network address an error message is shown instead.
     */
    fun startQrMode(mode: AddonWebConfigMode) {
        if (configServer != null || isReadOnly) return
        val server = AddonWebConfigServer(
            installedAddons = { _uiState.value.installedAddons },
            onChangeSubmitted = { urls -> viewModelScope.launch { onWebChangeSubmitted(urls) } },
        )
        val url = server.start()
        if (url == null) {
            showTransientMessage(context.getString(R.string.addon_qr_no_network), isError = true)
            return
        }
        configServer = server
        val bitmap = runCatching { QrCodeGenerator.generate(url, QR_SIZE_PX, 1) }.getOrNull()
        _uiState.update { it.copy(isQrModeActive = true, serverUrl = url, qrCodeBitmap = bitmap) }
    }

    /** Closes the editor; a change still waiting for confirmation is dropped. */
    fun stopQrMode() {
        configServer?.stop()
        configServer = null
        _uiState.update { it.copy(isQrModeActive = false, serverUrl = null, qrCodeBitmap = null, pendingChange = null) }
    }

    /**
     * A list sent from the phone becomes the change waiting for confirmation (replacing an earlier
     * one, also one whose addon names are still being read); a list that changes nothing leaves none waiting.
     */
    private suspend fun onWebChangeSubmitted(urls: List<String>) {
        if (configServer == null) return
        val submission = ++webChangeCount
        val installed = _uiState.value.installedAddons
        val current = installed.map { it.baseUrl }
        val proposed = urls.distinctBy(::urlKey)
        val currentKeys = current.map(::urlKey).toSet()
        val proposedKeys = proposed.map(::urlKey).toSet()
        val added = proposed.filter { urlKey(it) !in currentKeys }
        val removed = installed.filter { urlKey(it.baseUrl) !in proposedKeys }
        val orderChanged = current.map(::urlKey).filter { it in proposedKeys } !=
            proposed.map(::urlKey).filter { it in currentKeys }
        if (added.isEmpty() && removed.isEmpty() && !orderChanged) return _uiState.update { it.copy(pendingChange = null) }
        val change = PendingChangeInfo(
            proposedUrls = proposed,
            added = addedNames(added),
            removed = removed.associate { it.baseUrl to it.displayName },
            orderChanged = orderChanged,
        )
        if (configServer != null && submission == webChangeCount) _uiState.update { it.copy(pendingChange = change) }
    }

    /**
     * Applies the waiting change: removes, installs (an addon whose manifest can't be read is
     * left out and named in the message), then stores the wanted order.
     */
    fun confirmPendingChange() {
        val change = _uiState.value.pendingChange ?: return
        _uiState.update { it.copy(pendingChange = null) }
        viewModelScope.launch {
            change.removed.keys.forEach { addonRepository.removeAddon(it) }
            val failed = change.added.keys.filter { addonRepository.addAddon(it) !is NetworkResult.Success }
            addonRepository.setAddonOrder(change.proposedUrls - failed.toSet())
            if (failed.isEmpty()) {
                showTransientMessage(context.getString(R.string.addon_changes_applied), isError = false)
            } else {
                val names = failed.joinToString { change.added[it] ?: it }
                showTransientMessage(context.getString(R.string.addon_changes_failed, names), isError = true)
            }
        }
    }

    /** Drops the waiting change; nothing is stored. */
    fun rejectPendingChange() {
        if (_uiState.value.pendingChange == null) return
        _uiState.update { it.copy(pendingChange = null) }
        showTransientMessage(context.getString(R.string.addon_changes_rejected), isError = false)
    }

    private fun showTransientMessage(message: String, isError: Boolean) {
        transientMessageJob?.cancel()
        _uiState.update { it.copy(transientMessage = message, transientMessageIsError = isError) }
        transientMessageJob = viewModelScope.launch {
            delay(TRANSIENT_MESSAGE_MS)
            _uiState.update { it.copy(transientMessage = null, transientMessageIsError = false) }
        }
    }

    override fun onCleared() {
        configServer?.stop()
        configServer = null
    }

    /** The manifest of [url], or null when it can't be read. */
    internal suspend fun fetchAddonInfo(url: String): Addon? =
        (fetchAddonInfoResult(url) as? NetworkResult.Success)?.data

    private companion object {
        const val QR_SIZE_PX = 512
        const val TRANSIENT_MESSAGE_MS = 3_000L

        /** A URL as compared between lists, as the store compares it ([AddonPreferences.urlKey]). */
        fun urlKey(url: String): String = AddonPreferences.urlKey(url)
    }
}
