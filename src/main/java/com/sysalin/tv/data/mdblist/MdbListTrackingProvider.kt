/*
 * Describes MDBList as a tracking provider with a fixed name and capability set. It exposes a
 * sign-in flag that combines the auth store's state with the active profile, so it is true only
 * while authenticated and while the auth scope belongs to the active profile. The scrobbler is
 * supplied from outside.
 */
package com.sysalin.tv.data.mdblist

import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.core.tracking.TrackingCapability
import com.sysalin.tv.core.tracking.TrackingProvider
import com.sysalin.tv.core.tracking.TrackingProviderDescriptor
import com.sysalin.tv.core.tracking.TrackingProviderId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class MdbListTrackingProvider(
    auth: MdbListAuthStore,
    profiles: ProfileManager,
    override val scrobbler: MdbListTrackingScrobbler,
) : TrackingProvider {
    override val descriptor: TrackingProviderDescriptor = TrackingProviderDescriptor(
        id = TrackingProviderId.MDBLIST,
        displayName = "MDBList",
        capabilities = setOf(
            TrackingCapability.AUTHENTICATION,
            TrackingCapability.LIBRARY_READ,
            TrackingCapability.LIBRARY_WRITE,
            TrackingCapability.WATCHED_READ,
            TrackingCapability.WATCHED_WRITE,
            TrackingCapability.PROGRESS_READ,
            TrackingCapability.PROGRESS_WRITE,
            TrackingCapability.SCROBBLE,
        ),
    )

    /**
     * Sharing starts eagerly on its own IO-backed scope, so the flag updates from construction
     * onward even without collectors. The initial value applies the same test to the current
     * snapshots, so readers see a matching answer before combine first emits.
     */
    override val isAuthenticated: StateFlow<Boolean> = combine(
        auth.state,
        profiles.activeProfileId,
    ) { state, profileId ->
        state.isAuthenticated && state.scope.profileId == profileId
    }.stateIn(
        CoroutineScope(SupervisorJob() + Dispatchers.IO),
        SharingStarted.Eagerly,
        auth.state.value.isAuthenticated && auth.scope().profileId == profiles.activeProfileId.value,
    )
}
