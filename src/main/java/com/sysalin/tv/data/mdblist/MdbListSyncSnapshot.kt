package com.sysalin.tv.data.mdblist

import kotlinx.serialization.Serializable

/**
 * One profile's MDBList data as last synced: watched history, paused playbacks, dropped shows,
 * the activities and watermark the next sync compares against, and the lists library.
 */
@Serializable
data class MdbListSyncSnapshot(
    val watched: List<MdbListWatchedRecord> = emptyList(),
    val playback: List<MdbListPlayback> = emptyList(),
    val dropped: List<MdbListDroppedRecord> = emptyList(),
    val activities: MdbListActivities? = null,
    val watermark: String? = null,
    val lastSyncedAt: Long = 0L,
    val isInitialized: Boolean = false,
    val invalidatedBuckets: Set<MdbListSyncBucket> = emptySet(),
    val accountId: Long? = null,
    val library: MdbListLibrarySnapshot? = null,
)
