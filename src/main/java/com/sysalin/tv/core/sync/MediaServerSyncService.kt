/*
 * Serializes the active profile's server connections with kotlinx.serialization into one JSON
 * string per user and profile. A pull decodes that string and uses it to replace the local
 * connections. Each call first requires a signed-in user, then turns any exception except
 * cancellation into a failed Result.
 */
package com.sysalin.tv.core.sync

import com.sysalin.tv.core.auth.AuthManager
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.data.mediaserver.ServerConnection
import com.sysalin.tv.data.mediaserver.ServerRepository
import io.github.jan.supabase.postgrest.Postgrest
import kotlinx.coroutines.CancellationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * The active profile's media server connections, kept in the account as JSON ("media_server_sync"
 * table): pushed and pulled with the profile's settings.
 */
class MediaServerSyncService(
    private val postgrest: Postgrest,
    private val authManager: AuthManager,
    private val profileManager: ProfileManager,
    private val serverRepository: ServerRepository,
    private val syncClientIdentity: SyncClientIdentity,
) {
    /**
     * ignoreUnknownKeys lets a stored row with fields that ServerConnection lacks still decode,
     * instead of failing the pull.
     */
    private val json = Json { ignoreUnknownKeys = true }

    /** Stores the local connections as the account's. */
    suspend fun pushServers(): Result<Unit> {
        val userId = authManager.currentUserId ?: return Result.failure(IllegalStateException("Not signed in"))
        return try {
            // Only the snapshot in connections.value at this moment is encoded, so edits made
            // after this read are not part of this push.
            val data = json.encodeToString(ListSerializer(ServerConnection.serializer()), serverRepository.connections.value)
            postgrest.from(TABLE).upsert(
                ProfileBlobRow(userId, profileManager.activeProfileId.value, data, System.currentTimeMillis(), syncClientIdentity.currentClientId())
            ) { onConflict = "user_id,profile_id" }
            Result.success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /** Replaces the local connections with the account's; an account without them changes nothing. */
    suspend fun pullServers(): Result<Boolean> {
        val userId = authManager.currentUserId ?: return Result.failure(IllegalStateException("Not signed in"))
        return try {
            // A missing row returns success(false), which tells "nothing stored" apart from a
            // failure.
            val row = postgrest.profileBlobRow(TABLE, userId, profileManager.activeProfileId.value) ?: return Result.success(false)
            // Decoding finishes before replaceConnections is called, so malformed or incompatible
            // JSON throws and leaves the local connections as they were.
            serverRepository.replaceConnections(json.decodeFromString(ListSerializer(ServerConnection.serializer()), row.data))
            Result.success(true)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    private companion object {
        const val TABLE = "media_server_sync"
    }
}
