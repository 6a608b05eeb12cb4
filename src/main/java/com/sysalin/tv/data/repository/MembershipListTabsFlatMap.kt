package com.sysalin.tv.data.repository

import com.sysalin.tv.core.tracking.TrackingLibraryProvider
import com.sysalin.tv.domain.model.LibraryListTab
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

/** Emits the provider's tabs while [enabled] is true, an empty list otherwise. */
@OptIn(ExperimentalCoroutinesApi::class)
internal fun membershipListTabs(
    provider: TrackingLibraryProvider,
    enabled: Flow<Boolean>
): Flow<List<LibraryListTab>> =
    enabled.flatMapLatest { isEnabled -> if (isEnabled) provider.tabs else flowOf(emptyList()) }
