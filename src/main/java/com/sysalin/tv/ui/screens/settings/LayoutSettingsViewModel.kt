/*
 * Holds the layout settings for the pages that show them and keeps them in step with the
 * preference stores. The init block starts one coroutine per store flow, and each value that
 * arrives goes to a small updater object that receives this model so it can rewrite `_uiState`.
 * Fields change independently as their flows emit, and each keeps its default until then. Writes
 * such as `setLayout` only reach the store, so the screen changes when the store's flow emits the
 * new value back.
 */
package com.sysalin.tv.ui.screens.settings

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.data.local.StreamBadgeSettingsDataStore
import com.sysalin.tv.data.local.TrailerSettingsDataStore
import com.sysalin.tv.data.local.TraktSettingsDataStore
import com.sysalin.tv.domain.model.DiscoverLocation
import com.sysalin.tv.domain.model.HomeLayout
import com.sysalin.tv.domain.repository.AddonRepository
import com.sysalin.tv.domain.repository.MetaRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The layout settings of the active profile (and the first-run layout choice). The state follows
 * the stores: each store flow is collected into its field of [uiState]; the setters write to the
 * stores only.
 */
class LayoutSettingsViewModel(
    context: Context,
    internal val layoutPreferenceDataStore: LayoutPreferenceDataStore,
    internal val streamBadgeSettingsDataStore: StreamBadgeSettingsDataStore,
    traktSettingsDataStore: TraktSettingsDataStore,
    trailerSettingsDataStore: TrailerSettingsDataStore,
    addonRepository: AddonRepository,
    metaRepository: MetaRepository,
) : ViewModel() {

    /**
     * Internal rather than private so the updater classes, which hold this model, can call
     * `update` on it from their own files.
     */
    internal val _uiState = MutableStateFlow(LayoutSettingsUiState())
    val uiState: StateFlow<LayoutSettingsUiState> = _uiState.asStateFlow()

    /**
     * Stream-badge state is kept apart from `uiState` and starts from its defaults until the badge
     * store emits.
     */
    internal val _streamBadgeUiState = MutableStateFlow(StreamBadgeSettingsUiState())

    init {
        // Each updater is built once, before its collector starts, and that one instance is reused
        // for every emission.
        val layout = HomeLayoutUpdater(this)
        // Every collector runs in `viewModelScope`, so all of them stop when the model is cleared.
        viewModelScope.launch { layoutPreferenceDataStore.homeLayout.collect { layout(it) } }
        val discoverLocation = DiscoverLocationUpdater(this)
        viewModelScope.launch { layoutPreferenceDataStore.discoverLocation.collect { discoverLocation(it) } }
        val discoverEnabled = DiscoverEnabledUpdater(this)
        viewModelScope.launch {
            // The same store flow is collected a second time to derive the flag: any location but
            // OFF gives true, so IN_SEARCH gives true and OFF gives false.
            layoutPreferenceDataStore.discoverLocation.map { it != DiscoverLocation.OFF }.collect { discoverEnabled(it) }
        }
        val labels = PosterLabelsUpdater(this)
        viewModelScope.launch { layoutPreferenceDataStore.posterLabelsEnabled.collect { labels(it) } }
        val ratings = PosterRatingsUpdater(this)
        viewModelScope.launch { layoutPreferenceDataStore.posterRatingsEnabled.collect { ratings(it) } }
        val badges = PosterBadgesUpdater(this)
        viewModelScope.launch { layoutPreferenceDataStore.posterBadgesEnabled.collect { badges(it) } }
        val titles = PosterTitlesUpdater(this)
        viewModelScope.launch { layoutPreferenceDataStore.homePosterTitlesEnabled.collect { titles(it) } }
        val trailers = TrailerSettingsUpdater(this)
        viewModelScope.launch { trailerSettingsDataStore.settings.collect { trailers(it) } }
        val streamBadges = StreamBadgeSettingsCollector(this)
        viewModelScope.launch { streamBadgeSettingsDataStore.settings.collect { streamBadges(it) } }
        // Each time the installed add-on list changes, the whole new list is passed on, not only
        // the difference.
        viewModelScope.launch { addonRepository.getInstalledAddons().collect { applyAvailableCatalogs(it) } }
    }

    /** Stores the chosen home layout (the first-run layout choice and the layout page). */
    fun setLayout(layout: HomeLayout) {
        // The write is launched and not awaited, so `uiState.layout` keeps its old value until the
        // `homeLayout` collector above receives the stored one.
        viewModelScope.launch { layoutPreferenceDataStore.setHomeLayout(layout) }
    }
}
