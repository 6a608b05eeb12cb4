package com.sysalin.tv.domain.model

/** Result of asking a debrid service whether it has a stream's torrent cached. */
enum class StreamDebridCacheState {
    CHECKING,
    CACHED,
    NOT_CACHED,
    UNKNOWN
}
