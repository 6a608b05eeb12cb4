/*
 * Loads episode enrichment for several seasons of one title concurrently and returns one map per
 * distinct season number.
 */
package com.sysalin.tv.core.tmdb

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.sync.Semaphore

/**
 * Helper for season metadata fetching — uses the function with receiver pattern.
 */
class SeasonEnrichmentFetcher(
    private val seasonNumbers: List<Int>,
    private val semaphore: Semaphore,
    private val service: TmdbMetadataService,
    private val numericId: Int,
    private val normalizedLanguage: String,
) {
    /**
     * distinct() keeps each season to one request, and results keep that first-seen order. The
     * shared semaphore is passed to each load, and awaitAll throws if any load fails.
     */
    suspend fun CoroutineScope.fetch(): List<Map<Pair<Int, Int>, TmdbEpisodeEnrichment>> =
        seasonNumbers
            .distinct()
            .map { seasonNumber ->
                async {
                    service.loadSeasonEnrichment(semaphore, numericId, seasonNumber, normalizedLanguage)
                }
            }
            .awaitAll()
}
