package com.sysalin.tv.core.torrent

/**
 * What a cache clear freed, and what it had to keep because a stream still uses it.
 */
data class TorrentCacheClearResult(
    val freedBytes: Long,
    val keptBytes: Long,
)
