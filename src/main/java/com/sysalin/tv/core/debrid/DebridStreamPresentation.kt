package com.sysalin.tv.core.debrid

import com.sysalin.tv.data.local.DebridSettingsDataStore
import com.sysalin.tv.data.local.StreamBadgeSettingsDataStore
import com.sysalin.tv.domain.model.AddonStreams
import com.sysalin.tv.domain.model.DebridSettings
import com.sysalin.tv.domain.model.StreamDebridCacheState

/**
 * How one source's streams are shown once debrid has looked at them: with debrid on, each torrent
 * is named after its cache state and the cached ones come first (in their own order); with debrid
 * off the result is shown as the addon sent it.
 */
class DebridStreamPresentation(
    private val dataStore: DebridSettingsDataStore,
    private val streamBadgeSettingsDataStore: StreamBadgeSettingsDataStore,
    private val formatter: DebridStreamFormatter
) {
    fun present(result: AddonStreams, settings: DebridSettings): AddonStreams {
        if (!settings.enabled) return result
        val (cached, rest) = result.streams
            .map(formatter::format)
            .partition { it.debridCacheStatus?.state == StreamDebridCacheState.CACHED }
        return result.copy(streams = cached + rest)
    }
}
