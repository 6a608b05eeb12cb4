/*
 * Resolves a Meta for one id and type and emits the outcome into a flow collector. Ids that parse
 * as server item refs go to the repository's server lookup. Other ids first reuse an unexpired
 * cached entry or a lookup already in flight for the same cache key. Failing both, it emits
 * Loading and builds (addon, type) plans, which run as one lazy shared deferred stored in
 * inFlightAddonMeta. If no plan exists, matching addons are queried one at a time, and the first
 * meta found is cached and emitted.
 */
package com.sysalin.tv.data.repository

import com.sysalin.tv.R
import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.data.mapper.toDomain
import com.sysalin.tv.data.mediaserver.ServerItemRef
import com.sysalin.tv.data.repository.MetaRepositoryImpl.MetaAttemptFailure
import com.sysalin.tv.data.repository.MetaRepositoryImpl.MetaFailureKind
import com.sysalin.tv.data.repository.MetaRepositoryImpl.MetaLookupResult
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.Meta
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import java.util.concurrent.CancellationException

/**
 * Keeps one lookup's parameters, while each invoke reads and writes the repository's shared caches
 * and in-flight map.
 */
class MetaFromAllAddonsCollector(
    private val repository: MetaRepositoryImpl,
    private val id: String,
    private val type: String,
    private val sourceAddonBaseUrl: String?
) {
    suspend operator fun invoke(collector: FlowCollector<NetworkResult<Meta>>) {
        // The early return keeps addon results from following whatever the server flow emitted.
        ServerItemRef.parse(id)?.let { ref ->
            collector.emitAll(repository.serverMeta(ref))
            return
        }
        val cacheKey = repository.metaLookupCacheKey(type, id)
        val cached = repository.addonMetaCache[cacheKey]
        if (cached != null) {
            if (!cached.isExpired()) {
                collector.emit(NetworkResult.Success(cached.meta))
                return
            }
            // An expired entry is dropped and the call carries on as a cache miss.
            repository.addonMetaCache.remove(cacheKey)
        }

        val inFlightExisting = repository.inFlightAddonMeta[cacheKey]
        if (inFlightExisting != null) {
            // Awaiting suspends until the other caller's lookup ends. A NotFound result falls
            // through to the plan building below rather than emitting an error.
            when (val existingResult = inFlightExisting.await()) {
                is MetaLookupResult.Found -> {
                    collector.emit(NetworkResult.Success(existingResult.meta))
                    return
                }
                is MetaLookupResult.SourceSufficient -> {
                    collector.emit(NetworkResult.Error("Source addon sufficient", code = -9999))
                    return
                }
                is MetaLookupResult.NotFound -> {
                    // Continue with a fresh lookup below.
                }
            }
        }

        // Loading is emitted only after both the cache and the in-flight checks fail to answer.
        collector.emit(NetworkResult.Loading)

        val addons = repository.installedAddonsOrEmpty()
        val normalizedType = type.trim()
        val canonicalType = repository.inferCanonicalType(normalizedType, id)
        val metaAddons = addons.filter { addon ->
            addon.resources.any { resource -> resource.name == "meta" }
        }
        // buildSet drops repeated pairs, so an addon that several passes match appears once per
        // type.
        val candidatePlans = buildSet<Pair<Addon, String>> {
            addons.forEach { addon ->
                if (repository.supportsMetaType(addon, normalizedType) && repository.supportsMetaId(addon, id)) {
                    add(addon to normalizedType)
                }
            }

            // The canonical-type pass runs only when that type differs from the trimmed type,
            // ignoring case.
            if (!canonicalType.equals(normalizedType, ignoreCase = true)) {
                addons.forEach { addon ->
                    if (repository.supportsMetaType(addon, canonicalType) && repository.supportsMetaId(addon, id)) {
                        add(addon to canonicalType)
                    }
                }
            }

            // Only the first meta-capable addon that accepts the id is added, with the type that
            // supportedCandidateType picks, or nothing if it picks none.
            metaAddons.firstOrNull { addon -> repository.supportsMetaId(addon, id) }
                ?.let { addon ->
                    repository.supportedCandidateType(addon, normalizedType, canonicalType)
                        ?.let { candidateType -> add(addon to candidateType) }
                }

            // These prefix-free passes run only when no earlier pass matched, so addons with no
            // idPrefixes never crowd out addons that match by prefix.
            if (isEmpty()) {
                addons.forEach { addon ->
                    if (repository.supportsMetaType(addon, normalizedType) && addon.idPrefixes.isEmpty()) {
                        add(addon to normalizedType)
                    }
                }

                metaAddons.firstOrNull { addon -> addon.idPrefixes.isEmpty() }
                    ?.let { addon ->
                        repository.supportedCandidateType(addon, normalizedType, canonicalType)
                            ?.let { candidateType -> add(addon to candidateType) }
                    }
            }
        }

        if (candidatePlans.isNotEmpty()) {
            // getOrPut reuses a deferred that is already stored. Under LAZY start,
            // fetchMetaDeferred runs only when something first awaits it.
            val deferred = repository.inFlightAddonMeta.getOrPut(cacheKey) {
                repository.repositoryScope.async(start = kotlinx.coroutines.CoroutineStart.LAZY) {
                    fetchMetaDeferred(sourceAddonBaseUrl, repository, candidatePlans, id, cacheKey)
                }
            }
            when (val result = deferred.await()) {
                is MetaLookupResult.Found -> {
                    collector.emit(NetworkResult.Success(result.meta))
                }
                is MetaLookupResult.SourceSufficient -> {
                    collector.emit(NetworkResult.Error("Source addon sufficient", code = -9999))
                }
                is MetaLookupResult.NotFound -> {
                    collector.emit(
                        NetworkResult.Error(
                            repository.buildAggregateFailureMessage(
                                normalizedType = normalizedType,
                                id = id,
                                attemptedAddonNames = result.attemptedAddons,
                                failures = result.failures
                            ),
                            code = if (result.shouldInvalidate) -9998 else null
                        )
                    )
                }
            }
            return
        }

        // Without plans, addons are matched only on raw type and the meta resource, and their id
        // prefixes are not checked.
        val candidateAddons = addons.filter { addon ->
            addon.rawTypes.any { candidateType -> candidateType.equals(normalizedType, ignoreCase = true) } &&
                addon.resources.any { resource -> resource.name == "meta" }
        }
        // The linked set keeps addons in the order they were tried and lists a repeated display
        // name once.
        val attemptedAddonNames = linkedSetOf<String>()
        val failures = mutableListOf<MetaAttemptFailure>()

        candidateAddons.forEach { addon ->
            attemptedAddonNames += addon.displayName
            // Addons are queried one after another, and return@forEach moves on to the next addon
            // after a body with no meta.
            val metaUrl = repository.buildMetaUrl(baseUrl = addon.baseUrl, type = normalizedType, id = id)
            try {
                val response = repository.api.getMeta(metaUrl)
                if (response.isSuccessful) {
                    val dto = response.body()?.meta
                    if (dto == null) {
                        failures += repository.buildMissingMetaFailure(addon)
                        return@forEach
                    }
                    val domain = dto.toDomain(episodeFallbackName = repository.context.getString(R.string.episodes_episode))
                    // Expiry is absolute. A max age of 60000 ms parsed at time T gives an expiry
                    // of T + 60000.
                    val maxAge = repository.parseMaxAgeMs(response.headers()["Cache-Control"])
                    val expiry = System.currentTimeMillis() + maxAge
                    val cachedMeta = MetaRepositoryImpl.CachedMeta(domain, expiry)
                    // The result is stored under the shared lookup key and under a key for this
                    // addon, type and id.
                    repository.addonMetaCache[cacheKey] = cachedMeta
                    repository.metaCache[repository.addonMetaCacheKey(addon.baseUrl, normalizedType, id)] =
                        cachedMeta
                    collector.emit(NetworkResult.Success(domain))
                    // Returning here leaves the remaining addons untried and emits no Error.
                    return
                } else {
                    // Only a 404 counts as missing. Any other failed status, such as 500 with a
                    // blank message, is recorded as REQUEST_FAILED with the reason "HTTP 500".
                    val kind = if (response.code() == 404) {
                        MetaFailureKind.MISSING
                    } else {
                        MetaFailureKind.REQUEST_FAILED
                    }
                    failures += MetaAttemptFailure(
                        addonName = addon.displayName,
                        kind = kind,
                        reason = response.message().ifBlank { "HTTP ${response.code()}" }
                    )
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that a cancelled collector stops instead of being
                // recorded as an addon failure.
                throw e
            } catch (e: Exception) {
                failures += MetaAttemptFailure(
                    addonName = addon.displayName,
                    kind = MetaFailureKind.REQUEST_FAILED,
                    reason = e.message ?: repository.context.getString(R.string.network_error_unknown)
                )
            }
        }

        val aggregateMessage = if (candidateAddons.isEmpty()) {
            repository.context.getString(R.string.error_meta_no_supported_addon, normalizedType)
        } else {
            repository.buildAggregateFailureMessage(
                normalizedType = normalizedType,
                id = id,
                attemptedAddonNames = attemptedAddonNames.toList(),
                failures = failures
            )
        }
        // The value is true when no addon applied or when every failure was a 404. One 404
        // together with one 500 gives false, which yields a null code.
        val allAttemptsMissing = candidateAddons.isEmpty() || failures.all { failure ->
            failure.kind == MetaFailureKind.MISSING
        }
        collector.emit(
            NetworkResult.Error(
                aggregateMessage,
                code = if (allAttemptsMissing) -9998 else null
            )
        )
    }
}
