package com.sysalin.tv.domain.model

/**
 * The stored library with its sync bookkeeping: the last applied remote event
 * ([deltaCursorEventId]), whether a snapshot was ever applied ([deltaInitialized]), the local
 * changes not yet pushed, and a revision bumped on every queue change so a push can tell whether
 * the queues moved under it.
 */
data class LibrarySyncState(
    val items: List<SavedLibraryItem> = emptyList(),
    val deltaCursorEventId: Long = 0L,
    val deltaInitialized: Boolean = false,
    val pendingUpsertKeys: List<LibrarySyncKey> = emptyList(),
    val pendingDeleteKeys: List<LibrarySyncKey> = emptyList(),
    val mutationRevision: Long = 0L
)
