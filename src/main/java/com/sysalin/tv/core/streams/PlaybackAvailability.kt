package com.sysalin.tv.core.streams

import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.ScraperInfo

/**
 * What can play a title right now: the installed addons, the enabled scrapers, the own server,
 * an active IPTV session, and whether a media server can serve an id ([hasServerAddon] takes type
 * and id). [metaProvider] gives the cached meta of a type and id.
 */
data class PlaybackAvailability(
    val addons: List<Addon> = emptyList(),
    val enabledScrapers: List<ScraperInfo> = emptyList(),
    val ownServerConfigured: Boolean = false,
    val iptvActive: Boolean = false,
    val metaProvider: (String, String) -> Meta? = { _, _ -> null },
    val hasServerAddon: (String, String) -> Boolean = { _, _ -> false },
)
