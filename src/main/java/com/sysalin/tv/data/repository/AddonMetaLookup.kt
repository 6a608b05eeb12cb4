/*
 * Tries the candidate (addon, type) pairs in order, fetching meta over HTTP from each until one
 * returns a meta body. A hit is mapped, cached under two keys with an expiry taken from the
 * response's Cache-Control header, and returned as Found. Reaching the source addon ends the
 * search with SourceSufficient. Otherwise the attempted names and failures come back as NotFound.
 * However lookup exits, the cacheKey entry is removed from the repository's in-flight map.
 */
package com.sysalin.tv.data.repository

import android.util.Log
import com.sysalin.tv.R
import com.sysalin.tv.data.mapper.toDomain
import com.sysalin.tv.domain.model.Addon
import java.util.concurrent.CancellationException

/** Queries the prioritized candidate addons for standalone meta (HTTP meta fetch) and
 * reports the lookup result. */
internal class AddonMetaLookup(
    private val sourceAddonBaseUrl: String?,
    private val repository: MetaRepositoryImpl,
    private val prioritizedCandidates: LinkedHashSet<Pair<Addon, String>>,
    private val id: String,
    private val cacheKey: String,
) {
    /**
     * Requests run one at a time in the set's insertion order, and the first non-null meta body
     * ends the loop.
     */
    suspend fun lookup(): MetaRepositoryImpl.MetaLookupResult {
        try {
        val attemptedAddonNames = mutableSetOf<String>()
        val failures = mutableListOf<MetaRepositoryImpl.MetaAttemptFailure>()
        // Both this key and each candidate's key go through normalizedAddonKey, so the comparison
        // uses one normalization.
        val sourceAddonKey = sourceAddonBaseUrl?.let { repository.normalizedAddonKey(it) }
        var attemptedCount = 0
        // Stays true only while every failed attempt was a plain 404 or an empty meta response.
        var missingOnly = true

        for ((addon, type) in prioritizedCandidates) {
            // Candidates ahead of the source addon are still fetched. Once the source is reached,
            // the loop stops without requesting it or any later candidate.
            if (sourceAddonKey != null && repository.normalizedAddonKey(addon.baseUrl) == sourceAddonKey) {
                Log.d(
                    "MetaRepository",
                    "Source addon matched, catalog meta is sufficient addon=${addon.name} type=$type id=$id",
                )
                return MetaRepositoryImpl.MetaLookupResult.SourceSufficient
            }
            val metaUrl = repository.buildMetaUrl(
                baseUrl = addon.baseUrl,
                type = type,
                id = id,
            )
            Log.d(
                "MetaRepository",
                "Trying meta addonId=${addon.id} addonName=${addon.name} type=$type id=$id url=$metaUrl",
            )
            // Names are deduplicated by displayName, but attemptedCount counts every pair.
            // shouldInvalidate compares that count with prioritizedCandidates.size.
            attemptedAddonNames.add(addon.displayName)
            attemptedCount += 1

            try {
                val response = repository.api.getMeta(url = metaUrl)
                if (response.raw().isSuccessful) {
                    val meta = response.body()?.meta
                    if (meta != null) {
                        val mapped = meta.toDomain(repository.context.getString(R.string.episodes_episode))
                        val upstreamCacheControl = response.headers()["Cache-Control"]
                        val ttlMs = repository.parseMaxAgeMs(upstreamCacheControl)
                        // The expiry is now plus the parsed TTL. For example, a ttlMs of 3,600,000
                        // expires the entry one hour after the fetch.
                        val expiresAt = System.currentTimeMillis() + ttlMs

                        val cached = MetaRepositoryImpl.CachedMeta(
                            meta = mapped,
                            expiresAtMs = expiresAt,
                        )
                        // The same CachedMeta object is stored under the caller's cacheKey and
                        // under a key built from this addon, type and id.
                        repository.addonMetaCache[cacheKey] = cached
                        repository.metaCache[repository.addonMetaCacheKey(addon.baseUrl, type, id)] = cached
                        Log.d(
                            "MetaRepository",
                            "Meta fetch success addonId=${addon.id} type=$type id=$id ttl=${ttlMs}ms",
                        )
                        return MetaRepositoryImpl.MetaLookupResult.Found(mapped)
                    }
                    Log.d(
                        "MetaRepository",
                        "Meta response was null addonId=${addon.id} type=$type id=$id",
                    )
                    // A successful response with no meta counts as missing, so missingOnly stays
                    // true.
                    failures.add(
                        repository.buildMissingMetaFailure(addon = addon),
                    )
                } else {
                    failures.add(
                        MetaRepositoryImpl.MetaAttemptFailure(
                            addonName = addon.displayName,
                            kind = if (response.raw().code == 404) {
                                MetaRepositoryImpl.MetaFailureKind.MISSING
                            } else {
                                MetaRepositoryImpl.MetaFailureKind.REQUEST_FAILED
                            },
                            reason = response.raw().message.ifBlank { "HTTP ${response.raw().code}" },
                        ),
                    )
                    if (response.raw().code != 404) {
                        missingOnly = false
                    }
                }
            } catch (error: CancellationException) {
                // Cancellation is rethrown so it stops the loop instead of being recorded as a
                // request failure.
                throw error
            } catch (error: Exception) {
                Log.d(
                    "MetaRepository",
                    "Meta fetch failed addonId=${addon.id} type=$type id=$id: ${error.message}",
                )
                failures.add(
                    MetaRepositoryImpl.MetaAttemptFailure(
                        addonName = addon.displayName,
                        kind = MetaRepositoryImpl.MetaFailureKind.REQUEST_FAILED,
                        reason = error.message ?: repository.context.getString(R.string.network_error_unknown),
                    ),
                )
                missingOnly = false
            }
        }

        // With three candidates that return two 404s and one empty body, shouldInvalidate is true.
        // If one of them throws instead, it is false. With no candidates the count is zero, so it
        // is also false.
        return MetaRepositoryImpl.MetaLookupResult.NotFound(
            attemptedAddons = attemptedAddonNames.toList(),
            failures = failures,
            shouldInvalidate = attemptedCount > 0 && attemptedCount == prioritizedCandidates.size && missingOnly,
        )
        } finally {
            // This runs on every return, thrown exception and cancellation.
            repository.inFlightAddonMeta.remove(cacheKey)
        }
    }
}
