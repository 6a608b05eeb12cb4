/*
 * Reports a refresh in progress only when loading the authenticated scope that belongs to
 * profileId.
 */
package com.sysalin.tv.data.mdblist

internal suspend fun isRefreshingLookup(
    loadState: MdbListLibraryService.LibraryLoadState,
    authState: MdbListAuthState,
    profileId: Int
): Boolean {
    return loadState.refreshing &&
        loadState.scope == authState.scope &&
        authState.isAuthenticated &&
        loadState.scope.profileId == profileId
}
