package com.sysalin.tv.domain.model

/** Release file details of a [StreamClientResolve], as the indexer reported them. */
data class StreamClientResolveRaw(
    val torrentName: String?,
    val filename: String?,
    val size: Long?,
    val parsed: StreamClientResolveParsed?
)
