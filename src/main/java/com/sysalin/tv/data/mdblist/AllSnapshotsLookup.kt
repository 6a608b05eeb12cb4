package com.sysalin.tv.data.mdblist

/**
 * Returns the library of the synced snapshot when it belongs to the authenticated scope
 * of [profileId], or null otherwise.
 */
internal suspend fun allSnapshotsLookup(
    syncState: MdbListSyncState,
    authState: MdbListAuthState,
    profileId: Int
): MdbListLibrarySnapshot? {
    // No synced library yields null before any auth check is made.
    val library = syncState.snapshot?.library ?: return null
    // All three must hold: signed in, snapshot scope equal to the current scope, and that scope
    // owned by this profile.
    if (
        !authState.isAuthenticated ||
        syncState.scope != authState.scope ||
        syncState.scope.profileId != profileId
    ) return null

    return library
}
