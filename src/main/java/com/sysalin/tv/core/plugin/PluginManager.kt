package com.sysalin.tv.core.plugin

import android.util.Log
import com.squareup.moshi.Moshi
import com.sysalin.tv.core.auth.AuthManager
import com.sysalin.tv.core.plugin.cloudstream.ExternalExtensionLoader
import com.sysalin.tv.core.plugin.cloudstream.ExternalExtensionRunner
import com.sysalin.tv.core.plugin.cloudstream.ExternalRepoParser
import com.sysalin.tv.core.sync.PluginSyncService
import com.sysalin.tv.data.local.PluginDataStore
import com.sysalin.tv.domain.model.LocalScraperResult
import com.sysalin.tv.domain.model.PluginRepository
import com.sysalin.tv.domain.model.RepositoryType
import com.sysalin.tv.domain.model.ScraperInfo
import com.sysalin.tv.domain.model.ScraperManifestInfoJsonAdapter
import com.dokar.quickjs.QuickJs
import java.net.URI
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** The media type a JS scraper is asked for: "tv" for an episode or a series, else "movie". */
internal fun jsPluginMediaType(mediaType: String, supportedTypes: List<String>, season: Int?, episode: Int?): String {
    val type = if ((season != null && episode != null) || mediaType == "series" || mediaType == "tv") "tv" else "movie"
    return if (type in supportedTypes || supportedTypes.isEmpty()) type else supportedTypes.first()
}

/**
 * Plugin repositories and their scrapers: the app's JavaScript scrapers (run in [runtime]) and
 * external DEX extensions (run by the external extension runner). Repository changes go to the
 * account when signed in.
 */
