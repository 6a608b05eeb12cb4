/*
 * Runs one scraper after an index-based stagger through the manager's single-flight path, then
 * sends non-empty results, paired with the scraper, to a producer channel; failures are only
 * logged.
 */
package com.sysalin.tv.core.plugin

import android.util.Log

import com.sysalin.tv.domain.model.LocalScraperResult
import com.sysalin.tv.domain.model.ScraperInfo

import kotlinx.coroutines.channels.ProducerScope

internal class StreamingScraperRun(
    private val index: Int,
    private val manager: PluginManager,
    private val scraper: ScraperInfo,
    private val tmdbId: String,
    private val mediaType: String,
    private val season: Int?,
    private val episode: Int?,
    private val channel: ProducerScope<Pair<ScraperInfo, List<LocalScraperResult>>>
) {
    suspend fun run() {
        if (index > 0) {
            // Index 2 starts after 120 ms.
            kotlinx.coroutines.delay(index * 60L)
        }
        try {
            val results = manager.executeScraperWithSingleFlight(scraper, tmdbId, mediaType, season, episode)
            // Empty results send nothing.
            if (results.isNotEmpty()) {
                // send suspends until the channel can take the pair.
                channel.send(scraper to results)
            }
        } catch (e: Exception) {
            Log.e("PluginManager", "Scraper ${scraper.name} failed in streaming: ${e.message}")
        }
    }
}
