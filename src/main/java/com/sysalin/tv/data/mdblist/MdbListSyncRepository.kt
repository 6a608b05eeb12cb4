package com.sysalin.tv.data.mdblist

import android.util.Log
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.core.tracking.TrackingRefreshIntent
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * The MDBList account data of the active profile: its sync snapshot (watched history, paused
 * playbacks, dropped shows, lists library), saved per profile and synced through
 * [MdbListSyncEngine]. Writes and scrobbles are sent under [currentScope], the profile the
 * sign-in belongs to now. An automatic refresh within a few minutes of the last sync is skipped.
 */
class MdbListSyncRepository(
    private val storage: AndroidMdbListSyncStorage,
    private val auth: MdbListAuthStore,
    private val api: MdbListApiClient,
    private val profiles: ProfileManager,
) {
    private val json = Json { ignoreUnknownKeys = true }
    private val mutex = Mutex()
    private val _state = MutableStateFlow(MdbListSyncState(auth.scope()))

    val state: StateFlow<MdbListSyncState> = _state.asStateFlow()

    init {
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            auth.state.map { it.scope }.distinctUntilChanged().collect { scope -> load(scope) }
        }
    }

    fun currentScope(): MdbListAuthScope = auth.scope()

    /**
     * Syncs [scope]'s snapshot when that scope is signed in and still the active profile's; an
     * automatic refresh of a recent snapshot is skipped. Failures are logged, keep the snapshot and
     * come back as the result's failure.
     */
    suspend fun refresh(scope: MdbListAuthScope, intent: TrackingRefreshIntent): Result<Unit> {
        if (!isSignedIn(scope)) return Result.success(Unit)
        return try {
            update(scope) { snapshot ->
                val age = System.currentTimeMillis() - snapshot.lastSyncedAt
                if (intent == TrackingRefreshIntent.AUTOMATIC && snapshot.isInitialized && snapshot.invalidatedBuckets.isEmpty() &&
                    age in 0 until AUTO_REFRESH_INTERVAL_MS
                ) {
                    snapshot to Unit
                } else {
                    MdbListSyncEngine(clientForScope(api, scope)).synchronize(snapshot) to Unit
                }
            }
            Result.success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w(TAG, "MDBList sync failed: ${e.message}")
            Result.failure(e)
        }
    }

    /**
     * Changes [scope]'s snapshot by [transform] and saves it. Nothing is changed, and
     * [MdbListAuthException] is thrown, when [scope] is no longer the signed-in active profile.
     * A snapshot of another MDBList account starts over empty.
     */
    suspend fun <T> update(scope: MdbListAuthScope, transform: suspend (MdbListSyncSnapshot) -> Pair<MdbListSyncSnapshot, T>): T =
        mutex.withLock {
            requireCurrent(scope)
            val accountId = auth.state.value.user?.userId
            val current = _state.value.takeIf { it.scope == scope }?.snapshot
                ?.takeIf { it.accountId == null || accountId == null || it.accountId == accountId }
                ?: MdbListSyncSnapshot()
            val (next, result) = transform(current.copy(accountId = accountId ?: current.accountId))
            requireCurrent(scope)
            storage.save(scope.profileId, json.encodeToString(MdbListSyncSnapshot.serializer(), next))
            _state.value = MdbListSyncState(scope, next)
            result
        }

    /** [bucket] was changed on MDBList from here: the next sync reads it again in full. */
    suspend fun invalidate(scope: MdbListAuthScope, bucket: MdbListSyncBucket) {
        // A profile that left meanwhile keeps its snapshot as it is.
        if (!isSignedIn(scope)) return
        update(scope) { snapshot -> snapshot.copy(invalidatedBuckets = snapshot.invalidatedBuckets + bucket) to Unit }
    }

    /** Removes the paused playbacks [ids] on MDBList, then from the snapshot. */
    suspend fun removePlayback(scope: MdbListAuthScope, ids: Set<Long>) {
        if (ids.isEmpty()) return
        api.post(scope, "/sync/playback/remove", buildJsonObject { put("ids", buildJsonArray { ids.forEach { add(it) } }) }.toString())
        update(scope) { snapshot -> snapshot.copy(playback = snapshot.playback.filterNot { it.id in ids }) to Unit }
    }

    private fun requireCurrent(scope: MdbListAuthScope) {
        if (!isSignedIn(scope)) throw MdbListAuthException(MdbListAuthError.AUTHORIZATION_REVOKED)
    }

    /** Whether [scope] is signed in and still the active profile's. */
    internal fun isSignedIn(scope: MdbListAuthScope): Boolean {
        val authState = auth.state.value
        return authState.isAuthenticated && authState.scope == scope && scope.profileId == profiles.activeProfileId.value
    }

    private suspend fun load(scope: MdbListAuthScope) = mutex.withLock {
        val stored = runCatching { storage.load(scope.profileId)?.let { json.decodeFromString(MdbListSyncSnapshot.serializer(), it) } }
            .onFailure { Log.w(TAG, "Saved MDBList snapshot unreadable", it) }
            .getOrNull()
        _state.value = MdbListSyncState(scope, stored)
    }

    companion object {
        private const val TAG = "MdbListSync"
        private const val AUTO_REFRESH_INTERVAL_MS = 5L * 60 * 1000

        /** The sync reads of [scope]'s account. */
        fun clientForScope(api: MdbListApiClient, scope: MdbListAuthScope): MdbListSyncRemote = MdbListApiSyncRemote(api, scope)
    }
}
