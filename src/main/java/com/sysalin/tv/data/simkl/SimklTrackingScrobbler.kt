package com.sysalin.tv.data.simkl

import com.sysalin.tv.core.tracking.TrackingProviderId
import com.sysalin.tv.core.tracking.TrackingRefreshIntent
import com.sysalin.tv.core.tracking.TrackingScrobbleAction
import com.sysalin.tv.core.tracking.TrackingScrobbleEvent
import com.sysalin.tv.core.tracking.TrackingScrobbler

/**
 * Playback events for Simkl while signed in; a pause or stop changes the paused playbacks there,
 * so the snapshot is read again.
 */
class SimklTrackingScrobbler(
    private val authRepository: SimklAuthRepository,
    private val syncRepository: SimklSyncRepository,
    private val mutationService: SimklMutationService
) : TrackingScrobbler {
    override val providerId: TrackingProviderId = TrackingProviderId.SIMKL

    override suspend fun scrobble(action: TrackingScrobbleAction, event: TrackingScrobbleEvent) {
        if (!authRepository.state.value.isAuthenticated || !event.media.ids.hasAny) return
        mutationService.scrobble(action, event)
        if (action != TrackingScrobbleAction.START) syncRepository.refresh(TrackingRefreshIntent.USER_INITIATED)
    }
}
