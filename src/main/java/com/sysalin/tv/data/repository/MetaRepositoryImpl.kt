/*
 * Fetches item metadata ("meta") from addons and caches it, and emits Loading, Success or Error
 * results as flows. Ids that ServerItemRef can parse skip the addon path and are handed to
 * serverMeta. getMetaFromAddon queries one given addon. getMetaFromPrimaryAddon picks the first
 * enabled installed addon that serves the type, merges concurrent fetches for the same key, and
 * stores the answer in both the type+id cache and the per-addon cache. getMetaFromAllAddons hands
 * this instance to MetaFromAllAddonsCollector. Entry lifetimes come from the Cache-Control max-age
 * header, or five minutes without one.
 */
package com.sysalin.tv.data.repository

import android.content.Context
import android.util.Log
import com.sysalin.tv.R
import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.data.mapper.toDomain
import com.sysalin.tv.data.mediaserver.ServerCatalog
import com.sysalin.tv.data.mediaserver.ServerItemRef
import com.sysalin.tv.data.remote.api.AddonApi
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.repository.AddonRepository
import com.sysalin.tv.domain.repository.MetaRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import java.net.URLEncoder
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first

/**
 * A singleton, so the caches and in-flight maps are shared by every caller in the process; members
 * marked internal are visible to module code such as the collector that receives this instance.
 */
