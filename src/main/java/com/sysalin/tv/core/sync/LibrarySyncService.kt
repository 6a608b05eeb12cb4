package com.sysalin.tv.core.sync

import com.sysalin.tv.core.sync.library.LibrarySyncLocalStore
import com.sysalin.tv.core.sync.library.LibrarySyncRemoteDataSource
import com.sysalin.tv.domain.model.LibrarySyncState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Two-way sync of a profile's library: the first sync takes the account's full list (keeping
 * local changes on top, see LibrarySyncReducer), later syncs apply only the change events after
 * the stored cursor; then the queued local changes are pushed.
 */
class LibrarySyncService(
    private val remoteDataSource: LibrarySyncRemoteDataSource,
    private val localStore: LibrarySyncLocalStore,
) {
    private val mutex = Mutex()

    /** Pulls the account's changes, then pushes the local ones; returns the stored state. */
    suspend fun syncLibrary(profileId: Int): Result<LibrarySyncState> = mutex.withLock {
        runCatchingSync {
            val state = localStore.readSyncState(profileId)
            val pulled = if (!state.deltaInitialized) {
                // The cursor is read before the items so events racing the read are replayed next time.
                val cursor = remoteDataSource.latestEventId(profileId)
                localStore.applyRemoteSnapshot(profileId, remoteDataSource.fetchItems(profileId), cursor).state
            } else {
                val events = remoteDataSource.fetchDelta(profileId, state.deltaCursorEventId)
                if (events.isEmpty()) state else localStore.applyRemoteDelta(profileId, events).state
            }
            pushLocked(profileId, pulled)
        }
    }

    /** Pushes the queued local changes of the profile. */
    suspend fun pushPending(profileId: Int): Result<LibrarySyncState> = mutex.withLock {
        runCatchingSync { pushLocked(profileId, localStore.readSyncState(profileId)) }
    }

    private suspend fun pushLocked(profileId: Int, initial: LibrarySyncState): LibrarySyncState {
        var state = initial
        // A local change made while a push runs moves the revision; the new queues are then pushed.
        repeat(MAX_PUSH_ROUNDS) {
            if (state.pendingUpsertKeys.isEmpty() && state.pendingDeleteKeys.isEmpty()) return state
            val upsertKeys = state.pendingUpsertKeys.map { it.contentType.trim().lowercase() to it.contentId.trim() }.toSet()
            val upserts = state.items.filter { (it.type.trim().lowercase() to it.id.trim()) in upsertKeys }
            remoteDataSource.pushChanges(profileId, upserts, state.pendingDeleteKeys)
            localStore.acknowledgePush(profileId, state.mutationRevision)?.let { return it }
            state = localStore.readSyncState(profileId)
        }
        return state
    }

    private inline fun <T> runCatchingSync(block: () -> T): Result<T> = try {
        Result.success(block())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }

    private companion object {
        const val MAX_PUSH_ROUNDS = 3
    }
}
