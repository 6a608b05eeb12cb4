package com.sysalin.tv.data.repository

import com.sysalin.tv.core.tracking.TrackingLibraryProvider
import com.sysalin.tv.core.tracking.TrackingProviderId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Pairs each connection state of [provider] with its provider id. */
internal fun providerConnection(
    provider: TrackingLibraryProvider,
    connected: Flow<Boolean>
): Flow<Pair<TrackingProviderId, Boolean>> =
    connected.map { isConnected -> provider.providerId to isConnected }
