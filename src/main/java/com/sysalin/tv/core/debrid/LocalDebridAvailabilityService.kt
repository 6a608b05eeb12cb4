package com.sysalin.tv.core.debrid

import android.util.Log
import com.sysalin.tv.data.local.DebridSettingsDataStore
import com.sysalin.tv.domain.model.AddonStreams
import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.domain.model.StreamDebridCacheState
import com.sysalin.tv.domain.model.StreamDebridCacheStatus
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.first

/**
 * Marks torrent streams with their debrid cache state, asking the first configured service that
 * has a cache check. With debrid off or no such service, results pass through unchanged; a
 * failed check leaves the streams it was asked about UNKNOWN.
 */
class LocalDebridAvailabilityService(
    private val dataStore: DebridSettingsDataStore,
    private val localDebridService: LocalDebridService,
) {
    /** Shows CHECKING on the torrent streams that have no state yet, while the check runs. */
    suspend fun markChecking(results: List<AddonStreams>): List<AddonStreams> {
        val service = cacheCheckService() ?: return results
        return results.map { result ->
            result.copy(streams = result.streams.map { stream ->
                if (stream.effectiveInfoHash == null || stream.debridCacheStatus != null) {
                    stream
                } else {
                    stream.copy(debridCacheStatus = status(service, StreamDebridCacheState.CHECKING))
                }
            })
        }
    }

    /** Asks the service about every torrent of [results] and puts its answer on the streams. */
    suspend fun annotateCachedAvailability(results: List<AddonStreams>): List<AddonStreams> {
        val service = cacheCheckService() ?: return results
        val hashes = results.flatMap { it.streams }.mapNotNull { it.hashKey() }.distinct()
        if (hashes.isEmpty()) return results
        val states = try {
            localDebridService.checkCached(service, hashes)
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            Log.w("DebridAvailability", "${service.provider.id} cache check failed", error)
            emptyMap()
        }
        return results.map { result ->
            result.copy(streams = result.streams.map { stream -> annotate(stream, service, states) })
        }
    }

    private fun annotate(
        stream: Stream,
        service: DebridConfiguredService,
        states: Map<String, StreamDebridCacheStatus>,
    ): Stream {
        val hash = stream.hashKey() ?: return stream
        val known = states[hash]
        return when {
            known != null -> stream.copy(debridCacheStatus = known)
            stream.debridCacheStatus == null ||
                stream.debridCacheStatus.state == StreamDebridCacheState.CHECKING ->
                stream.copy(debridCacheStatus = status(service, StreamDebridCacheState.UNKNOWN))
            else -> stream
        }
    }

    private suspend fun cacheCheckService(): DebridConfiguredService? {
        val settings = dataStore.settings.first()
        if (!settings.enabled) return null
        return DebridProviders.configuredServices(settings)
            .firstOrNull { it.provider.supports(DebridProviderCapability.CacheCheck) }
    }

    private fun status(service: DebridConfiguredService, state: StreamDebridCacheState) =
        StreamDebridCacheStatus(service.provider.id, service.provider.displayName, state)

    private fun Stream.hashKey(): String? = effectiveInfoHash?.lowercase(Locale.ROOT)
}
