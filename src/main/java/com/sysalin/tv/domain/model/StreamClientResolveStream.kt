package com.sysalin.tv.domain.model

/** The stream part of a [StreamClientResolve]. */
data class StreamClientResolveStream(
    val raw: StreamClientResolveRaw?
)
