/*
 * Stores the continue-watching window length, in days, on the service.
 */
package com.sysalin.tv.data.repository

internal suspend fun applyContinueWatchingWindowDays(service: TraktProgressService, days: Int) {
	service.continueWatchingWindowDays = days
}
