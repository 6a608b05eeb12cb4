package com.sysalin.tv.core.tracking

import android.util.Log
import java.util.concurrent.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.supervisorScope

/**
 * Sends one playback event to every signed-in provider that scrobbles. The providers are called
 * side by side; one failing is logged and does not stop the others.
 */
class TrackingScrobbleCoordinator(
    private val providerRegistry: TrackingProviderRegistry,
) {
    /** Returns the ids of the providers the event reached. */
    suspend fun scrobble(action: TrackingScrobbleAction, event: TrackingScrobbleEvent): List<TrackingProviderId> =
        supervisorScope {
            providerRegistry.connectedScrobblers().map { scrobbler ->
                async {
                    try {
                        scrobbler.scrobble(action, event)
                        scrobbler.providerId
                    } catch (error: CancellationException) {
                        throw error
                    } catch (error: Throwable) {
                        Log.w("TrackingScrobble", "${scrobbler.providerId.storageId} ${action.wireValue} failed", error)
                        null
                    }
                }
            }.awaitAll().filterNotNull()
        }
}
