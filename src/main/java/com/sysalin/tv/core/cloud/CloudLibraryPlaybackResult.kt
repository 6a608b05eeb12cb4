package com.sysalin.tv.core.cloud

/** What resolving a cloud file gave: a playable link, or the reason there is none. */
sealed interface CloudLibraryPlaybackResult {
    data class Success(val info: CloudLibraryPlaybackInfo) : CloudLibraryPlaybackResult
    data class Error(val message: String) : CloudLibraryPlaybackResult
}
