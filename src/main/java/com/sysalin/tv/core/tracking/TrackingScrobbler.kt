/*
 * Sends one scrobble action for an event to a single provider.
 */
package com.sysalin.tv.core.tracking

interface TrackingScrobbler {
    val providerId: TrackingProviderId

    suspend fun scrobble(action: TrackingScrobbleAction, event: TrackingScrobbleEvent)
}
