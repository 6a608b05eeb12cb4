/*
 * Refreshes the remote snapshot, logs any exception instead of rethrowing it, then reports success
 * or failure to the backoff.
 */
package com.sysalin.tv.data.repository

import android.util.Log

internal suspend fun refreshRemoteSnapshotAndUpdateBackoff(service: TraktProgressService) {
	var success = true
	try {
		service.refreshRemoteSnapshot()
	} catch (e: Exception) {
		Log.w("TraktProgressSvc", "Failed to refresh remote snapshot", e)
		success = false
	}

	service.updateRefreshBackoff(success)
}
