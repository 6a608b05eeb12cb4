package com.sysalin.tv.domain.model

/**
 * Client-side resolve data some debrid-aware addons attach to a stream: the torrent it stands
 * for and, in [stream], the raw and parsed release details.
 */
data class StreamClientResolve(
    val type: String?,
    val infoHash: String?,
    val fileIdx: Int?,
    val torrentName: String?,
    val filename: String?,
    val stream: StreamClientResolveStream? = null
)