class PluginManager(
    internal val dataStore: PluginDataStore,
    internal val runtime: PluginRuntime,
    private val pluginSyncService: PluginSyncService,
    private val authManager: AuthManager,
    private val externalRepoParser: ExternalRepoParser,
    internal val externalExtensionLoader: ExternalExtensionLoader,
    private val externalExtensionRunner: ExternalExtensionRunner,
) {
    /** At most this many scrapers run at once. */
    internal val scraperSemaphore = Semaphore(MAX_CONCURRENT_SCRAPERS)

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    internal val scraperSwitches = Mutex()
    private val repositoryEdits = Mutex()
    private val inFlight = ConcurrentHashMap<String, Deferred<List<LocalScraperResult>>>()
    private val codeCache = ConcurrentHashMap<String, String>()
    private val manifestAdapter = ScraperManifestInfoJsonAdapter(Moshi.Builder().build())
    private val pluginRuntimeExecutor: ExecutorService =
        Executors.newSingleThreadExecutor(PluginThreadFactory(0))

    val repositories: Flow<List<PluginRepository>> = dataStore.repositories
    val scrapers: Flow<List<ScraperInfo>> = dataStore.getScrapers()

    init {
        // Loads the QuickJS engine off the main thread, so the first scraper run does not pay for it.
        tryStartPluginRuntime(Runnable { QuickJs.create(Dispatchers.Unconfined).close() })
    }

    private fun tryStartPluginRuntime(task: Runnable) {
        pluginRuntimeExecutor.execute(PluginTaskRunnable(0, task))
    }

    /**
     * Adds the repository at [url]: a JS manifest (`{"name", "scrapers": [...]}`) installs its
     * scrapers and their code; an external manifest (`{"name", "pluginLists": [...]}`) downloads
     * its extensions. Fails when the manifest can't be fetched or read. An install taken from the
     * account's list ([pushToAccount] false) leaves that list as it is. A removal waits for an install or refresh under
     * way (else the refresh wrote the removed repository and its scrapers back when it finished).
     */
    suspend fun addRepository(url: String, pushToAccount: Boolean = true): Result<PluginRepository> =
        repositoryEdits.withLock { installRepository(url, pushToAccount) }

    private suspend fun installRepository(url: String, pushToAccount: Boolean): Result<PluginRepository> = try {
        val manifestJson = runtime.fetchText(url)
        val external = externalRepoParser.parseManifest(manifestJson)
            ?.takeIf { JSONObject(manifestJson).has("pluginLists") }
        val repository = if (external != null) {
            val id = repositoryId(url)
            val plugins = external.pluginLists.flatMap { list ->
                externalRepoParser.parsePluginList(runtime.fetchText(resolve(url, list)))
            }
            coroutineScope { DownloadDexExtensionsTask(this@PluginManager, plugins, id).invoke(this) }
            PluginRepository(id, external.name, url, external.description, lastUpdated = System.currentTimeMillis(),
                scraperCount = plugins.size, type = RepositoryType.EXTERNAL_DEX)
        } else {
            installJsRepository(url, manifestJson)
        }
        dataStore.addRepository(repository)
        if (pushToAccount) pushRepositories()
        Result.success(repository)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Log.e(TAG, "Adding repository $url failed: ${e.message}")
        Result.failure(e)
    }

    /** Removes the repository and its scrapers; one waiting for an install goes on in this scope when its screen is left. */
    suspend fun removeRepository(repositoryId: String) = scope.launch { repositoryEdits.withLock {
        scraperSwitches.withLock {
            dataStore.saveScrapers(dataStore.getScrapers().first().filterNot { it.repositoryId == repositoryId })
        }
        dataStore.removeRepository(repositoryId)
        pushRepositories()
    } }.join()

    /** One switch at a time: a switch read while another is written would write that one back. */
    suspend fun setScraperEnabled(scraperId: String, enabled: Boolean) = scraperSwitches.withLock {
        dataStore.saveScrapers(dataStore.getScrapers().first().map { if (it.id == scraperId) it.copy(enabled = enabled) else it })
    }

    /**
     * Runs every enabled scraper that handles [mediaType], staggered, and answers those that found
     * something. A scraper that fails counts as having found nothing.
     */
    suspend fun executeScrapers(
        tmdbId: String,
        mediaType: String,
        season: Int? = null,
        episode: Int? = null,
    ): List<Pair<ScraperInfo, List<LocalScraperResult>>> {
        val scrapers = runnableScrapers(mediaType)
        withContext(Dispatchers.IO) { ExtractorLoadTask(this@PluginManager, dexIds(scrapers)).run() }
        return coroutineScope {
            scrapers.mapIndexed { index, scraper ->
                async { scraper to DelayedScraperRun(index, this@PluginManager, scraper, tmdbId, mediaType, season, episode).run() }
            }.awaitAll()
        }.filter { it.second.isNotEmpty() }
    }

    /** As [executeScrapers], but each scraper's results come as soon as it has them. */
    fun executeScrapersStreaming(
        tmdbId: String,
        mediaType: String,
        season: Int? = null,
        episode: Int? = null,
    ): Flow<Pair<ScraperInfo, List<LocalScraperResult>>> = channelFlow {
        val scrapers = runnableScrapers(mediaType)
        withContext(Dispatchers.IO) { StreamingExtractorLoader(this@PluginManager, dexIds(scrapers)).run() }
        scrapers.forEachIndexed { index, scraper ->
            launch { StreamingScraperRun(index, this@PluginManager, scraper, tmdbId, mediaType, season, episode, this@channelFlow).run() }
        }
    }

    /**
     * Identical requests running at the same time share one run. The run starts at the first await, so a run that ends
     * at once never removes itself while the map is still adding it.
     */
    internal suspend fun executeScraperWithSingleFlight(
        scraper: ScraperInfo,
        tmdbId: String,
        mediaType: String,
        season: Int?,
        episode: Int?,
    ): List<LocalScraperResult> {
        val key = listOf(scraper.id, tmdbId, mediaType, season, episode).joinToString("|")
        val run = inFlight.computeIfAbsent(key) {
            scope.async(start = CoroutineStart.LAZY) { ScraperSingleFlight(this@PluginManager, scraper, tmdbId, mediaType, season, episode).run() }
                .also { deferred -> deferred.invokeOnCompletion { inFlight.remove(key, deferred) } }
        }
        return run.await()
    }

    internal suspend fun executeScraper(
        scraper: ScraperInfo,
        tmdbId: String,
        mediaType: String,
        season: Int?,
        episode: Int?,
    ): List<LocalScraperResult> = try {
        when (scraper.type) {
            RepositoryType.EXTERNAL_DEX ->
                externalExtensionRunner.getLinks(scraper, tmdbId, mediaType, season, episode)
            RepositoryType.SYSALIN_JS -> {
                val settings = mapOf<String, Any>("scraperId" to scraper.id)
                JsScraperRun(this, scraperCode(scraper), tmdbId, mediaType, scraper, season, episode, settings).run()
            }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Log.e(TAG, "Scraper ${scraper.name} failed: ${e.message}")
        emptyList()
    } catch (e: LinkageError) {
        // The QuickJS engine (a native library) is not available on this device.
        Log.e(TAG, "Scraper ${scraper.name} can't run: ${e.message}")
        emptyList()
    }

    private suspend fun runnableScrapers(mediaType: String): List<ScraperInfo> {
        if (!dataStore.getPluginsEnabled().first()) return emptyList()
        val enabledRepos = dataStore.repositories.first().filter { it.enabled }.map { it.id }.toSet()
        val type = if (mediaType == "series") "tv" else mediaType
        return dataStore.getScrapers().first().filter {
            it.enabled && it.manifestEnabled && it.repositoryId in enabledRepos && type in it.supportedTypes
        }
    }

    private fun dexIds(scrapers: List<ScraperInfo>) =
        scrapers.filter { it.type == RepositoryType.EXTERNAL_DEX }.map { it.id }

    private suspend fun installJsRepository(url: String, manifestJson: String): PluginRepository {
        val manifest = JSONObject(manifestJson)
        val id = repositoryId(url)
        val entries = manifest.optJSONArray("scrapers") ?: throw IllegalArgumentException("No scrapers in $url")
        val scrapers = (0 until entries.length()).mapNotNull { i ->
            manifestAdapter.fromJson(entries.getJSONObject(i).toString())
        }.map { info ->
            val scraperId = "$id:${info.id}"
            val code = runtime.fetchText(resolve(url, info.filename))
            dataStore.saveScraperCode(scraperId, code)
            codeCache[scraperId] = code
            ScraperInfo(
                id = scraperId,
                name = info.name,
                description = info.description.orEmpty(),
                version = info.version,
                filename = resolve(url, info.filename),
                supportedTypes = info.supportedTypes,
                enabled = info.enabled,
                manifestEnabled = info.enabled,
                logo = info.logo,
                contentLanguage = info.contentLanguage.orEmpty(),
                repositoryId = id,
                formats = info.formats ?: info.supportedFormats,
            )
        }
        // A refresh keeps the user's switch of each scraper already installed, read once the code is in (a switch
        // pressed while it downloaded counts).
        scraperSwitches.withLock {
            val current = dataStore.getScrapers().first()
            val installed = current.associateBy { it.id }
            val others = current.filterNot { it.repositoryId == id }
            dataStore.saveScrapers(others + scrapers.map { it.copy(enabled = installed[it.id]?.enabled ?: it.enabled) })
        }
        return PluginRepository(id, if (manifest.isNull("name")) url else manifest.optString("name"), url, manifest.optString("description").ifEmpty { null },
            lastUpdated = System.currentTimeMillis(), scraperCount = scrapers.size)
    }

    /** The scraper's code: kept from this process's install, else read from its stored file, else fetched again (and stored). */
    private suspend fun scraperCode(scraper: ScraperInfo): String =
        codeCache[scraper.id] ?: dataStore.getScraperCode(scraper.id)?.also { codeCache[scraper.id] = it }
        ?: runtime.fetchText(scraper.filename).also { code ->
            dataStore.saveScraperCode(scraper.id, code)
            codeCache[scraper.id] = code
        }

    private suspend fun pushRepositories() {
        if (authManager.isAuthenticated) {
            pluginSyncService.pushRepositories().onFailure { Log.w(TAG, "Repository sync failed: ${it.message}") }
        }
    }

    private fun repositoryId(url: String): String =
        Integer.toHexString(url.trim().trimEnd('/').lowercase().hashCode())

    private fun resolve(base: String, path: String): String = URI(base).resolve(path).toString()

    companion object {
        private const val TAG = "PluginManager"
        private const val MAX_CONCURRENT_SCRAPERS = 4

        @JvmStatic
        fun newWarmUpThread(runnable: Runnable): Thread =
            Thread(runnable, "plugin-runtime-start").apply { isDaemon = true }

        /** The warm-up task; a failure (no native engine) is logged, scrapers then fail one by one. */
        @JvmStatic
        fun runWarmUpTask(runnable: Runnable) {
            try {
                runnable.run()
            } catch (e: Throwable) {
                Log.w(TAG, "Plugin runtime unavailable: ${e.message}")
            }
        }
    }
}
