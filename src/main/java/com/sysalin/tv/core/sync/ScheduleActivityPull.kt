/*
 * Waits out any delay, then pulls watch state and library together only if a full account is
 * signed in, its pull key still matches, and no startup pull job is running; a successful pull
 * records the key and time.
 */
package com.sysalin.tv.core.sync

import android.os.SystemClock
import android.util.Log
import com.sysalin.tv.domain.model.AuthState
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay

internal suspend fun StartupSyncService.scheduleActivityPullTask(
    delayMs: Long,
    key: String,
    reason: String
) {
    if (delayMs > 0) {
        delay(delayMs)
    }
    val authState = authManager.authState.value as? AuthState.FullAccount ?: return
    // A key that no longer matches means the account changed during the delay, so the pull is
    // dropped.
    if (pullKey(authState.userId) != key) return
    if (startupPullJob?.isActive == true) return

    val profileId = profileManager.activeProfileId.value
    Log.d("StartupSyncService", "Activity sync started profile=$profileId reason=$reason")
    val succeeded = coroutineScope { activityPullSucceeded(this) }
    if (succeeded) {
        activityPullFreshness = SurfacePullFreshness(key = key, pulledAtMs = SystemClock.elapsedRealtime())
    }
    Log.d("StartupSyncService", "Activity sync completed profile=$profileId reason=$reason succeeded=$succeeded")
}
