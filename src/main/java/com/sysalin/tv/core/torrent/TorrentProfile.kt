package com.sysalin.tv.core.torrent

/**
 * Streaming profiles, ordered from gentlest to most aggressive.
 */
enum class TorrentProfile {
    /**
     * Order matters: later entries are more aggressive.
     */
    SOFT,
    BALANCED,
    FAST,
}
