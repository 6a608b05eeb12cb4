package com.sysalin.tv.ui.screens.settings

import com.sysalin.tv.core.torrent.TorrentProfile

/**
 * The peer-to-peer part of the playback page: the stored torrent settings, the cache line shown
 * under them, and whether the cache may be cleared now (not while a torrent connects or streams).
 */
data class P2pSettingsUi(
    val p2pEnabled: Boolean,
    val hideTorrentStats: Boolean,
    val torrentProfile: TorrentProfile,
    val cacheSizeMb: Int,
    val torrentCacheSummary: String,
    val torrentCacheControlsEnabled: Boolean,
)
