// Stand-in for com.sysalin.engine.SysalinStream (native torrent engine, not served): a started
// stream and the loopback URL the player reads it from.
package com.sysalin.engine

data class SysalinStream(
    val torrentId: String,
    val streamId: String,
    val url: String,
)
