package com.sysalin.tv.domain.model

/**
 * The state after a remote snapshot; [preservedLocalItems] is true when local items or pending
 * changes were kept over the snapshot, so they still have to be pushed.
 */
data class LibrarySnapshotApplyResult(
    val state: LibrarySyncState,
    val preservedLocalItems: Boolean
)
