/*
 * Returns the service's recent episode history snapshot unchanged.
 */
package com.sysalin.tv.data.repository

import com.sysalin.tv.domain.model.WatchProgress

internal suspend fun fetchHistoryDeferred(service: TraktProgressService): List<WatchProgress> {
	return service.fetchRecentEpisodeHistorySnapshot()
}
