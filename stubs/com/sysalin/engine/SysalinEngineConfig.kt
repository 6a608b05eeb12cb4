// Stand-in for com.sysalin.engine.SysalinEngineConfig (native torrent engine, not served): the
// settings TorrentService starts the engine with.
package com.sysalin.engine

import java.io.File

data class SysalinEngineConfig(
    val dataDirectory: File,
    val cacheDirectory: File,
    val diskCacheCapacityBytes: Long,
    val profile: String,
    val uploadEnabled: Boolean,
)
