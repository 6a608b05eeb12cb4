/*
 * Selects, without resolving episodes, which watch-progress entries can seed next-up rows in
 * continue watching. Completed entries first give each series its latest finish time, which
 * decides which in-progress series suppress next-up. Then one preferred seed is picked per series,
 * and suppressed, dismissed or cached-as-finished series are dropped. The newest 32 are returned
 * with the suppressed ids.
 */
package com.sysalin.tv.ui.screens.home

import com.sysalin.tv.domain.model.WatchProgress

internal fun HomeViewModel.buildLightweightNextUpItemsResult(
	allProgress: List<WatchProgress>,
	inProgressItems: List<ContinueWatchingItem.InProgress>,
	nextUpSeeds: List<WatchProgress>,
	nextUpFromFurthestEpisode: Boolean,
	dismissedNextUp: Set<String>,
	showUnairedNextUp: Boolean
): Pair<List<WatchProgress>, Set<String>> {
	// Maps each series id to its newest completed-seed lastWatched, so an in-progress item can be
	// compared against the latest finish in its series.
	val latestCompletedBySeries = allProgress
		.asSequence()
		.filter { isSeriesTypeCW(it.contentType) }
		.filter { it.contentId.isNotBlank() }
		.filter { shouldUseAsCompletedSeed(it) }
		.groupBy { it.contentId }
		.mapValues { (_, entries) -> entries.maxOfOrNull { it.lastWatched } ?: Long.MIN_VALUE }

	// A series with no completed seed passes null as latestCompletedAt.
	val activeInProgressSeriesIds = inProgressItems
		.asSequence()
		.map { it.progress }
		.filter { candidate ->
			shouldTreatAsActiveInProgressForNextUpSuppression(
				candidate = candidate,
				latestCompletedAt = latestCompletedBySeries[candidate.contentId]
			)
		}
		.mapTo(mutableSetOf()) { it.contentId }

	// Season 0 and entries missing season or episode are excluded, so seeds always carry concrete
	// episode numbers.
	val seedCandidates = nextUpSeeds
		.asSequence()
		.filter { isSeriesTypeCW(it.contentType) && it.season != null && it.episode != null && (it.season ?: 0) != 0 }
		.filter { shouldUseAsCompletedSeed(it) }
		.groupBy { it.contentId }
		.mapNotNull { (_, entries) ->
			if (entries.any { it.shouldTraceNextUpSeries() }) {
				// The sorted list only feeds the trace log and does not influence which seed is
				// chosen.
				logNextUpDecision(
					"seed-group contentId=${entries.first().contentId} candidates=" +
						entries
							.sortedWith(
								compareBy<WatchProgress> { it.nextUpSeedSourceRank() }
									.thenByDescending { it.season ?: -1 }
									.thenByDescending { it.episode ?: -1 }
									.thenByDescending { it.lastWatched }
							)
							.joinToString(" || ") { it.toNextUpTraceString() }
				)
			}
			// A series whose chooser result is null is dropped by mapNotNull.
			val chosen = choosePreferredNextUpSeed(entries, nextUpFromFurthestEpisode)
			if (chosen != null && chosen.shouldTraceNextUpSeries()) {
				logNextUpDecision(
					"seed-picked ${chosen.toNextUpTraceString()} rank=${chosen.nextUpSeedSourceRank()}"
				)
			}
			chosen
		}
		.filter { it.contentId !in activeInProgressSeriesIds }
		.filter { nextUpDismissKey(it.contentId, it.season, it.episode) !in dismissedNextUp }
		.sortedByDescending { it.lastWatched }
		.filter { seedProgress ->
			val cacheKey = buildNextUpSeedCacheKey(seedProgress, showUnairedNextUp)
			// containsKey tells a stored null resolution apart from an absent key, which a plain
			// get would merge.
			val hasCachedResolution = synchronized(cwNextUpResolutionCache) {
				cwNextUpResolutionCache.containsKey(cacheKey)
			}
			if (hasCachedResolution) {
				val cached = synchronized(cwNextUpResolutionCache) {
					cwNextUpResolutionCache[cacheKey]
				}
				// A cached empty resolution for a freshly validated series means there is no next episode.
				if (cached == null && fullyWatchedSeriesIds.isSeriesValidationFresh(seedProgress.contentId)) {
					return@filter false
				}
			}
			true
		}
		.take(32)

	val recoverySeeds = seedCandidates

	// Returns the seeds together with the suppressing series ids.
	return recoverySeeds to activeInProgressSeriesIds
}
