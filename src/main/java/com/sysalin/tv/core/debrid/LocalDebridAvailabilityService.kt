package com.sysalin.tv.core.debrid

import android.util.Log
import com.sysalin.tv.data.local.DebridSettingsDataStore
import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.domain.model.StreamDebridCacheState
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.first

/**
 * Marks torrent streams with their debrid cache state, asking the first configured service that
 * has a cache check. With debrid off, no such service, or a failed check, the streams come back
 * unchanged.
 */
class LocalDebridAvailabilityService(
    private val dataStore: DebridSettingsDataStore,
    private val localDebridService: LocalDebridService,
) {
    suspend fun annotate(streams: List<Stream>): List<Stream> {
        val settings = dataStore.settings.first()
        if (!settings.enabled) return streams
        val service = DebridProviders.configuredServices(settings)
            .firstOrNull { it.provider.supports(DebridProviderCapability.CacheCheck) } ?: return streams
        val hashes = streams.mapNotNull { it.effectiveInfoHash?.lowercase(Locale.ROOT) }.distinct()
        if (hashes.isEmpty()) return streams
        val states = try {
            localDebridService.checkCached(service, hashes)
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            Log.w("DebridAvailability", "${service.provider.id} cache check failed", error)
            return streams
        }
        return streams.map { stream ->
            val status = stream.effectiveInfoHash?.lowercase(Locale.ROOT)?.let(states::get)
            if (status == null) stream else stream.copy(debridCacheStatus = status)
        }
    }

    /** The stream to start with: the first one the service reports cached, else the first. */
    fun preferredStream(streams: List<Stream>): Stream? =
        streams.firstOrNull { it.debridCacheStatus?.state == StreamDebridCacheState.CACHED }
            ?: streams.firstOrNull()
}
