// Stand-in for com.sysalin.engine.SysalinEngineStats (native torrent engine, not served): the
// figures the engine publishes, as TorrentService reads them.
package com.sysalin.engine

data class SysalinEngineStats(
    val downloadRateBytesPerSecond: Long = 0L,
    val uploadRateBytesPerSecond: Long = 0L,
    val connectedPeers: Int = 0,
    val connectedSeeds: Int = 0,
    val streamBufferedBytes: Long = 0L,
    val streamDeliveredBytes: Long = 0L,
    val diskCacheUsedBytes: Long = 0L,
    val diskCacheProtectedBytes: Long = 0L,
)
