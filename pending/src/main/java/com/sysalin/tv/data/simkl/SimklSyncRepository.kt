package com.sysalin.tv.data.simkl

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class SimklSyncRepository {

    // Drops the loaded data and reloads whenever the active profile changes
    inner class ProfileIdCollector : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            val current = loadedProfileId
            // Re-emitting the already loaded profile is a no-op, so loaded data is not wiped and
            // reloaded.
            if (current != null && current == value) return
            // Bumping the generation before loading lets work started for the previous profile
            // recognise it is stale.
            profileGeneration += 1
            loadedProfileId = null
            _state.value = SimklSyncState()
            _projection.value = SimklSnapshotProjection.Companion.empty
            loadProfile(value)
        }
    }

    suspend fun buildProjection(snapshot: SimklSyncSnapshot): SimklSnapshotProjection =
        withContext(Dispatchers.Default) {
            SimklSnapshotProjection.Companion.create(snapshot)
        }

    private suspend fun refreshSnapshotOf(profileId: Int, generation: Long) = refreshSnapshot(profileId, generation)

    suspend fun removePlaybackSessions(sessionIds: Set<Long>) = withContext(Dispatchers.IO) {
        if (sessionIds.isEmpty()) return@withContext
        ensureLoaded()
        snapshotMutex.withLock {
            val profileId = profileManager.activeProfileId.value
            val current = _state.value
            val playback = current.snapshot.playback.filterNot { it.id in sessionIds }
            // Nothing matched, so the saved snapshot and published state are left untouched.
            if (playback.size == current.snapshot.playback.size) return@withContext
            val next = current.snapshot.copy(playback = playback)
            val projection = buildProjection(next)
            storage.save(profileId, encodeSnapshot(next))
            // The active profile may have changed during the save; the result is published only if
            // it is still the one read under the lock.
            if (profileId == profileManager.activeProfileId.value) {
                _projection.value = projection
                _state.value = current.copy(snapshot = next)
            }
        }
    }

    suspend fun removeProfile(profileId: Int) = withContext(Dispatchers.IO) {
        // The active profile is cleared through clearCurrentProfile so in-memory state is reset
        // along with storage.
        if (profileId == profileManager.activeProfileId.value) {
            clearCurrentProfile()
        } else {
            storage.remove(profileId)
        }
    }
}
