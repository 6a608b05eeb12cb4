package com.sysalin.tv.core.sync.library

import com.sysalin.tv.domain.model.LibraryDeltaEvent
import com.sysalin.tv.domain.model.LibrarySyncKey
import com.sysalin.tv.domain.model.SavedLibraryItem

/** The account's copy of a profile's library: its items and the change events recorded on them. */
interface LibrarySyncRemoteDataSource {
    /** The id of the newest change event of the profile's library (0 when there is none). */
    suspend fun latestEventId(profileId: Int): Long

    /** Every item of the profile's library. */
    suspend fun fetchItems(profileId: Int): List<SavedLibraryItem>

    /** The change events after [afterEventId], in event-id order. */
    suspend fun fetchDelta(profileId: Int, afterEventId: Long): List<LibraryDeltaEvent>

    /** Writes [upserts] and removes [deletes] in the profile's library. */
    suspend fun pushChanges(profileId: Int, upserts: List<SavedLibraryItem>, deletes: List<LibrarySyncKey>)
}
