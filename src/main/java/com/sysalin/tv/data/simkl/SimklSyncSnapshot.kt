package com.sysalin.tv.data.simkl

import kotlinx.serialization.Serializable

/**
 * Everything read from Simkl for one profile: its list entries and paused playbacks, with the
 * activity stamp they were read at (a pull with the same stamp has nothing new).
 */
@Serializable
data class SimklSyncSnapshot(
    val activitiesAll: String? = null,
    val entries: List<SimklLibraryEntry> = emptyList(),
    val playback: List<SimklPlaybackSession> = emptyList(),
    val syncedAtMs: Long = 0L
)
