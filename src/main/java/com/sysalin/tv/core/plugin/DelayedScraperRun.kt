/*
 * Runs one scraper after a start delay set by its batch index, then calls the manager's
 * single-flight scraper execution.
 */
package com.sysalin.tv.core.plugin

import com.sysalin.tv.domain.model.LocalScraperResult
import com.sysalin.tv.domain.model.ScraperInfo

internal class DelayedScraperRun(
    private val index: Int,
    private val manager: PluginManager,
    private val scraper: ScraperInfo,
    private val tmdbId: String,
    private val mediaType: String,
    private val season: Int?,
    private val episode: Int?
) {
    suspend fun run(): List<LocalScraperResult> {
        if (index > 0) {
            // The stagger is 60 ms per index, so index 3 waits 180 ms.
            kotlinx.coroutines.delay(index * 60L)
        }
        return manager.executeScraperWithSingleFlight(scraper, tmdbId, mediaType, season, episode)
    }
}
