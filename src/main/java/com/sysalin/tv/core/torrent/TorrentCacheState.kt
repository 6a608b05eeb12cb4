package com.sysalin.tv.core.torrent

/**
 * The engine's disk cache: bytes in use, bytes held by a playing stream, and whether a clear is
 * running.
 */
data class TorrentCacheState(
    val usedBytes: Long = 0L,
    val protectedBytes: Long = 0L,
    val isClearing: Boolean = false,
)
