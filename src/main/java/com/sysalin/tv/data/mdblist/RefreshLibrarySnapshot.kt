package com.sysalin.tv.data.mdblist

import com.sysalin.tv.core.tracking.TrackingRefreshIntent

/**
 * Synchronizes the library of [snapshot] with MDBList for [scope] and returns the
 * snapshot carrying the updated library.
 */
internal suspend fun MdbListLibraryService.refreshLibrarySnapshot(
    snapshot: MdbListSyncSnapshot,
    scope: MdbListAuthScope,
    intent: TrackingRefreshIntent
): Pair<MdbListSyncSnapshot, Unit> {
    val remote = MdbListLibraryRemote(api, scope)
    val synchronized = remote.synchronize(
        snapshot.library,
        snapshot.accountId,
        now(),
        intent == TrackingRefreshIntent.USER_INITIATED
    )
    return snapshot.copy(library = synchronized) to Unit
}
