/*
 * The flow reads the enabled addons, debrid settings, server sources and the plugin switch once,
 * then hands them to the fetch block, which runs in this flow. Each per-source fetch sends
 * non-empty results to a shared channel, adds its failures to a shared list and increments a
 * shared counter. Whichever source finishes last closes the channel, so the total must equal the
 * number of fetches started, or the channel closes early or never. The remaining helpers merge
 * results under one name per source, turn scraper results into streams and word the combined
 * error.
 */
package com.sysalin.tv.data.repository

import android.content.Context
import android.util.Log
import com.sysalin.tv.R
import com.sysalin.tv.core.debrid.DebridStreamPresentation
import com.sysalin.tv.core.debrid.LocalDebridAvailabilityService
import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.core.plugin.PluginManager
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.core.tmdb.TmdbService
import com.sysalin.tv.data.local.DebridSettingsDataStore
import com.sysalin.tv.data.mapper.toDomain
import com.sysalin.tv.data.mediaserver.ServerStreamSource
import com.sysalin.tv.data.mediaserver.ServerStreams
import com.sysalin.tv.data.remote.api.AddonApi
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.AddonStreams
import com.sysalin.tv.domain.model.DebridSettings
import com.sysalin.tv.domain.model.LocalScraperResult
import com.sysalin.tv.domain.model.PluginRepository
import com.sysalin.tv.domain.model.ScraperInfo
import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.domain.model.StreamBehaviorHints
import com.sysalin.tv.domain.model.ProxyHeaders
import com.sysalin.tv.domain.model.enabledAddons
import com.sysalin.tv.domain.repository.AddonRepository
import com.sysalin.tv.domain.repository.StreamRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import java.net.URLEncoder
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Streams of a video from every source at once: the installed addons that serve streams for it,
 * the media servers holding it, and the local scraper plugins. Each source's streams are emitted
 * as soon as they arrive (debrid cache state marked, presentation applied); when nothing comes
 * back the failures are summed up in one error.
 */
