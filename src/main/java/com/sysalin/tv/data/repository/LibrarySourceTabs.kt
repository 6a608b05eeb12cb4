package com.sysalin.tv.data.repository

import com.sysalin.tv.core.tracking.getProviderId
import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.LibrarySourceMode
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

/**
 * Emits the list tabs for a mode, taken from its tracking provider when one is available.
 */
internal suspend fun LibraryRepositoryImpl.emitSourceTabs(
    collector: FlowCollector<List<LibraryListTab>>,
    mode: LibrarySourceMode,
) {
    val providerId = mode.getProviderId()
    val provider = providerId?.let { trackingProviders.provider(it) }
    // No tracking provider for this mode: there are no tabs to show.
    val tabs = provider?.tabs ?: flowOf(emptyList())
    // Suspends for as long as the tabs flow stays open.
    collector.emitAll(tabs)
}
