package com.sysalin.tv.data.repository

import com.sysalin.tv.core.tracking.getProviderId
import com.sysalin.tv.domain.model.LibrarySourceMode
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest

/** Follows the refreshing state of the mode's provider, or the remote sync state when there is none. */
@OptIn(ExperimentalCoroutinesApi::class)
internal fun LibraryRepositoryImpl.syncingFlow(sourceMode: Flow<LibrarySourceMode>): Flow<Boolean> =
    sourceMode.flatMapLatest { mode ->
        mode.getProviderId()?.let { trackingProviders.provider(it) }?.isRefreshing
            ?: _isSyncingFromRemote
    }
