/*
 * Stores the profile's plugin repositories as one row per repository, with the repository's list
 * position saved as sort_order. A push replaces the profile's rows by deleting them all and then
 * inserting the current list. A pull selects the rows, sorts them by sort_order, and maps each
 * back to a PluginRepository whose id is its URL. An unknown type name falls back to SYSALIN_JS.
 * runSync supplies the signed-in user and the active profile, and wraps every failure except
 * cancellation in a Result.
 */
package com.sysalin.tv.core.sync

import com.sysalin.tv.core.auth.AuthManager
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.data.local.PluginDataStore
import com.sysalin.tv.domain.model.PluginRepository
import com.sysalin.tv.domain.model.RepositoryType
import io.github.jan.supabase.postgrest.Postgrest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Keeps the profile's plugin repository list in the account, so other devices install the same. */
class PluginSyncService(
    private val postgrest: Postgrest,
    private val authManager: AuthManager,
    private val pluginDataStore: PluginDataStore,
    private val profileManager: ProfileManager,
    private val syncClientIdentity: SyncClientIdentity,
) {
    /** Replaces the account's list for the active profile with the local one. */
    suspend fun pushRepositories(): Result<Unit> = runSync { userId, profileId ->
        val rows = pluginDataStore.repositories.first().mapIndexed { index, repo ->
            RepositoryRow(userId, profileId, repo.url, repo.name, repo.enabled, repo.type.name, index, syncClientIdentity.currentClientId())
        }
        // The delete and the insert are two separate requests, and the delete always runs first.
        val table = postgrest.from(TABLE)
        table.delete {
            filter {
                // Both filters are needed: without profile_id, a push would wipe the lists of
                // every profile of this user.
                eq("user_id", userId)
                eq("profile_id", profileId)
            }
        }
        // The insert is skipped for an empty list, so pushing no repositories just clears the
        // account's rows for this profile.
        if (rows.isNotEmpty()) table.insert(rows)
    }

    /** The account's list for the active profile, in its order. */
    suspend fun pullRepositories(): Result<List<PluginRepository>> = runSync { userId, profileId ->
        postgrest.from(TABLE).select {
            // The same user and profile filter as the push, so a pull reads only the active
            // profile's list.
            filter {
                eq("user_id", userId)
                eq("profile_id", profileId)
            }
        }.decodeList<RepositoryRow>().sortedBy { it.sortOrder }.map { row ->
            PluginRepository(
                id = row.url,
                name = row.name,
                url = row.url,
                enabled = row.enabled,
                type = RepositoryType.entries.firstOrNull { it.name == row.type } ?: RepositoryType.SYSALIN_JS,
            )
        }
    }

    private suspend fun <T> runSync(block: suspend (userId: String, profileId: Int) -> T): Result<T> {
        val userId = authManager.currentUserId ?: return Result.failure(IllegalStateException("Not signed in"))
        return try {
            Result.success(block(userId, profileManager.activeProfileId.value))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * SerialName maps the fields to the table's snake_case columns. clientId defaults to null, so
     * rows stored without a client id still decode.
     */
    @Serializable
    private data class RepositoryRow(
        @SerialName("user_id") val userId: String,
        @SerialName("profile_id") val profileId: Int,
        val url: String,
        val name: String,
        val enabled: Boolean,
        val type: String,
        @SerialName("sort_order") val sortOrder: Int,
        @SerialName("client_id") val clientId: String? = null,
    )

    private companion object {
        const val TABLE = "plugin_repositories"
    }
}
