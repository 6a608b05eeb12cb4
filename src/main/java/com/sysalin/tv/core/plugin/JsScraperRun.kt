/*
 * Runs a scraper's plugin code in the manager's runtime, passing the scraper id and settings.
 */
package com.sysalin.tv.core.plugin

import com.sysalin.tv.domain.model.LocalScraperResult
import com.sysalin.tv.domain.model.ScraperInfo

internal class JsScraperRun(
    private val manager: PluginManager,
    private val code: String,
    private val tmdbId: String,
    private val mediaType: String,
    private val scraper: ScraperInfo,
    private val season: Int?,
    private val episode: Int?,
    private val settings: Map<String, Any>
) {
    suspend fun run(): List<LocalScraperResult> {
        val runtime = manager.runtime
        // The plugin gets a media type derived from the request, the scraper's supported types,
        // season and episode.
        val jsMediaType = jsPluginMediaType(mediaType, scraper.supportedTypes, season, episode)
        return runtime.executePlugin(code, tmdbId, jsMediaType, season, episode, scraper.id, settings)
    }
}
