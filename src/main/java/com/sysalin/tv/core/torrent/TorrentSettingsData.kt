package com.sysalin.tv.core.torrent

/**
 * The stored torrent settings; peer-to-peer streaming is off until the user turns it on.
 * [cacheSize] is in megabytes.
 */
data class TorrentSettingsData(
    val p2pEnabled: Boolean = false,
    val hideTorrentStats: Boolean = false,
    val torrentProfile: TorrentProfile = TorrentProfile.BALANCED,
    val cacheSize: Int = 2048,
)
