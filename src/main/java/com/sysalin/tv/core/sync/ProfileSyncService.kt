package com.sysalin.tv.core.sync

import com.sysalin.tv.core.auth.AuthManager
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.data.local.ProfileDataStore
import io.github.jan.supabase.postgrest.Postgrest
import kotlinx.coroutines.CancellationException
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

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

    /**
     * Checks [pin] for a locked profile with the account service, which alone keeps the PIN.
     * Success(true) only when the service says it matches; a wrong PIN is Success(false), and no
     * answer (signed out, offline, error) is a failure: either way the profile stays locked.
     */
    suspend fun verifyProfilePin(profileId: Int, pin: String): Result<Boolean> {
        if (authManager.currentUserId == null) return Result.failure(IllegalStateException("Not signed in"))
        return try {
            val params = buildJsonObject {
                put("p_profile_id", profileId)
                put("p_pin", pin)
            }
            Result.success(postgrest.rpc(VERIFY_PIN_FUNCTION, params).data.trim().toBooleanStrict())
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
        const val VERIFY_PIN_FUNCTION = "verify_profile_pin"
    }
}
