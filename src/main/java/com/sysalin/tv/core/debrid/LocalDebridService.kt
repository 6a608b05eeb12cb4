package com.sysalin.tv.core.debrid

import com.sysalin.tv.data.remote.api.PremiumizeApi
import com.sysalin.tv.data.remote.api.TorboxApi
import com.sysalin.tv.domain.model.StreamDebridCacheState
import com.sysalin.tv.domain.model.StreamDebridCacheStatus
import java.util.Locale

/**
 * The debrid calls made from the device itself: the cache check (Premiumize).
 */
class LocalDebridService(
    private val torboxApi: TorboxApi,
    private val premiumizeApi: PremiumizeApi,
) {
    /**
     * The cache state of each info hash (lower case) at [service]. A service without a cache
     * check gives an empty map; a failed check throws [DebridException].
     */
    suspend fun checkCached(service: DebridConfiguredService, infoHashes: List<String>): Map<String, StreamDebridCacheStatus> {
        val provider = service.provider
        if (!provider.supports(DebridProviderCapability.CacheCheck) || infoHashes.isEmpty()) return emptyMap()
        val hashes = infoHashes.map { it.lowercase(Locale.ROOT) }.distinct()
        val answer = premiumizeApi.checkCache(service.apiKey, hashes).bodyOrThrow(provider)
        if (answer.status != "success") throw DebridException(answer.message ?: "Premiumize cache check failed")
        val cached = answer.response.orEmpty()
        return hashes.mapIndexed { index, hash ->
            val isCached = cached.getOrNull(index)
            hash to StreamDebridCacheStatus(
                providerId = provider.id,
                providerName = provider.displayName,
                state = when (isCached) {
                    true -> StreamDebridCacheState.CACHED
                    false -> StreamDebridCacheState.NOT_CACHED
                    null -> StreamDebridCacheState.UNKNOWN
                },
                cachedName = if (isCached == true) answer.filename?.getOrNull(index) else null,
                cachedSize = if (isCached == true) answer.filesize?.getOrNull(index) else null,
            )
        }.toMap()
    }
}
