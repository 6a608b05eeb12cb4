package com.sysalin.tv.data.repository

import android.content.Context
import android.util.Log
import com.sysalin.tv.R
import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.data.mapper.toDomain
import com.sysalin.tv.data.mediaserver.ServerItemRef
import com.sysalin.tv.data.remote.api.AddonApi
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.Meta
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.emitAll

@Singleton
class MetaRepositoryImpl @Inject constructor(
    private val api: AddonApi,
    private val localCatalogSourceProvider: javax.inject.Provider<LocalCatalogSource>,
    private val installedAddonsProvider: kotlinx.coroutines.flow.Flow<List<Addon>>,
    @ApplicationContext private val context: Context
) : MetaRepository {
    /**
     * expiresAt is absolute epoch millis. With a 300000 ms max-age stored at time T, the entry is
     * served until T + 300000 and dropped on the first read after that.
     */
    private data class CachedMeta(val meta: Meta, val expiresAt: Long) {
        fun isExpired(): Boolean = System.currentTimeMillis() > expiresAt
    }

    // Keyed by baseUrl + type + id so different addons never share cache entries
    private val metaCache = ConcurrentHashMap<String, CachedMeta>()
    private val primaryAddonMetaCache = ConcurrentHashMap<String, CachedMeta>()
    private val inFlightPrimaryMeta = ConcurrentHashMap<String, Deferred<Meta?>>()
    /**
     * SupervisorJob keeps one failed fetch from cancelling the others. Fetches run in this scope,
     * not the collector's, so they keep going if a collector stops.
     */
    private val repositoryScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun getMetaFromAddon(
        baseUrl: String,
        type: String,
        id: String
    ): Flow<NetworkResult<Meta>> = flow {
        // Server item ids bypass both the cache and the addon network entirely.
        ServerItemRef.parse(id)?.let { ref ->
            emitAll(serverMeta(ref))
            return@flow
        }
        // Ids with the "nuviotv:" prefix are answered by the local catalog source, not by baseUrl.
        if (id.startsWith("nuviotv:")) {
            emitAll(localCatalogSource().getMeta(id))
            return@flow
        }
        val key = addonMetaCacheKey(baseUrl, type, id)
        val cached = metaCache[key]
        if (cached != null && !cached.isExpired()) {
            emit(NetworkResult.Success(cached.meta))
            return@flow
        } else if (cached != null) {
            metaCache.remove(key)
        }

        // Loading is emitted only on a cache miss, so cached hits produce a single Success.
        emit(NetworkResult.Loading)

        try {
            val url = buildMetaUrl(baseUrl, type, id)
            val response = api.getMeta(url)
            if (response.isSuccessful) {
                val meta = response.body()?.meta?.toDomain(
                    episodeFallbackName = context.getString(R.string.episodes_episode)
                )
                if (meta != null) {
                    val ttlMs = parseMaxAgeMs(response.headers()["Cache-Control"])
                    metaCache[key] = CachedMeta(meta, System.currentTimeMillis() + ttlMs)
                    emit(NetworkResult.Success(meta))
                } else {
                    emit(NetworkResult.Error("No meta found"))
                }
            } else {
                emit(NetworkResult.Error(response.errorMessage))
            }
        } catch (e: Exception) {
            emit(NetworkResult.Error(e.message ?: "Unknown error", e))
        }
    }

    override fun getMetaFromPrimaryAddon(
        type: String,
        id: String
    ): Flow<NetworkResult<Meta>> = flow {
        ServerItemRef.parse(id)?.let { ref ->
            emitAll(serverMeta(ref))
            return@flow
        }
        val key = metaLookupCacheKey(type, id)
        val cached = primaryAddonMetaCache[key]
        if (cached != null && !cached.isExpired()) {
            emit(NetworkResult.Success(cached.meta))
            return@flow
        } else if (cached != null) {
            primaryAddonMetaCache.remove(key)
        }

        emit(NetworkResult.Loading)

        val addons = installedAddonsOrEmpty()
        val normalizedInputType = type.trim()
        // The type used to select an addon is inferred from both the trimmed input type and the
        // id, so it may differ from what the caller passed.
        val inferredType = inferCanonicalType(normalizedInputType, id)
        val candidate = selectPrimaryMetaCandidate(
            addons = addons,
            requestedType = normalizedInputType,
            inferredType = inferredType
        )

        if (candidate == null) {
            emit(
                NetworkResult.Error(
                    context.getString(
                        R.string.error_meta_no_supported_addon,
                        normalizedInputType
                    )
                )
            )
            return@flow
        }

        val (addon, candidateType) = candidate
        val url = buildMetaUrl(addon.baseUrl, candidateType, id)
        Log.d("MetaRepository", "Trying primary meta addonId=${addon.id} addonName=${addon.name} type=$candidateType id=$id url=$url")

        // Concurrent requests for the same lookup key share one fetch
        val request = inFlightPrimaryMeta[key] ?: repositoryScope.async {
            try {
                api.getMeta(url).let { response ->
                    if (response.isSuccessful) {
                        response.body()?.meta?.toDomain(
                            episodeFallbackName = context.getString(R.string.episodes_episode)
                        )?.also { meta ->
                            val ttlMs = parseMaxAgeMs(response.headers()["Cache-Control"])
                            val cachedEntry = CachedMeta(meta, System.currentTimeMillis() + ttlMs)
                            primaryAddonMetaCache[key] = cachedEntry
                            // The same entry is also written under the addon-specific key, so a
                            // later getMetaFromAddon for this addon, type and id hits the cache.
                            metaCache[addonMetaCacheKey(addon.baseUrl, candidateType, id)] = cachedEntry
                        }
                    } else {
                        null
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.w("MetaRepository", "Primary meta fetch failed for $url: ${e.message}")
                null
            } finally {
                // Removal happens on success, null and failure alike, so a failed lookup is not
                // reused and the next call for this key starts a new fetch.
                inFlightPrimaryMeta.remove(key)
            }
        }.let { created -> inFlightPrimaryMeta.putIfAbsent(key, created) ?: created }

        // A null result covers HTTP failure, a missing body or meta, and exceptions alike, and all
        // of them map to the same aggregate error below.
        request.await()?.let { meta ->
            emit(NetworkResult.Success(meta))
            return@flow
        }

        emit(
            NetworkResult.Error(
                buildAggregateFailureMessage(
                    type = normalizedInputType,
                    id = id,
                    attemptedAddons = listOf(addon.displayName),
                    failureReasons = listOf(buildMissingMetaFailure(addon))
                )
            )
        )
    }

}
