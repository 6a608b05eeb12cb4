package com.sysalin.tv.core.iptv

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** Hilt entry point giving access to the IPTV continue-watching sync. */
@EntryPoint
@InstallIn(SingletonComponent::class)
internal interface IptvContinueSyncEntryPoint {
    /**
     * Lets code outside Hilt injection fetch the singleton-scoped sync.
     */
    fun continueSync(): IptvContinueSync
}
