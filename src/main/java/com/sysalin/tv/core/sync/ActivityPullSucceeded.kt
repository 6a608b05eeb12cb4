package com.sysalin.tv.core.sync

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

// Pulls watch state and library concurrently; succeeds only if both pulls succeed.
internal suspend fun StartupSyncService.activityPullSucceeded(scope: CoroutineScope): Boolean {
    val watchStateDeferred = scope.async { pullPeriodicWatchState() }
    val libraryDeferred = scope.async { pullPeriodicLibrary() }

    // Library result is ignored once watch state fails; both pulls were already started
    // concurrently.
    if (!watchStateDeferred.await()) return false
    return libraryDeferred.await()
}
