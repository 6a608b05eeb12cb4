/*
 * Pushes and pulls the active profile's installed addon URLs as one JSON array string, stored in a
 * single row keyed by user and profile. Both calls go through withAccount, which fails at once
 * when no user is signed in and turns any other exception, except cancellation, into a failed
 * Result. A push writes the whole list with the current time and client id, and a pull overwrites
 * the local order with the stored array.
 */
package com.sysalin.tv.core.sync

import com.sysalin.tv.core.auth.AuthManager
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.data.local.AddonPreferences
import io.github.jan.supabase.postgrest.Postgrest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first
import org.json.JSONArray

/** The profile's installed addon URLs, in order, kept in the account ("addon_sync" table). */
class AddonSyncService(
    private val postgrest: Postgrest,
    private val authManager: AuthManager,
    private val addonPreferences: AddonPreferences,
    private val profileManager: ProfileManager,
    private val syncClientIdentity: SyncClientIdentity,
) {
    /** Stores the local list as the account's. */
    suspend fun pushAddons(): Result<Unit> = withAccount { userId, profileId ->
        val urls = addonPreferences.installedAddonUrls.first()
        // Upserting on the user_id,profile_id conflict target replaces this profile's existing row
        // instead of adding a second one.
        postgrest.from(TABLE).upsert(
            ProfileBlobRow(userId, profileId, JSONArray(urls).toString(), System.currentTimeMillis(), syncClientIdentity.currentClientId())
        ) { onConflict = "user_id,profile_id" }
    }

    /** Replaces the local list with the account's; an account without a list changes nothing. */
    suspend fun pullAddons(): Result<Boolean> = withAccount { userId, profileId ->
        val row = postgrest.profileBlobRow(TABLE, userId, profileId) ?: return@withAccount false
        // JSONArray throws on a malformed stored document before any local write, so the pull
        // fails and the local order is left untouched.
        val array = JSONArray(row.data)
        addonPreferences.setAddonOrder((0 until array.length()).map { array.getString(it) })
        true
    }

    private suspend fun <T> withAccount(block: suspend (String, Int) -> T): Result<T> {
        val userId = authManager.currentUserId ?: return Result.failure(IllegalStateException("Not signed in"))
        return try {
            Result.success(block(userId, profileManager.activeProfileId.value))
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that a cancelled coroutine stops instead of being
            // reported as an ordinary sync failure.
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    private companion object {
        const val TABLE = "addon_sync"
    }
}
