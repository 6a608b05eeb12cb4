/*
 * Turns each scraper's local plugin results into one AddonStreams batch and forwards it to a
 * channel, serving as the FlowCollector for (scraper, results) pairs. The addon name comes from
 * repository.pluginAddonName using groupByRepository and repositoriesById. Every result is
 * converted under that name by repository.toPluginStream.
 */
package com.sysalin.tv.data.repository

import android.util.Log
import com.sysalin.tv.domain.model.AddonStreams
import com.sysalin.tv.domain.model.LocalScraperResult
import com.sysalin.tv.domain.model.PluginRepository
import com.sysalin.tv.domain.model.ScraperInfo
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector

internal class StreamLocalPluginsCollector(
    private val repository: StreamRepositoryImpl,
    private val groupByRepository: Boolean,
    private val repositoriesById: Map<String, PluginRepository>,
    private val resultChannel: Channel<AddonStreams>
) : FlowCollector<Pair<ScraperInfo, List<LocalScraperResult>>> {

    override suspend fun emit(value: Pair<ScraperInfo, List<LocalScraperResult>>) {
        val (scraper, results) = value
        // An empty result list sends nothing and logs nothing.
        if (results.isNotEmpty()) {
            val addonName = repository.pluginAddonName(scraper, groupByRepository, repositoriesById)
            val streams = results.map { result -> repository.toPluginStream(result, scraper, addonName) }
            val addonStreams = AddonStreams(addonName, null, streams)
            // Send to channel - this handles concurrent sends safely
            resultChannel.send(addonStreams)
            Log.d("StreamRepositoryImpl", "Streamed ${results.size} results from ${scraper.name}")
        }
    }
}
