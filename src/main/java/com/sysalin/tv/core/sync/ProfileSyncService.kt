package com.sysalin.tv.core.sync

private const val TAG = "ProfileSyncService"

/**
 * Ten seconds, in milliseconds.
 */
private const val PROFILE_PULL_MIN_INTERVAL_MS = 10_000L
