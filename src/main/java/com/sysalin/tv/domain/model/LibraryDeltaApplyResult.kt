package com.sysalin.tv.domain.model

/** The state after remote delta events, with how many upserts and deletes were applied. */
data class LibraryDeltaApplyResult(
    val state: LibrarySyncState,
    val appliedUpserts: Int,
    val appliedDeletes: Int
)
