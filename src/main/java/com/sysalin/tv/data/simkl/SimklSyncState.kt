package com.sysalin.tv.data.simkl

/** The active profile's Simkl sync: its snapshot and how the last load went. */
data class SimklSyncState(
    val snapshot: SimklSyncSnapshot = SimklSyncSnapshot(),
    val hasLoaded: Boolean = false,
    val isRefreshing: Boolean = false,
    val errorMessage: String? = null
)
