package com.sysalin.tv.data.repository

import com.sysalin.tv.core.tracking.TrackingProviderId
import com.sysalin.tv.core.tracking.effectiveLibrarySourceMode
import com.sysalin.tv.domain.model.LibrarySourceMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/** Resolves the selected source mode against which providers are currently connected. */
internal fun sourceMode(
    modes: Flow<LibrarySourceMode>,
    connections: Flow<Map<TrackingProviderId, Boolean>>
): Flow<LibrarySourceMode> =
    combine(modes, connections) { mode, map ->
        effectiveLibrarySourceMode(mode) { id -> map[id] == true }
    }
