/*
 * Timing limits for sync pulls, all in milliseconds.
 */
package com.sysalin.tv.core.sync

/**
 * 6 * 60 * 60 * 1000 = 21,600,000 ms, which is six hours.
 */
internal const val FULL_STARTUP_PULL_TTL_MS = 6 * 60 * 60 * 1000L

internal const val PERIODIC_SURFACE_PULL_INTERVAL_MS = 15 * 60 * 1000L

internal const val FORCE_RESYNC_MIN_INTERVAL_MS = 30_000L

internal const val FOREGROUND_ACTIVITY_PULL_MIN_INTERVAL_MS = 2 * 60 * 1000L

internal const val FOREGROUND_ACTIVITY_PULL_DELAY_MS = 2_500L

private const val TAG = "StartupSyncService"
