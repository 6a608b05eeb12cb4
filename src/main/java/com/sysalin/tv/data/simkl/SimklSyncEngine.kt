package com.sysalin.tv.data.simkl

/**
 * One sync pass: when Simkl's activity stamp is the one [previous] was read at, nothing changed
 * and [previous] stands; otherwise the lists and playbacks are read again.
 */
class SimklSyncEngine(
    private val remote: SimklSyncRemote
) {
    suspend fun pull(previous: SimklSyncSnapshot?, force: Boolean, nowMs: Long): SimklSyncSnapshot {
        val activity = remote.lastActivity()
        if (!force && previous != null && activity != null && activity == previous.activitiesAll) {
            return previous.copy(syncedAtMs = nowMs)
        }
        return SimklSyncSnapshot(
            activitiesAll = activity,
            entries = remote.libraryEntries(),
            playback = remote.playbackSessions(),
            syncedAtMs = nowMs
        )
    }
}
