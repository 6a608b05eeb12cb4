/*
 * Every public call goes through withUser, which takes the AuthManager's current state, fails at
 * once with "Not signed in" unless it is a FullAccount, and otherwise runs the Postgrest request
 * with that user id. register upserts this device's row, linkedDevices reads the account's rows,
 * and remove deletes one.
 */
package com.sysalin.tv.core.auth

import android.content.Context
import android.os.Build
import com.sysalin.tv.core.sync.SyncClientIdentity
import com.sysalin.tv.domain.model.AuthState
import io.github.jan.supabase.postgrest.Postgrest
import kotlinx.coroutines.CancellationException
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * This device in the account's linked devices ("device_sessions" table): registered (or seen
 * again) while signed in, listed for the account screen, and removable there.
 */
class DeviceSessionRegistration(
    private val context: Context,
    private val authManager: AuthManager,
    private val postgrest: Postgrest,
    private val syncClientIdentity: SyncClientIdentity,
) {
    @Serializable
    data class DeviceSession(
        @SerialName("user_id") val userId: String,
        @SerialName("client_id") val clientId: String,
        @SerialName("device_name") val deviceName: String,
        val platform: String,
        @SerialName("last_seen_at_ms") val lastSeenAtMs: Long,
    )

    /** Records this device for the signed-in account; does nothing when signed out. */
    suspend fun register(): Result<Unit> = withUser { userId ->
        val name = listOf(Build.MANUFACTURER, Build.MODEL).filter { !it.isNullOrBlank() }.joinToString(" ")
        /**
         * The leanback system feature picks the platform value "android_tv" over "android".
         */
        val tv = context.packageManager.hasSystemFeature("android.software.leanback")
        /**
         * Because onConflict names user_id and client_id, a repeat registration updates the same
         * row's name, platform and last-seen time instead of adding a row. When the manufacturer
         * and model are both blank, the name falls back to "Android".
         */
        postgrest.from(TABLE).upsert(
            DeviceSession(userId, syncClientIdentity.currentClientId(), name.ifBlank { "Android" },
                if (tv) "android_tv" else "android", System.currentTimeMillis())
        ) { onConflict = "user_id,client_id" }
    }

    /** The account's devices, most recently seen first. */
    suspend fun linkedDevices(): Result<List<DeviceSession>> = withUser { userId ->
        postgrest.from(TABLE).select { filter { eq("user_id", userId) } }
            .decodeList<DeviceSession>().sortedByDescending { it.lastSeenAtMs }
    }

    /** Unlinks the device with [clientId]. */
    suspend fun remove(clientId: String): Result<Unit> = withUser { userId ->
        postgrest.from(TABLE).delete {
            // Both filters apply, so only the signed-in account's row for that client id can
            // match.
            filter {
                eq("user_id", userId)
                eq("client_id", clientId)
            }
        }
        // The delete's response is dropped, so the call yields a Result<Unit>.
        Unit
    }

    private suspend fun <T> withUser(block: suspend (String) -> T): Result<T> {
        val state = authManager.authState.value as? AuthState.FullAccount
            ?: return Result.failure(IllegalStateException("Not signed in"))
        return try {
            Result.success(block(state.userId))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    private companion object {
        const val TABLE = "device_sessions"
    }
}
