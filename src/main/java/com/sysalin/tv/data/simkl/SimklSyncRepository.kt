/*
 * Holds the active profile's Simkl snapshot in three places that are kept in step: the state flow,
 * a derived projection, and a saved JSON copy in storage. A collector started at construction
 * resets everything and loads the saved copy whenever the active profile id changes, and
 * ensureLoaded does the same on demand. A refresh pulls through the engine under refreshMutex,
 * then writes its result under snapshotMutex only if the profile and generation captured at the
 * start still match. Each clear or profile switch raises profileGeneration, so a pull that is
 * still running throws its result away.
 */
package com.sysalin.tv.data.simkl

import android.util.Log
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.core.tracking.TrackingRefreshIntent
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

/**
 * The active profile's Simkl lists and paused playbacks: kept as a snapshot per profile (saved
 * between runs), read again from Simkl on refresh, and offered as a [projection] the tracking
 * provider reads. An automatic refresh within a few minutes of the last sync is skipped.
 */
class SimklSyncRepository(
    private val engine: SimklSyncEngine,
    private val storage: SimklSyncStorage,
    private val authRepository: SimklAuthRepository,
    private val authStorage: SimklAuthStorage,
    private val profileManager: ProfileManager
) {
    /**
     * Unknown keys are ignored, so a saved snapshot that has extra fields still decodes.
     */
    private val json = Json { ignoreUnknownKeys = true }
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Guards loadedProfileId, the two flows and storage writes. Mutex is not reentrant, so nothing
     * that holds this lock may call loadProfile.
     */
    private val snapshotMutex = Mutex()
    /**
     * Only one pull runs at a time. When both locks are taken, this one is taken first.
     */
    private val refreshMutex = Mutex()
    private val _state = MutableStateFlow(SimklSyncState())
    private val _projection = MutableStateFlow(SimklSnapshotProjection.Companion.empty)

    val state: StateFlow<SimklSyncState> = _state.asStateFlow()
    val projection: StateFlow<SimklSnapshotProjection> = _projection.asStateFlow()

    @Volatile private var loadedProfileId: Int? = null
    /**
     * A pull captures this value at its start and compares it before saving, to see whether a
     * clear or switch happened in between.
     */
    @Volatile private var profileGeneration = 0L

    init {
        scope.launch { profileManager.activeProfileId.collect(ProfileIdCollector()) }
    }

    /** Makes sure the active profile's saved snapshot has been read. */
    suspend fun ensureLoaded() {
        val profileId = profileManager.activeProfileId.value
        if (loadedProfileId != profileId) loadProfile(profileId)
    }

    /** Reads Simkl again when signed in on this profile (an automatic refresh only when the snapshot is old). */
    suspend fun refresh(intent: TrackingRefreshIntent) = refreshMutex.withLock {
        ensureLoaded()
        val profileId = profileManager.activeProfileId.value
        val auth = authStorage.state.value
        if (!auth.isAuthenticated || auth.profileId != profileId) return@withLock
        val current = _state.value
        // For example, a sync three minutes ago gives 180000 ms, which is under 300000, so an
        // automatic refresh stops here.
        val age = System.currentTimeMillis() - current.snapshot.syncedAtMs
        // A manual intent, a snapshot that was never loaded, or an earlier error always leads to a
        // pull.
        if (intent == TrackingRefreshIntent.AUTOMATIC && current.hasLoaded && current.errorMessage == null && age < AUTO_REFRESH_INTERVAL_MS) {
            return@withLock
        }
        refreshSnapshot(profileId, profileGeneration)
    }

    /** Forgets the active profile's snapshot, saved copy included. */
    suspend fun clearCurrentProfile() = snapshotMutex.withLock {
        // Raising the generation makes a running pull drop its result instead of saving it over
        // the cleared profile.
        profileGeneration += 1
        storage.remove(profileManager.activeProfileId.value)
        _state.value = SimklSyncState()
        _projection.value = SimklSnapshotProjection.Companion.empty
    }

    private suspend fun loadProfile(profileId: Int) = snapshotMutex.withLock {
        if (loadedProfileId == profileId) return@withLock
        // An unreadable saved copy is logged and treated as if nothing were stored.
        val stored = runCatching { storage.load(profileId)?.let { json.decodeFromString(SimklSyncSnapshot.serializer(), it) } }
            .onFailure { Log.w(TAG, "Saved Simkl snapshot unreadable", it) }
            .getOrNull()
        // The profile changed while the file was being read, so the collector's own load for the
        // new id is left to set the state.
        if (profileManager.activeProfileId.value != profileId) return@withLock
        // hasLoaded stays false when nothing is stored, so the next refresh pulls without a
        // previous snapshot.
        _state.value = SimklSyncState(snapshot = stored ?: SimklSyncSnapshot(), hasLoaded = stored != null)
        _projection.value = stored?.let { buildProjection(it) } ?: SimklSnapshotProjection.Companion.empty
        loadedProfileId = profileId
    }

    private suspend fun refreshSnapshot(profileId: Int, generation: Long) {
        _state.update { it.copy(isRefreshing = true) }
        try {
            val previous = _state.value.snapshot.takeIf { _state.value.hasLoaded }
            val next = engine.pull(previous, force = false, nowMs = System.currentTimeMillis())
            val projection = buildProjection(next)
            snapshotMutex.withLock {
                // A profile switch during the pull leaves this result unused.
                if (generation != profileGeneration || profileManager.activeProfileId.value != profileId) return
                // The saved copy is written before the flows are updated, and only for the profile
                // the pull started on.
                storage.save(profileId, encodeSnapshot(next))
                _projection.value = projection
                _state.value = SimklSyncState(snapshot = next, hasLoaded = true)
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so it is not recorded as a sync error.
            throw e
        } catch (e: Exception) {
            Log.w(TAG, "Simkl sync failed: ${e.message}")
            // The error is shown only if no clear or switch has reset the state since the pull
            // began.
            if (generation == profileGeneration) _state.update { it.copy(isRefreshing = false, errorMessage = e.message ?: e.javaClass.simpleName) }
        } finally {
            // This runs on every exit path, including the early return inside the lock and
            // cancellation.
            _state.update { it.copy(isRefreshing = false) }
        }
    }

    private fun encodeSnapshot(snapshot: SimklSyncSnapshot): String = json.encodeToString(SimklSyncSnapshot.serializer(), snapshot)

    private companion object {
        const val TAG = "SimklSync"
        // Five minutes, which is 300000 ms.
        const val AUTO_REFRESH_INTERVAL_MS = 5L * 60 * 1000
    }

    // Drops the loaded data and reloads whenever the active profile changes
    inner class ProfileIdCollector : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            // Under the snapshot lock: a load (and a sync started on it) that ensureLoaded finished
            // meanwhile is seen here, not wiped and its result dropped.
            snapshotMutex.withLock {
                val current = loadedProfileId
                // The same id is already loaded, so there is nothing to reset.
                if (current != null && current == value) return
                profileGeneration += 1
                loadedProfileId = null
                _state.value = SimklSyncState()
                _projection.value = SimklSnapshotProjection.Companion.empty
            }
            // This is called outside the lock because loadProfile takes snapshotMutex itself.
            loadProfile(value)
        }
    }

    /**
     * The projection is built on the Default dispatcher, away from the IO threads.
     */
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
            // Playback entries whose id is in the given set are removed. If none match, the sizes
            // are equal and nothing is saved.
            val playback = current.snapshot.playback.filterNot { it.id in sessionIds }
            if (playback.size == current.snapshot.playback.size) return@withContext
            val next = current.snapshot.copy(playback = playback)
            val projection = buildProjection(next)
            storage.save(profileId, encodeSnapshot(next))
            // The save above goes to the profile read at the start, but the flows are updated only
            // if that profile is still the active one.
            if (profileId == profileManager.activeProfileId.value) {
                _projection.value = projection
                _state.value = current.copy(snapshot = next)
            }
        }
    }

    suspend fun removeProfile(profileId: Int) = withContext(Dispatchers.IO) {
        // For the active profile, clearCurrentProfile also raises the generation and empties the
        // flows. For other profiles only the saved copy is removed.
        if (profileId == profileManager.activeProfileId.value) {
            clearCurrentProfile()
        } else {
            storage.remove(profileId)
        }
    }
}
