/*
 * Pulls the current profile from remote, after a 2.5-second wait unless forced.
 */
package com.sysalin.tv.core.sync

import android.os.SystemClock

import kotlinx.coroutines.delay

internal suspend fun ProfileSettingsSyncService.runForegroundPull(force: Boolean) {
    if (!force) delay(2500L)
    if (!authManager.isAuthenticated) return

    // Stamped before the pull starts, so a failed pull still counts.
    lastForegroundPullAtMs = SystemClock.elapsedRealtime()
    pullCurrentProfileFromRemote()
}
