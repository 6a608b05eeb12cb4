/*
 * Runs a refresh on each authenticated provider in parallel and returns one failure entry per
 * provider that threw; providers that succeed add nothing to the list.
 */
package com.sysalin.tv.core.tracking

import java.util.concurrent.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.supervisorScope

class TrackingProgressRefreshCoordinator(
    private val providers: TrackingProgressProviderRegistry,
) {
    suspend fun refreshConnected(intent: TrackingRefreshIntent): List<TrackingProgressRefreshFailure> = supervisorScope {
        // Authentication is read once at call time, and unauthenticated providers never run, so an
        // empty list can also mean none were connected.
        providers.providers()
            .filter { provider -> provider.isAuthenticated.first() }
            .map { provider ->
                async {
                    try {
                        provider.refresh(intent)
                        null
                    } catch (error: CancellationException) {
                        // Cancellation is rethrown rather than reported as a provider failure.
                        throw error
                    } catch (cause: Throwable) {
                        TrackingProgressRefreshFailure(provider.providerId, cause)
                    }
                }
            }
            .mapNotNull { deferred -> deferred.await() }
    }
}
