/*
 * Describes Trakt to the tracking layer through three things: a descriptor, the injected
 * scrobbler, and a sign-in flag kept as a StateFlow.
 */
package com.sysalin.tv.data.repository

import com.sysalin.tv.core.tracking.TrackingCapability
import com.sysalin.tv.core.tracking.TrackingProvider
import com.sysalin.tv.core.tracking.TrackingProviderDescriptor
import com.sysalin.tv.core.tracking.TrackingProviderId
import com.sysalin.tv.data.local.TraktAuthDataStore
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/** Trakt as a tracking service: signed in while the profile holds a usable token. */
@Singleton
class TraktTrackingProvider @Inject constructor(
    authDataStore: TraktAuthDataStore,
    override val scrobbler: TraktTrackingScrobbler
) : TrackingProvider {
    /**
     * Capabilities are taken from all TrackingCapability entries, so any capability added to that
     * enum is claimed for Trakt as well.
     */
    override val descriptor: TrackingProviderDescriptor = TrackingProviderDescriptor(
        id = TrackingProviderId.TRAKT,
        displayName = "Trakt",
        capabilities = TrackingCapability.entries.toSet()
    )

    /**
     * Shared eagerly in a scope that is never cancelled, so value can be read synchronously from
     * construction on; it reads false until the auth store first emits.
     */
    override val isAuthenticated: StateFlow<Boolean> = authDataStore.isEffectivelyAuthenticated()
        .stateIn(CoroutineScope(SupervisorJob() + Dispatchers.IO), SharingStarted.Eagerly, false)
}
