/*
 * Sealed set of torrent stream states, so a `when` over a state must cover idle, connecting,
 * streaming and error.
 */
package com.sysalin.tv.core.torrent

/**
 * Where the current torrent stream stands. Speeds are bytes per second.
 */
sealed interface TorrentState {
    data object Idle : TorrentState

    data class Connecting(
        val phase: String,
        val downloadSpeed: Long,
        val uploadSpeed: Long,
        val peers: Int,
        val seeds: Int,
    ) : TorrentState

    /**
     * Unlike Connecting, it carries the playable url and byte counts but no upload speed.
     */
    data class Streaming(
        val url: String,
        val loadedBytes: Long,
        val deliveredBytes: Long,
        val downloadSpeed: Long,
        val peers: Int,
        val seeds: Int,
    ) : TorrentState

    data class Error(val message: String) : TorrentState
}
