package com.sysalin.tv.domain.model

/** One remote library change: [operation] is "upsert" or "delete" of [item]. */
data class LibraryDeltaEvent(
    val eventId: Long,
    val operation: String,
    val item: SavedLibraryItem
)
