// Stand-in for com.sysalin.engine.SysalinEvent (native torrent engine, not served): one engine
// event; requestId is set when it answers a call of ours.
package com.sysalin.engine

data class SysalinEvent(
    val type: SysalinEventType,
    val requestId: String?,
    val torrentId: String?,
    val streamId: String?,
    val message: String?,
)
