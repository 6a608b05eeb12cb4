package com.sysalin.tv.core.sync.library

import com.sysalin.tv.domain.model.LibraryDeltaApplyResult
import com.sysalin.tv.domain.model.LibraryDeltaEvent
import com.sysalin.tv.domain.model.LibrarySnapshotApplyResult
import com.sysalin.tv.domain.model.LibrarySyncState
import com.sysalin.tv.domain.model.SavedLibraryItem

/** Where LibrarySyncService reads and writes a profile's library with its sync bookkeeping. */
interface LibrarySyncLocalStore {
    suspend fun readSyncState(profileId: Int): LibrarySyncState

    suspend fun applyRemoteSnapshot(
        profileId: Int,
        remoteItems: Collection<SavedLibraryItem>,
        cursorEventId: Long
    ): LibrarySnapshotApplyResult

    suspend fun applyRemoteDelta(profileId: Int, events: Collection<LibraryDeltaEvent>): LibraryDeltaApplyResult

    suspend fun queueAllItemsForPush(profileId: Int): LibrarySyncState

    /** Clears the push queues if they are still at [expectedMutationRevision]; null when they moved. */
    suspend fun acknowledgePush(profileId: Int, expectedMutationRevision: Long): LibrarySyncState?
}
