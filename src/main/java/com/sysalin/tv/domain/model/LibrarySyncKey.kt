package com.sysalin.tv.domain.model

/** Names one library item in the sync queues. */
data class LibrarySyncKey(
    val contentId: String,
    val contentType: String
)
