/*
 * A tracking provider's descriptor, its live sign-in state and an optional scrobbler, which is
 * null by default.
 */
package com.sysalin.tv.core.tracking

import kotlinx.coroutines.flow.StateFlow

interface TrackingProvider {
    val descriptor: TrackingProviderDescriptor
    val scrobbler: TrackingScrobbler? get() = null
    val isAuthenticated: StateFlow<Boolean>
}
