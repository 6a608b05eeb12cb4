package com.sysalin.tv.data.repository

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.sysalin.tv.core.auth.AuthManager
import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.core.network.safeApiCall
import com.sysalin.tv.core.sync.AddonSyncService
import com.sysalin.tv.data.local.AddonPreferences
import com.sysalin.tv.data.mapper.toDomain
import com.sysalin.tv.data.remote.api.AddonApi
import com.sysalin.tv.data.remote.dto.AddonManifestDto
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.AuthState
import com.sysalin.tv.domain.repository.AddonRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * Installed addons: the user's manifest URLs (with their own names and enabled flags) resolved to
 * manifests. Manifests are cached in memory and in a file, so the list shows at once; a cache
 * older than [MANIFEST_CACHE_MAX_AGE_MS] is refreshed in the background.
 */
@Singleton
class AddonRepositoryImpl @Inject constructor(
    private val api: AddonApi,
    private val preferences: AddonPreferences,
    private val addonSyncService: AddonSyncService,
    private val authManager: AuthManager,
    @ApplicationContext private val context: Context
) : AddonRepository {

    internal val dispatcher: CoroutineDispatcher = Dispatchers.IO
    private val scope = CoroutineScope(SupervisorJob() + dispatcher)
    private val gson = Gson()

    // Keyed by canonical URL
    private val manifestCache = ConcurrentHashMap<String, Addon>()
    private val cacheFile: File by lazy { File(context.filesDir, MANIFEST_CACHE_FILE) }
    @Volatile private var cacheLoaded = false
    @Volatile private var cacheWrittenAt = 0L

    // Bumped after a background refresh so the installed list is emitted again from the cache.
    private val manifestRefreshTick = MutableStateFlow(0L)
    @Volatile private var refreshJob: Job? = null

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun getInstalledAddons(): Flow<List<Addon>> =
        combine(
            preferences.installedAddonUrls,
            preferences.addonUserNames,
            preferences.addonEnabledStates,
            manifestRefreshTick,
            InstalledAddonsCombiner
        ).flatMapLatest { (urls, userNames, enabledStates) ->
            flow(InstalledAddonsFlowCollector(urls, enabledStates, this@AddonRepositoryImpl, userNames))
        }.distinctUntilChanged().flowOn(dispatcher)

    override suspend fun fetchAddon(baseUrl: String): NetworkResult<Addon> {
        val canonicalUrl = canonicalizeUrl(baseUrl)
        val result: NetworkResult<AddonManifestDto> = safeApiCall(context) { api.getManifest("$canonicalUrl/manifest.json") }
        return when (result) {
            is NetworkResult.Success -> {
                val addon = result.data.toDomain(canonicalUrl)
                putCachedManifest(canonicalUrl, addon)
                NetworkResult.Success(addon)
            }
            is NetworkResult.Error -> {
                Log.w(TAG, "Manifest fetch failed for $canonicalUrl: ${result.message}")
                result
            }
            NetworkResult.Loading -> NetworkResult.Loading
        }
    }

    /**
     * Installs the addon at [url] once its manifest has been read (a failed fetch installs
     * nothing); a signed-in account gets the new list too.
     */
    override suspend fun addAddon(url: String): NetworkResult<Addon> {
        val result = fetchAddon(url)
        if (result is NetworkResult.Success) {
            preferences.addAddon(canonicalizeUrl(url))
            pushToAccount()
        }
        return result
    }

    override suspend fun removeAddon(url: String) {
        preferences.removeAddon(canonicalizeUrl(url))
        pushToAccount()
    }

    /** An installed addon [urls] leaves out (its manifest still being read, so the screen did not list it) stays, after them. */
    override suspend fun setAddonOrder(urls: List<String>) {
        preferences.setAddonOrder(urls.map(::canonicalizeUrl) + preferences.installedAddonUrls.first())
        pushToAccount()
    }

    /** A signed-in account gets the changed list too. */
    private suspend fun pushToAccount() {
        if (authManager.authState.value is AuthState.FullAccount) {
            addonSyncService.pushAddons().onFailure { Log.w(TAG, "Addon list not pushed to the account: ${it.message}") }
        }
    }

    internal suspend fun refreshAddonManifest(url: String): NetworkResult<Addon> = ManifestRefresh(this, url)()

    /**
     * The addon's transport URL: trimmed, `stremio://` read as `https://`, without
     * `/manifest.json` and trailing slashes.
     */
    internal fun canonicalizeUrl(url: String): String {
        var value = url.trim()
        if (value.startsWith(STREMIO_SCHEME, ignoreCase = true)) {
            value = "https://" + value.substring(STREMIO_SCHEME.length)
        }
        return value.trimEnd('/').removeSuffix("/manifest.json").trimEnd('/')
    }

    internal fun getCachedManifest(canonicalUrl: String): Addon? {
        ensureCacheLoaded()
        return manifestCache[canonicalUrl]
    }

    /** Stands in for an addon whose manifest can't be had: named by the user or by its host. */
    internal fun placeholderAddon(canonicalUrl: String, userNames: Map<String, String?>, enabled: Boolean): Addon {
        val name = userNameFor(canonicalUrl, userNames)
            ?: runCatching { java.net.URI(canonicalUrl).host }.getOrNull()
            ?: canonicalUrl
        return Addon(
            id = canonicalUrl,
            name = name,
            version = "",
            description = null,
            logo = null,
            baseUrl = canonicalUrl,
            catalogs = emptyList(),
            types = emptyList(),
            resources = emptyList(),
            isEnabled = enabled
        )
    }

    /** The user's name for an addon wins over its manifest name; the enabled flag follows the settings. */
    internal fun applyDisplayNames(
        addons: List<Addon>,
        userNames: Map<String, String?>,
        canonicalEnabledStates: Map<String, Boolean>
    ): List<Addon> = addons.map { addon ->
        val canonicalUrl = canonicalizeUrl(addon.baseUrl)
        addon.copy(
            displayName = userNameFor(canonicalUrl, userNames) ?: addon.name,
            isEnabled = canonicalEnabledStates[canonicalUrl] ?: addon.isEnabled
        )
    }

    internal fun isCacheStale(): Boolean {
        ensureCacheLoaded()
        // A cache written later than now (the clock was ahead then) counts as stale too.
        val age = System.currentTimeMillis() - cacheWrittenAt
        return age < 0 || age > MANIFEST_CACHE_MAX_AGE_MS
    }

    /** Refreshes [urls] in the background, once at a time; the installed list re-emits after one was read. */
    internal fun scheduleManifestRefresh(urls: List<String>) {
        if (refreshJob?.isActive == true) return
        refreshJob = scope.launch {
            refreshManifests(urls, this@AddonRepositoryImpl)
            // Nothing read (every host down): the list, still stale, is not emitted again only to be refreshed again at once.
            if (!isCacheStale()) manifestRefreshTick.value = System.currentTimeMillis()
        }
    }

    private fun userNameFor(canonicalUrl: String, userNames: Map<String, String?>): String? =
        userNames.entries.firstOrNull { (url, _) -> canonicalizeUrl(url) == canonicalUrl }
            ?.value?.trim()?.takeIf { it.isNotEmpty() }

    private fun putCachedManifest(canonicalUrl: String, addon: Addon) {
        ensureCacheLoaded()
        manifestCache[canonicalUrl] = addon
        persistCache()
    }

    @Synchronized
    private fun ensureCacheLoaded() {
        if (cacheLoaded) return
        cacheLoaded = true
        runCatching {
            if (cacheFile.exists()) {
                val stored: Map<String, Addon>? = gson.fromJson(cacheFile.readText(), AddonManifestCacheType().type)
                stored?.forEach { (url, addon) -> manifestCache.putIfAbsent(url, addon) }
                cacheWrittenAt = cacheFile.lastModified()
            }
        }.onFailure { Log.w(TAG, "Manifest cache unreadable, starting empty: ${it.message}") }
    }

    @Synchronized
    private fun persistCache() {
        runCatching {
            cacheFile.writeText(gson.toJson(HashMap(manifestCache), AddonManifestCacheType().type))
            cacheWrittenAt = System.currentTimeMillis()
        }.onFailure { Log.w(TAG, "Manifest cache not written: ${it.message}") }
    }

    private companion object {
        const val TAG = "AddonRepository"
        const val STREMIO_SCHEME = "stremio://"
        const val MANIFEST_CACHE_FILE = "addon_manifest_cache.json"
        const val MANIFEST_CACHE_MAX_AGE_MS = 6 * 60 * 60 * 1000L
    }
}
