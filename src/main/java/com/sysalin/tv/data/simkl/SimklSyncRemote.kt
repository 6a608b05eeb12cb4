package com.sysalin.tv.data.simkl

/** What a Simkl sync reads from the service. */
interface SimklSyncRemote {
    /** The stamp of the user's last change; null when Simkl doesn't say. */
    suspend fun lastActivity(): String?

    suspend fun libraryEntries(): List<SimklLibraryEntry>

    suspend fun playbackSessions(): List<SimklPlaybackSession>
}
