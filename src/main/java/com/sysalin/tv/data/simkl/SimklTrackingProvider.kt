/*
 * Registers Simkl as a tracking provider with a fixed descriptor and the scrobbler it is given.
 * Sign-in status is derived from the auth repository's state, reduced to one flag and kept hot for
 * readers.
 */
package com.sysalin.tv.data.simkl

import com.sysalin.tv.core.tracking.TrackingCapability
import com.sysalin.tv.core.tracking.TrackingProvider
import com.sysalin.tv.core.tracking.TrackingProviderDescriptor
import com.sysalin.tv.core.tracking.TrackingProviderId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/** Simkl as a tracking service: watched history, progress and scrobbles, no list management. */
class SimklTrackingProvider(
    authRepository: SimklAuthRepository,
    override val scrobbler: SimklTrackingScrobbler
) : TrackingProvider {
    /**
     * Six capabilities are declared. None covers list management, so callers that check
     * capabilities will not offer list features for Simkl.
     */
    override val descriptor: TrackingProviderDescriptor = TrackingProviderDescriptor(
        id = TrackingProviderId.SIMKL,
        displayName = "Simkl",
        capabilities = setOf(
            TrackingCapability.AUTHENTICATION,
            TrackingCapability.WATCHED_READ,
            TrackingCapability.WATCHED_WRITE,
            TrackingCapability.PROGRESS_READ,
            TrackingCapability.PROGRESS_WRITE,
            TrackingCapability.SCROBBLE,
        )
    )

    /**
     * Eagerly sharing in its own scope starts collecting at construction. The initial value read
     * from the repository means a read before the first emission already matches the current
     * sign-in.
     */
    override val isAuthenticated: StateFlow<Boolean> = authRepository.state
        .map { it.isAuthenticated }
        .stateIn(CoroutineScope(SupervisorJob() + Dispatchers.IO), SharingStarted.Eagerly, authRepository.state.value.isAuthenticated)
}
