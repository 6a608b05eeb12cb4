/*
 * Forwards each scrobble action and event to the MDBList scrobble service, along with the scope
 * read from the sync repository at call time. Unlike the history writer, it makes no profile check
 * of its own.
 */
package com.sysalin.tv.data.mdblist

import com.sysalin.tv.core.tracking.TrackingProviderId
import com.sysalin.tv.core.tracking.TrackingScrobbleAction
import com.sysalin.tv.core.tracking.TrackingScrobbleEvent
import com.sysalin.tv.core.tracking.TrackingScrobbler

class MdbListTrackingScrobbler(
    private val sync: MdbListSyncRepository,
    private val service: MdbListScrobbleService,
) : TrackingScrobbler {
    override val providerId: TrackingProviderId = TrackingProviderId.MDBLIST

    override suspend fun scrobble(
        action: TrackingScrobbleAction,
        event: TrackingScrobbleEvent,
    ) {
        service.scrobble(scope = sync.currentScope(), action = action, event = event)
    }
}
