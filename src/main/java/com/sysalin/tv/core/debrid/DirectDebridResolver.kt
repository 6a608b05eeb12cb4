/*
 * Resolves a torrent stream to a direct link by trying each configured DirectResolve service in
 * turn. resolve builds a magnet from the stream and moves the service already known to have the
 * torrent cached to the front. It skips services known or checked to lack the torrent and returns
 * the first link a service resolver gives. When every service fails or is skipped, the last error
 * collected is thrown.
 */
package com.sysalin.tv.core.debrid

import android.util.Log
import com.sysalin.tv.data.local.DebridSettingsDataStore
import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.domain.model.StreamDebridCacheState
import com.sysalin.tv.domain.model.StreamDebridCacheStatus
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.first

/**
 * Turns a torrent stream into a direct link through the user's debrid services. Services are
 * tried in [DebridProviders.all] order, the one the stream is known cached at first; a service
 * that can check its cache and reports the torrent not cached is skipped without resolving.
 */
class DirectDebridResolver(
    private val dataStore: DebridSettingsDataStore,
    private val torboxResolver: TorboxDirectDebridResolver,
    private val realDebridResolver: RealDebridDirectDebridResolver,
    private val premiumizeResolver: PremiumizeDirectDebridResolver,
    private val localDebridService: LocalDebridService,
) {
    /** The services that would be tried now; empty when debrid is off or no key is set. */
    suspend fun availableServices(): List<DebridConfiguredService> {
        // Settings are read afresh on each call, so a changed key or toggle applies to the next
        // resolve.
        val settings = dataStore.settings.first()
        if (!settings.enabled) return emptyList()
        return DebridProviders.configuredServices(settings)
            .filter { it.provider.supports(DebridProviderCapability.DirectResolve) }
    }

    suspend fun resolve(stream: Stream, request: DebridFileRequest): String {
        val infoHash = stream.effectiveInfoHash?.lowercase(Locale.ROOT)
            ?: throw DebridException("This stream is not a torrent")
        // A magnet URL on the stream is used as it is; any other stream gets a bare magnet built
        // from the lowercased hash.
        val magnet = stream.url?.takeIf { it.trimStart().startsWith("magnet:", ignoreCase = true) }
            ?: "magnet:?xt=urn:btih:$infoHash"
        val known = stream.debridCacheStatus
        // sortedByDescending on a Boolean puts true first and is stable, so the known-cached
        // service leads and the rest keep all() order.
        val services = availableServices().sortedByDescending {
            known?.providerId == it.provider.id && known.state == StreamDebridCacheState.CACHED
        }
        if (services.isEmpty()) throw DebridException("No debrid service is set up")
        var lastError: DebridException? = null
        for (service in services) {
            if (isKnownNotCached(service, infoHash, known)) {
                lastError = DebridException("${service.provider.displayName} does not have this torrent cached", notCached = true)
                continue
            }
            try {
                return when (service.provider.id) {
                    DebridProviders.REAL_DEBRID.id -> realDebridResolver.resolve(magnet, request)
                    DebridProviders.PREMIUMIZE.id -> premiumizeResolver.resolve(magnet, request)
                    else -> torboxResolver.resolve(magnet, request)
                }
            } catch (error: CancellationException) {
                throw error
            } catch (error: DebridException) {
                lastError = error
            } catch (error: Exception) {
                lastError = DebridException(error.message ?: "${service.provider.displayName} failed", cause = error)
            }
        }
        // lastError is non-null here: services is non-empty, and each pass of the loop either
        // returns or sets it.
        throw lastError!!
    }

    private suspend fun isKnownNotCached(
        service: DebridConfiguredService,
        infoHash: String,
        known: StreamDebridCacheStatus?,
    ): Boolean {
        // A known status for this same service wins over a fresh check: NOT_CACHED skips the
        // service, and any other state lets it be tried.
        if (known != null && known.providerId == service.provider.id) return known.state == StreamDebridCacheState.NOT_CACHED
        if (!service.provider.supports(DebridProviderCapability.CacheCheck)) return false
        return try {
            localDebridService.checkCached(service, listOf(infoHash))[infoHash]?.state == StreamDebridCacheState.NOT_CACHED
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            Log.w("DirectDebrid", "${service.provider.id} cache check failed", error)
            // A failed check counts as possibly cached, so the service is still tried.
            false
        }
    }
}
