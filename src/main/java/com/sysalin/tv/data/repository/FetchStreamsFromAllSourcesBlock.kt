/*
 * Runs one stream search across the addons that support the requested type and video id plus every
 * media-server source, then reports the combined outcome to a flow collector. invoke emits Loading
 * first. It then hands the result list, a synchronized failure list and the collector to
 * fetchStreamsFromAllSourcesWorkers inside a coroutineScope. The final emission is decided only
 * after that scope finishes.
 */
package com.sysalin.tv.data.repository

import android.util.Log
import com.sysalin.tv.R
import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.core.streams.supportsStreamResource
import com.sysalin.tv.data.mediaserver.ServerStreamSource
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.AddonStreams
import com.sysalin.tv.domain.model.DebridSettings
import java.util.Collections
import java.util.concurrent.CancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class FetchStreamsFromAllSourcesBlock(
    private val addons: List<Addon>,
    private val serverSources: List<ServerStreamSource>,
    private val repository: StreamRepositoryImpl,
    private val type: String,
    private val videoId: String,
    private val debridSettings: DebridSettings,
    private val hasCompatiblePlugins: Boolean,
    private val season: Int?,
    private val episode: Int?
) {

    suspend fun invoke(collector: FlowCollector<NetworkResult<List<AddonStreams>>>) {
        collector.emit(NetworkResult.Loading)

        try {
            val supportedAddons = addons.filter { it.supportsStreamResource(type, videoId) }
            val addonNames = supportedAddons.map { it.displayName }
            val serverNames = serverSources.map { it.name }
            // Addon names come first, then server names, and this ordered list is what the
            // aggregate failure message is built from.
            val allSourceNames = addonNames + serverNames
            val allResults = mutableListOf<AddonStreams>()
            val failures = Collections.synchronizedList(mutableListOf<String>())
            // coroutineScope suspends until every child coroutine the workers start has completed,
            // so allResults and failures are read only after all sources finish; a failing child
            // cancels the others and the exception reaches the catch below.
            coroutineScope {
                fetchStreamsFromAllSourcesWorkers(
                    supportedAddons = supportedAddons,
                    serverSources = serverSources,
                    repository = repository,
                    allResults = allResults,
                    debridSettings = debridSettings,
                    collector = collector,
                    type = type,
                    videoId = videoId,
                    failures = failures,
                    hasCompatiblePlugins = hasCompatiblePlugins,
                    season = season,
                    episode = episode
                )
            }

            // When results exist nothing more is emitted here. With none, a null message from the
            // builder means a plain empty Success, otherwise an Error carrying that message.
            if (allResults.isEmpty()) {
                val aggregateFailureMessage = repository.buildAggregateFailureMessage(
                    type = type,
                    videoId = videoId,
                    allSourceNames = allSourceNames,
                    failures = failures.toList()
                )
                if (aggregateFailureMessage == null) {
                    collector.emit(NetworkResult.Success(emptyList()))
                } else {
                    collector.emit(
                        NetworkResult.Error(
                            message = aggregateFailureMessage
                        )
                    )
                }
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so the flow stops instead of emitting it as an Error.
            if (e is CancellationException) throw e
            Log.e("StreamRepositoryImpl", "Failed to fetch streams: ${e.message}", e)
            collector.emit(
                NetworkResult.Error(
                    message = e.message ?: repository.context.getString(R.string.stream_error_fetch_failed)
                )
            )
        }
    }
}
