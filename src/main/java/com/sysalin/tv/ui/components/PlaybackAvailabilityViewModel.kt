/*
 * Builds one observable snapshot of which playback sources are available for the UI, combining
 * installed addons, enabled scrapers, configured servers and the IPTV session into a
 * PlaybackAvailability. Any change in an upstream flow recomputes the snapshot. stateIn keeps it
 * active while collected and for five seconds after the last collector leaves. Until the first
 * combined value arrives, collectors see a default PlaybackAvailability.
 */
package com.sysalin.tv.ui.components

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysalin.tv.core.build.AppFeaturePolicy
import com.sysalin.tv.core.iptv.IptvSessionStore
import com.sysalin.tv.core.streams.PlaybackAvailability
import com.sysalin.tv.data.local.PluginDataStore
import com.sysalin.tv.data.mediaserver.ServerRepository
import com.sysalin.tv.data.mediaserver.ServerStreams
import com.sysalin.tv.domain.model.ScraperInfo
import com.sysalin.tv.domain.repository.AddonRepository
import com.sysalin.tv.domain.repository.MetaRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn

class PlaybackAvailabilityViewModel(
    addonRepository: AddonRepository,
    pluginDataStore: PluginDataStore,
    metaRepository: MetaRepository,
    serverRepository: ServerRepository,
    serverStreams: ServerStreams,
    iptvSessionStore: IptvSessionStore
) : ViewModel() {

    /**
     * Scrapers count only when the build policy allows plugins and the user's plugin switch is on.
     * Otherwise downstream sees an empty list, so scrapers never appear as a source.
     */
    private val enabledScrapers: Flow<List<ScraperInfo>> = if (AppFeaturePolicy.pluginsEnabled) {
        combine(pluginDataStore.getScrapers(), pluginDataStore.getPluginsEnabled()) { scrapers, pluginsEnabled ->
            if (pluginsEnabled) scrapers.filter { it.enabled } else emptyList()
        }
    } else {
        flowOf(emptyList())
    }

    /**
     * metaProvider and hasServerAddon are passed as function references, so each lookup runs
     * against the repositories when it is called rather than being fixed into the snapshot.
     */
    val availability: StateFlow<PlaybackAvailability> =
        combine(
            addonRepository.getInstalledAddons(),
            enabledScrapers,
            serverRepository.uiState,
            iptvSessionStore.session
        ) { addons, scrapers, servers, iptvSession ->
            PlaybackAvailability(
                addons = addons,
                enabledScrapers = scrapers,
                ownServerConfigured = servers.isNotEmpty(),
                iptvActive = iptvSession != null && !iptvSession.isExpired,
                metaProvider = metaRepository::getCachedMeta,
                hasServerAddon = serverStreams::canServe
            )
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = PlaybackAvailability()
        )
}
