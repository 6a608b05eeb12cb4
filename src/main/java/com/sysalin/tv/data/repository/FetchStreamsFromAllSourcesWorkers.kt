/*
 * Runs collectStreamResults over the addons and server sources with a fresh failure list of its
 * own. Once that call returns, it appends each recorded failure to failures as "sourceName:
 * message". The streams themselves reach allResults and the collector inside collectStreamResults.
 */
package com.sysalin.tv.data.repository

import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.data.mediaserver.ServerStreamSource
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.AddonStreams
import com.sysalin.tv.domain.model.DebridSettings
import java.util.Collections
import kotlinx.coroutines.flow.FlowCollector

/**
 * Runs every source (see collectStreamResults) and hands back each failure as
 * "source: message" in [failures].
 */
internal suspend fun fetchStreamsFromAllSourcesWorkers(
    supportedAddons: List<Addon>,
    serverSources: List<ServerStreamSource>,
    repository: StreamRepositoryImpl,
    allResults: MutableList<AddonStreams>,
    debridSettings: DebridSettings,
    collector: FlowCollector<NetworkResult<List<AddonStreams>>>,
    type: String,
    videoId: String,
    failures: MutableList<String>,
    hasCompatiblePlugins: Boolean,
    season: Int?,
    episode: Int?
) {
    // A synchronizedList, so each add from the source runs takes a lock.
    val attempted = Collections.synchronizedList(mutableListOf<StreamRepositoryImpl.StreamAttemptFailure>())
    repository.collectStreamResults(
        streamAddons = supportedAddons,
        serverSources = serverSources,
        accumulatedResults = allResults,
        debridSettings = debridSettings,
        collector = collector,
        type = type,
        videoId = videoId,
        attemptedFailures = attempted,
        hasCompatiblePlugins = hasCompatiblePlugins,
        season = season,
        episode = episode
    )
    // This runs only after collectStreamResults returns, so failures receives the complete set in
    // recorded order.
    attempted.toList().forEach { failures += "${it.sourceName}: ${it.message}" }
}
