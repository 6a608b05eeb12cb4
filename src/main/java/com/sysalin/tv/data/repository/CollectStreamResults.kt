/*
 * Fans out stream lookups to each addon, each server source and one plugin slot, each in its own
 * child coroutine, all feeding one unbounded channel. A single loop in the calling coroutine takes
 * results as they arrive, runs debrid checks on them, merges them into the shared accumulated list
 * and emits a snapshot each time, so collectors see results grow step by step.
 */
package com.sysalin.tv.data.repository

import android.util.Log
import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.data.mediaserver.ServerStreamSource
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.AddonStreams
import com.sysalin.tv.domain.model.DebridSettings
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal suspend fun StreamRepositoryImpl.collectStreamResults(
    streamAddons: List<Addon>,
    serverSources: List<ServerStreamSource>,
    accumulatedResults: MutableList<AddonStreams>,
    debridSettings: DebridSettings,
    collector: FlowCollector<NetworkResult<List<AddonStreams>>>,
    type: String,
    videoId: String,
    attemptedFailures: MutableList<StreamRepositoryImpl.StreamAttemptFailure>,
    hasCompatiblePlugins: Boolean,
    season: Int?,
    episode: Int?,
) = coroutineScope {
    // Unlimited capacity means producers never suspend on send while the consumer is busy
    // emitting.
    val channel = Channel<AddonStreams>(Channel.UNLIMITED)
    // The plugin slot is always counted because runPlugin is launched even when
    // hasCompatiblePlugins is false; for example, 2 addons and 3 server sources give 6.
    val totalSources = streamAddons.size + 1 + serverSources.size  // +1 for plugin slot
    val completedCount = AtomicInteger(0)

    // Every source reports into the shared counter so the channel can be closed once all are done
    for (addon in streamAddons) {
        launch { fetchAddonStreams(addon, type, videoId, channel, attemptedFailures, completedCount, totalSources) }
    }
    for (source in serverSources) {
        launch { fetchServerSourceStreams(source, channel, attemptedFailures, completedCount, totalSources) }
    }
    launch {
        runPlugin(hasCompatiblePlugins, videoId, type, season, episode, completedCount, totalSources, channel)
    }

    // This loop ends only once the channel is closed.
    for (addonResult in channel) {
        val checking = localDebridAvailabilityService.markChecking(listOf(addonResult))
        // If the service returns an empty list, the unannotated result is used instead.
        val availabilitySafe = checking.firstOrNull() ?: addonResult
        val cached = localDebridAvailabilityService.annotateCachedAvailability(listOf(availabilitySafe))
        val final = cached.firstOrNull() ?: availabilitySafe
        mergePresentedResult(accumulatedResults, final, debridSettings)
        // toList sends a copy, so later merges don't change lists already emitted.
        collector.emit(
            NetworkResult.Success(accumulatedResults.toList())
        )
        Log.d("StreamRepositoryImpl", "Emitted ${accumulatedResults.size} addon(s), latest: ${final.addonName} with ${final.streams.size} streams")
    }
}
