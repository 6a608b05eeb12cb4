package com.sysalin.tv.core.sync

import com.sysalin.tv.core.auth.AuthManager
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.data.local.ProfileDataStore
import io.github.jan.supabase.postgrest.Postgrest
import kotlinx.coroutines.CancellationException
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

private const val TAG = "ProfileSyncService"

/**
 * Ten seconds, in milliseconds.
 */
private const val PROFILE_PULL_MIN_INTERVAL_MS = 10_000L

/**
 * The account's profiles and their PIN locks. Lock states are kept by the service so a device
 * shows a profile as locked before any PIN is typed on it.
 */
class ProfileSyncService(
    private val authManager: AuthManager,
    private val postgrest: Postgrest,
    private val profileDataStore: ProfileDataStore,
    private val profileManager: ProfileManager,
    private val syncClientIdentity: SyncClientIdentity,
) {
    /** Whether each profile (by id, as text) has a PIN, from the account. */
    suspend fun pullProfileLockStates(): Result<Map<String, Boolean>> {
        val userId = authManager.currentUserId ?: return Result.failure(IllegalStateException("Not signed in"))
        return try {
            Result.success(
                postgrest.from(LOCK_TABLE).select {
                    filter { eq("user_id", userId) }
                }.decodeList<ProfileLockRow>().associate { it.profileId.toString() to it.pinEnabled }
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    @Serializable
    private data class ProfileLockRow(
        @SerialName("profile_id") val profileId: Int,
        @SerialName("pin_enabled") val pinEnabled: Boolean,
    )

    private companion object {
        const val LOCK_TABLE = "profile_locks"
    }
}
