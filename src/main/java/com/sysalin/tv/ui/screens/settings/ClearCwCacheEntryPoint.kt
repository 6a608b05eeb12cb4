package com.sysalin.tv.ui.screens.settings

import com.sysalin.tv.data.local.ContinueWatchingEnrichmentCache
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** Reaches the continue-watching enrichment cache from a settings action (the singleton component implements it). */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface ClearCwCacheEntryPoint {
    fun cwEnrichmentCache(): ContinueWatchingEnrichmentCache
}
