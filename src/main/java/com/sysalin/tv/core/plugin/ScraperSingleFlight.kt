/*
 * Runs one scraper while holding a permit from the manager's shared scraper semaphore, capping how
 * many scrapers execute at once.
 */
package com.sysalin.tv.core.plugin

import com.sysalin.tv.domain.model.LocalScraperResult
import com.sysalin.tv.domain.model.ScraperInfo

import kotlinx.coroutines.sync.withPermit

internal class ScraperSingleFlight(
    private val manager: PluginManager,
    private val scraper: ScraperInfo,
    private val tmdbId: String,
    private val mediaType: String,
    private val season: Int?,
    private val episode: Int?
) {
    suspend fun run(): List<LocalScraperResult> {
        manager.scraperSemaphore.withPermit {
            // Returning inside withPermit still releases the permit, including on exception.
            return manager.executeScraper(scraper, tmdbId, mediaType, season, episode)
        }
    }
}