@Singleton
class MetaRepositoryImpl @Inject constructor(
    @ApplicationContext internal val context: Context,
    internal val api: AddonApi,
    private val addonRepository: AddonRepository,
    internal val serverCatalog: ServerCatalog
) : MetaRepository {
    /**
     * Holds an absolute expiry time; since the check is a strict greater-than, an entry stored at
     * 1,000 with a 300,000 ms lifetime is still served at exactly 301,000.
     */
    internal data class CachedMeta(val meta: Meta, val expiresAtMs: Long) {
        fun isExpired(): Boolean = System.currentTimeMillis() > expiresAtMs
    }

    // Keyed by baseUrl + type + id so different addons never share cache entries
    internal val metaCache = ConcurrentHashMap<String, CachedMeta>()
    /**
     * Keyed by type + id with no addon part, so an item has one entry here whichever addon
     * answered.
     */
    private val primaryAddonMetaCache = ConcurrentHashMap<String, CachedMeta>()
    /**
     * Holds the pending fetch for each lookup key; the fetch removes its own entry when it
     * finishes, whether it succeeded or failed.
     */
    private val inFlightPrimaryMeta = ConcurrentHashMap<String, Deferred<Meta?>>()
    /**
     * SupervisorJob keeps one failed fetch from cancelling its siblings, and shared fetches run
     * here rather than in a collector, so one cancelled collector does not abort a fetch others
     * await.
     */
    internal val repositoryScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun getMetaFromAddon(
        baseUrl: String,
        type: String,
        id: String
    ): Flow<NetworkResult<Meta>> = flow {
        ServerItemRef.parse(id)?.let { ref ->
            emitAll(serverMeta(ref))
            return@flow
        }
        // Expired entries are dropped lazily, only when a read finds them.
        val key = addonMetaCacheKey(baseUrl, type, id)
        val cached = metaCache[key]
        if (cached != null && !cached.isExpired()) {
            emit(NetworkResult.Success(cached.meta))
            return@flow
        } else if (cached != null) {
            metaCache.remove(key)
        }

        // Loading is emitted only on a cache miss; a hit yields a single Success.
        emit(NetworkResult.Loading)

        // The answer is emitted outside the try: a collector that stops at it (first) must not meet a second emission.
        val result = try {
            val url = buildMetaUrl(baseUrl, type, id)
            val response = api.getMeta(url)
            if (response.isSuccessful) {
                // A successful response with no body or no meta becomes "No meta found" and is not
                // cached.
                val meta = response.body()?.meta?.toDomain(
                    episodeFallbackName = context.getString(R.string.episodes_episode)
                )
                if (meta != null) {
                    // For example, "max-age=600" keeps the entry for 600,000 ms.
                    val ttlMs = parseMaxAgeMs(response.headers()["Cache-Control"])
                    metaCache[key] = CachedMeta(meta, System.currentTimeMillis() + ttlMs)
                    NetworkResult.Success(meta)
                } else {
                    NetworkResult.Error("No meta found")
                }
            } else {
                NetworkResult.Error(response.errorMessage)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            NetworkResult.Error(e.message ?: "Unknown error", e)
        }
        emit(result)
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
        // A type that is unknown is guessed from the id, so "tt1:2:3" with a blank or odd type may
        // still find a series addon.
        val inferredType = inferCanonicalType(normalizedInputType, id)
        val candidate = selectPrimaryMetaCandidate(
            addons = addons,
            requestedType = normalizedInputType,
            inferredType = inferredType
        )

        // No enabled addon serves either type, so the error names the trimmed requested type.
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
        val request = inFlightPrimaryMeta[key] ?: repositoryScope.async(start = CoroutineStart.LAZY) {
            // The deferred is created LAZY so a duplicate that loses the putIfAbsent race is
            // cancelled before it runs; the winner is started after it is registered, and start()
            // on an already running one does nothing.
            try {
                api.getMeta(url).let { response ->
                    if (response.isSuccessful) {
                        // The same entry goes into the per-addon cache too, so a later
                        // getMetaFromAddon for this addon, type and id is served without a
                        // request.
                        response.body()?.meta?.toDomain(
                            episodeFallbackName = context.getString(R.string.episodes_episode)
                        )?.also { meta ->
                            val ttlMs = parseMaxAgeMs(response.headers()["Cache-Control"])
                            val cachedEntry = CachedMeta(meta, System.currentTimeMillis() + ttlMs)
                            primaryAddonMetaCache[key] = cachedEntry
                            metaCache[addonMetaCacheKey(addon.baseUrl, candidateType, id)] = cachedEntry
                        }
                    } else {
                        // A non-success status yields null like a thrown error, so callers see
                        // only the MISSING failure below.
                        null
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.w("MetaRepository", "Primary meta fetch failed for $url: ${e.message}")
                null
            } finally {
                // Removing the key once the fetch ends means that, after a failure, the next
                // lookup makes a new request instead of reusing the failed one.
                inFlightPrimaryMeta.remove(key)
            }
        }.let { created ->
            (inFlightPrimaryMeta.putIfAbsent(key, created)?.also { created.cancel() } ?: created)
                .also { it.start() }
        }

        // Only this collector's await is cancelled if it stops early; the shared fetch carries on
        // for the others.
        request.await()?.let { meta ->
            emit(NetworkResult.Success(meta))
            return@flow
        }

        // The failure always names the one chosen addon as MISSING, even when the request itself
        // failed.
        emit(
            NetworkResult.Error(
                buildAggregateFailureMessage(
                    normalizedType = normalizedInputType,
                    id = id,
                    attemptedAddonNames = listOf(addon.displayName),
                    failures = listOf(buildMissingMetaFailure(addon))
                )
            )
        )
    }

    // Meta found by getMetaFromAllAddons, keyed like the primary cache (type + id)
    internal val addonMetaCache = ConcurrentHashMap<String, CachedMeta>()
    /**
     * Pending cross-addon lookups per type + id key, so concurrent lookups for one item can share
     * a single MetaLookupResult.
     */
    internal val inFlightAddonMeta = ConcurrentHashMap<String, Deferred<MetaLookupResult>>()
    internal val serverMetaCache = ConcurrentHashMap<String, CachedMeta>()

    enum class MetaFailureKind { MISSING, REQUEST_FAILED }

    /** One addon's failed attempt; MISSING when it answered 404 or had no meta. */
    data class MetaAttemptFailure(
        val addonName: String,
        val kind: MetaFailureKind,
        val reason: String
    )

    sealed interface MetaLookupResult {
        data class Found(val meta: Meta) : MetaLookupResult

        /** The item's own (source) addon came first among the candidates left: its catalog meta is enough. */
        data object SourceSufficient : MetaLookupResult

        /** [shouldInvalidate]: every candidate was tried and each said it has nothing. */
        data class NotFound(
            val attemptedAddons: List<String>,
            val failures: List<MetaAttemptFailure>,
            val shouldInvalidate: Boolean
        ) : MetaLookupResult
    }

    override fun getMetaFromAllAddons(
        type: String,
        id: String,
        sourceAddonBaseUrl: String?
    ): Flow<NetworkResult<Meta>> = flow {
        // A fresh collector is built for every collection and writes into this flow's collector.
        MetaFromAllAddonsCollector(this@MetaRepositoryImpl, id, type, sourceAddonBaseUrl)(this)
    }

    /**
     * The cross-addon cache is checked before the primary one, and expired entries are skipped but
     * not removed; neither the per-addon cache nor the server cache is consulted.
     */
    override fun getCachedMeta(type: String, id: String): Meta? {
        val key = metaLookupCacheKey(type, id)
        return sequenceOf(addonMetaCache[key], primaryAddonMetaCache[key])
            .firstOrNull { it != null && !it.isExpired() }
            ?.meta
    }

    /**
     * " Movie" and "tt1" give "movie:tt1"; the id keeps its case.
     */
    internal fun metaLookupCacheKey(type: String, id: String): String =
        "${type.trim().lowercase()}:$id"

    /**
     * A base URL ending in "/manifest.json" and the same base with only a trailing slash give the
     * same key.
     */
    internal fun addonMetaCacheKey(baseUrl: String, type: String, id: String): String =
        "${normalizedAddonKey(baseUrl)}|${type.trim().lowercase()}|$id"

    /** The addon's base URL without `/manifest.json` or a trailing slash, lowercased. */
    internal fun normalizedAddonKey(baseUrl: String): String =
        baseUrl.trim().removeSuffix("/manifest.json").trimEnd('/').lowercase()

    /** `{base}/meta/{type}/{id}.json`, the id URL-encoded as the addon protocol asks. */
    internal fun buildMetaUrl(baseUrl: String, type: String, id: String): String {
        // URLEncoder form-encodes a space as "+", which is replaced here; a literal "+" has
        // already become "%2B", so "a b+c" ends up as "a%20b%2Bc".
        val encodedId = URLEncoder.encode(id, "UTF-8").replace("+", "%20")
        // The type is trimmed but not lowercased, unlike in the cache keys.
        return "${normalizedBaseUrl(baseUrl)}/meta/${type.trim()}/$encodedId.json"
    }

    /** max-age of a Cache-Control header in ms; five minutes when absent or unreadable. */
    internal fun parseMaxAgeMs(cacheControl: String?): Long {
        // Only the first max-age directive counts: "public, max-age=3600" gives 3600 seconds,
        // which is 3,600,000 ms.
        val seconds = cacheControl
            ?.split(',')
            ?.map { it.trim() }
            ?.firstOrNull { it.startsWith("max-age=", ignoreCase = true) }
            ?.substringAfter('=')
            ?.trim()
            ?.toLongOrNull()
        // Zero, negative or non-numeric values fall back to the default, so "max-age=0" still
        // caches for five minutes.
        return if (seconds != null && seconds > 0) seconds * 1000L else DEFAULT_META_TTL_MS
    }

    /**
     * The requested type when it is a known one; otherwise guessed from the id: an episode id
     * (`tt123:1:2`) is a series, an IMDb id a movie.
     */
    internal fun inferCanonicalType(type: String, id: String): String {
        // A recognised type is returned in its API spelling, whatever the id looks like.
        val known = ContentType.fromString(type)
        if (known != ContentType.UNKNOWN) return known.toApiString()
        return when {
            // Anything followed by two colon-separated numbers counts as an episode; an id
            // matching neither rule keeps the caller's type unchanged.
            EPISODE_ID.matches(id) -> ContentType.SERIES.toApiString()
            id.startsWith("tt") -> ContentType.MOVIE.toApiString()
            else -> type
        }
    }

    /** The addon declares a meta resource for [type]. */
    internal fun supportsMetaType(addon: Addon, type: String): Boolean =
        addon.resources.any { resource ->
            resource.name == "meta" &&
                (resource.types.ifEmpty { addon.rawTypes }).any { it.equals(type, ignoreCase = true) }
        }

    /** The addon claims [id] by one of its id prefixes (an addon without prefixes claims none). */
    internal fun supportsMetaId(addon: Addon, id: String): Boolean {
        // The addon-level prefixes are used only when no meta resource exists or it gives no
        // prefix list; an empty list on the meta resource is kept and so matches no id.
        val prefixes = addon.resources.firstOrNull { it.name == "meta" }?.idPrefixes ?: addon.idPrefixes
        return prefixes.any { prefix -> id.startsWith(prefix) }
    }

    /**
     * The caller's type is preferred over the canonical one; null means the addon serves neither.
     */
    internal fun supportedCandidateType(addon: Addon, normalizedType: String, canonicalType: String): String? =
        listOf(normalizedType, canonicalType).firstOrNull { supportsMetaType(addon, it) }

    /** The first installed addon serving meta for the requested type, else for the inferred one. */
    internal fun selectPrimaryMetaCandidate(
        addons: List<Addon>,
        requestedType: String,
        inferredType: String
    ): Pair<Addon, String>? =
        addons.firstOrNull { supportsMetaType(it, requestedType) }?.let { it to requestedType }
            ?: addons.firstOrNull { supportsMetaType(it, inferredType) }?.let { it to inferredType }

    /**
     * Every missing-meta failure carries the same fixed reason text.
     */
    internal fun buildMissingMetaFailure(addon: Addon): MetaAttemptFailure =
        MetaAttemptFailure(addonName = addon.displayName, kind = MetaFailureKind.MISSING, reason = "No meta found")

    internal fun buildAggregateFailureMessage(
        normalizedType: String,
        id: String,
        attemptedAddonNames: List<String>,
        failures: List<MetaAttemptFailure>
    ): String {
        // With no addon attempted, the message matches the primary lookup's "no supported addon"
        // error.
        if (attemptedAddonNames.isEmpty()) {
            return context.getString(R.string.error_meta_no_supported_addon, normalizedType)
        }
        // Two failures give, for example, "No details for movie tt1 from A, B (A: No meta found;
        // B: timeout)".
        val reasons = failures.joinToString("; ") { "${it.addonName}: ${it.reason}" }
        return "No details for $normalizedType $id from ${attemptedAddonNames.joinToString()}" +
            if (reasons.isEmpty()) "" else " ($reasons)"
    }

    /** Enabled installed addons; none when the list can't be read. */
    internal suspend fun installedAddonsOrEmpty(): List<Addon> =
        try {
            // first() takes the current addon list once instead of following later changes;
            // disabled addons are dropped.
            addonRepository.getInstalledAddons().first().filter { it.isEnabled }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w("MetaRepository", "Installed addons unavailable: ${e.message}")
            emptyList()
        }

    /**
     * Same trimming as normalizedAddonKey, but the case is kept because the result becomes part of
     * a request URL.
     */
    private fun normalizedBaseUrl(baseUrl: String): String =
        baseUrl.trim().removeSuffix("/manifest.json").trimEnd('/')

    private companion object {
        // Five minutes, which is 300,000 ms.
        const val DEFAULT_META_TTL_MS = 5 * 60 * 1000L
        // Needs at least one character before two ":number" parts, so ":1:2" alone does not match.
        val EPISODE_ID = Regex(".+:\\d+:\\d+")
    }
}