@Singleton
class StreamRepositoryImpl @Inject constructor(
    @ApplicationContext internal val context: Context,
    private val api: AddonApi,
    private val addonRepository: AddonRepository,
    private val pluginManager: PluginManager,
    private val profileManager: ProfileManager,
    private val debridSettingsDataStore: DebridSettingsDataStore,
    private val tmdbService: TmdbService,
    private val debridStreamPresentation: DebridStreamPresentation,
    internal val localDebridAvailabilityService: LocalDebridAvailabilityService,
    private val serverStreams: ServerStreams
) : StreamRepository {

    /** One source that answered with an error (or threw). */
    data class StreamAttemptFailure(val sourceName: String, val message: String)

    override fun getStreamsFromAllAddons(
        type: String,
        videoId: String,
        season: Int?,
        episode: Int?
    ): Flow<NetworkResult<List<AddonStreams>>> = flow {
        val addons = addonRepository.getInstalledAddons().first().enabledAddons()
        val debridSettings = debridSettingsDataStore.settings.first()
        val serverSources = serverStreams.sourcesFor(type, videoId)
        val pluginsEnabled = pluginManager.dataStore.getPluginsEnabled().first()
        /**
         * Plugins count only when the switch is on and an enabled scraper lists the type in
         * scraper naming, so "series" is checked as "tv".
         */
        val hasCompatiblePlugins = pluginsEnabled && pluginManager.scrapers.first().any { scraper ->
            scraper.enabled && scraper.supportedTypes.any { it.equals(pluginMediaType(type), ignoreCase = true) }
        }
        /**
         * The block runs with this flow's collector as receiver, so it emits into this flow, and
         * flowOn moves these reads and all fetching onto the IO dispatcher.
         */
        FetchStreamsFromAllSourcesBlock(
            addons = addons,
            serverSources = serverSources,
            repository = this@StreamRepositoryImpl,
            type = type,
            videoId = videoId,
            debridSettings = debridSettings,
            hasCompatiblePlugins = hasCompatiblePlugins,
            season = season,
            episode = episode
        ).invoke(this)
    }.flowOn(Dispatchers.IO)

    /** `{base}/stream/{type}/{id}.json`; an addon with streams sends them to [channel]. */
    internal suspend fun fetchAddonStreams(
        addon: Addon,
        type: String,
        videoId: String,
        channel: Channel<AddonStreams>,
        attemptedFailures: MutableList<StreamAttemptFailure>,
        completedCount: AtomicInteger,
        totalSources: Int
    ) {
        try {
            val response = api.getStreams(buildStreamUrl(addon.baseUrl, type, videoId))
            if (response.isSuccessful) {
                val streams = response.body()?.streams.orEmpty()
                    .map { it.toDomain(addonName = addon.displayName, addonLogo = addon.logo) }
                // An empty stream list is neither sent nor recorded as a failure, so it just adds
                // nothing.
                if (streams.isNotEmpty()) channel.send(AddonStreams(addon.displayName, addon.logo, streams))
            } else {
                // An HTTP error is recorded by status, for example "HTTP 503 Service Unavailable".
                attemptedFailures += StreamAttemptFailure(addon.displayName, response.errorMessage)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w(TAG, "Streams from ${addon.displayName} failed: ${e.message}")
            // An exception without a message is recorded with the localized "unknown network
            // error" text.
            attemptedFailures += StreamAttemptFailure(addon.displayName, e.message ?: context.getString(R.string.network_error_unknown))
        } finally {
            // Runs after success, failure or cancellation alike, so each source counts toward
            // closing the channel exactly once.
            reportCompleted(completedCount, totalSources, channel)
        }
    }

    internal suspend fun fetchServerSourceStreams(
        source: ServerStreamSource,
        channel: Channel<AddonStreams>,
        attemptedFailures: MutableList<StreamAttemptFailure>,
        completedCount: AtomicInteger,
        totalSources: Int
    ) {
        try {
            // A missing answer or one without streams is not a failure; only a thrown exception
            // is.
            serverStreams.streams(source)?.takeIf { it.streams.isNotEmpty() }?.let { channel.send(it) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            attemptedFailures += StreamAttemptFailure(source.name, e.message ?: context.getString(R.string.network_error_unknown))
        } finally {
            reportCompleted(completedCount, totalSources, channel)
        }
    }

    /** The plugin slot: runs the local scrapers (when any fits) and always reports completion. */
    internal suspend fun runPlugin(
        hasCompatiblePlugins: Boolean,
        videoId: String,
        type: String,
        season: Int?,
        episode: Int?,
        completedCount: AtomicInteger,
        totalSources: Int,
        channel: Channel<AddonStreams>
    ) {
        try {
            // These early returns still reach the finally block, so the plugin slot is counted
            // even when no scraper fits or no TMDB id is found.
            if (!hasCompatiblePlugins) return
            // Scrapers are driven by TMDB id; when none resolves, there are no plugin streams and
            // no failure is recorded.
            val tmdbId = tmdbService.ensureTmdbId(videoId, type) ?: return
            // The grouping switch and the repository names are read once before collecting, so
            // every scraper result in this run uses the same naming.
            val groupByRepository = pluginManager.dataStore.getGroupStreamsByRepository().first()
            val repositoriesById = pluginManager.repositories.first().associateBy { it.id }
            pluginManager.executeScrapersStreaming(tmdbId, pluginMediaType(type), season, episode)
                .collect(StreamLocalPluginsCollector(this, groupByRepository, repositoriesById, channel))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Scraper failures are only logged; they never join the failure list or the combined
            // error message.
            Log.w(TAG, "Local scrapers failed: ${e.message}")
        } finally {
            reportCompleted(completedCount, totalSources, channel)
        }
    }

    /**
     * Adds [result] to [accumulated] as debrid settings present it; streams of a source with a name
     * already listed (the same addon installed twice, scrapers grouped under their repository) join
     * that entry.
     */
    internal fun mergePresentedResult(
        accumulated: MutableList<AddonStreams>,
        result: AddonStreams,
        debridSettings: DebridSettings
    ) {
        // Matching uses the name after presentation, so two results that present under one name
        // share an entry.
        val presented = debridStreamPresentation.present(result, debridSettings)
        val index = accumulated.indexOfFirst { it.addonName == presented.addonName }
        // For example, an entry with 3 streams and a new result of 2 under the same name become
        // one entry of 5, with the new streams appended after the existing ones.
        if (index >= 0) accumulated[index] = accumulated[index].let { it.copy(streams = it.streams + presented.streams) }
        else accumulated += presented
    }

    /** A scraper's streams go under its repository's name when grouping by repository is on. */
    internal fun pluginAddonName(
        scraper: ScraperInfo,
        groupByRepository: Boolean,
        repositoriesById: Map<String, PluginRepository>
    ): String =
        if (groupByRepository) repositoriesById[scraper.repositoryId]?.name ?: scraper.name else scraper.name

    /**
     * The description joins quality and size as in "1080p · 2.1 GB" and is null when both are
     * missing. Non-empty headers become request proxy headers on a stream marked not web-ready;
     * otherwise there are no behavior hints.
     */
    internal fun toPluginStream(result: LocalScraperResult, scraper: ScraperInfo, addonName: String): Stream =
        Stream(
            name = result.name ?: scraper.name,
            title = result.title,
            description = listOfNotNull(result.quality, result.size).joinToString(" · ").ifBlank { null },
            url = result.url,
            ytId = null,
            infoHash = result.infoHash,
            fileIdx = null,
            externalUrl = null,
            behaviorHints = result.headers?.takeIf { it.isNotEmpty() }?.let { headers ->
                StreamBehaviorHints(
                    notWebReady = true,
                    bingeGroup = null,
                    countryWhitelist = null,
                    proxyHeaders = ProxyHeaders(request = headers, response = null)
                )
            },
            addonName = addonName,
            addonLogo = scraper.logo
        )

    /**
     * Null when no source failed (an empty answer then means "no streams"); otherwise what each
     * failing source said.
     */
    internal fun buildAggregateFailureMessage(
        type: String,
        videoId: String,
        allSourceNames: List<String>,
        failures: List<String>
    ): String? {
        if (failures.isEmpty()) return null
        // Every source name is listed, including those that answered with nothing; the source
        // names are joined with ", " and the failure messages with "; ".
        return "No streams for $type $videoId from ${allSourceNames.joinToString()}: ${failures.joinToString("; ")}"
    }

    private fun reportCompleted(completedCount: AtomicInteger, totalSources: Int, channel: Channel<AddonStreams>) {
        // ">=" means increments past the total only call close again, and closing an already
        // closed channel just returns false.
        if (completedCount.incrementAndGet() >= totalSources) channel.close()
    }

    private fun buildStreamUrl(baseUrl: String, type: String, videoId: String): String {
        // A base ending in "/manifest.json" or in slashes gives the same root, so both forms of an
        // addon URL build the same stream path.
        val base = baseUrl.trim().removeSuffix("/manifest.json").trimEnd('/')
        // URLEncoder encodes form style, so "+" becomes "%20" for a path, and ":" is encoded too:
        // "tt1:1:2" becomes "tt1%3A1%3A2".
        val encodedId = URLEncoder.encode(videoId, "UTF-8").replace("+", "%20")
        return "$base/stream/${type.trim()}/$encodedId.json"
    }

    /** Scrapers name shows "tv". */
    private fun pluginMediaType(type: String): String = if (type.equals("series", ignoreCase = true)) "tv" else type.lowercase()

    /**
     * TAG labels this class's log lines.
     */
    private companion object {
        const val TAG = "StreamRepositoryImpl"
    }
}
