package com.sysalin.tv.core.sync

import android.util.Log
import com.sysalin.tv.core.auth.AuthManager
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.data.local.CollectionsDataStore
import io.github.jan.supabase.postgrest.Postgrest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONArray

/**
 * The profile's collections, kept in the account as their export JSON ("collection_sync" table):
 * pushed when edited, pulled by the startup full pull.
 */
class CollectionSyncService(
    private val postgrest: Postgrest,
    private val authManager: AuthManager,
    private val collectionsDataStore: CollectionsDataStore,
    private val profileManager: ProfileManager,
    private val syncClientIdentity: SyncClientIdentity,
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val pushMutex = Mutex()

    /** Pushes the collections in the background when signed in; pushes run one at a time. */
    fun triggerPush() {
        if (!authManager.isAuthenticated) return
        scope.launch {
            pushCollections().onFailure { Log.w(TAG, "Collection push failed: ${it.message}") }
        }
    }

    suspend fun pushCollections(): Result<Unit> = pushMutex.withLock {
        val userId = authManager.currentUserId ?: return Result.failure(IllegalStateException("Not signed in"))
        try {
            val json = collectionsDataStore.exportJson(collectionsDataStore.collections.first())
            postgrest.from(TABLE).upsert(
                ProfileBlobRow(userId, profileManager.activeProfileId.value, json, System.currentTimeMillis(),
                    syncClientIdentity.currentClientId())
            ) { onConflict = "user_id,profile_id" }
            Result.success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /** Replaces the local collections with the account's; an account without them changes nothing. */
    suspend fun pullCollections(): Result<Boolean> {
        val userId = authManager.currentUserId ?: return Result.failure(IllegalStateException("Not signed in"))
        return try {
            val row = postgrest.profileBlobRow(TABLE, userId, profileManager.activeProfileId.value) ?: return Result.success(false)
            // An unreadable document fails the pull here: parseCollections reads it as empty, which replaced the local collections.
            JSONArray(row.data)
            collectionsDataStore.setCollections(collectionsDataStore.parseCollections(row.data))
            Result.success(true)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    private companion object {
        const val TAG = "CollectionSyncService"
        const val TABLE = "collection_sync"
    }
}
