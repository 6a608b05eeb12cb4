package com.sysalin.tv.core.sync

import android.util.Log
import com.sysalin.tv.core.auth.AuthManager
import com.sysalin.tv.core.debrid.DebridProviders
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.data.local.AnimeSkipSettingsDataStore
import com.sysalin.tv.data.local.DebridSettingsDataStore
import com.sysalin.tv.data.local.MDBListSettingsDataStore
import com.sysalin.tv.data.remote.supabase.SupabaseProviderCredential
import io.github.jan.supabase.postgrest.Postgrest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first

private const val PROVIDER_CREDENTIAL_TAG = "ProviderCredentialSync"

private const val API_KEY_FIELD = "api_key"

private const val CLIENT_ID_FIELD = "client_id"

/**
 * Times are in milliseconds; the foreground minimum interval is one minute.
 */
private const val PROVIDER_CREDENTIAL_PUSH_DEBOUNCE_MS = 500L

private const val PROVIDER_CREDENTIAL_FOREGROUND_MIN_INTERVAL_MS = 60_000L

private const val PROVIDER_CREDENTIAL_FOREGROUND_DELAY_MS = 2_500L

/**
 * Provider credentials (debrid API keys, MDBList key, AnimeSkip client id) kept in the account per
 * profile. A pull takes the account's values over the local ones; when the account lacks a
 * provider the device has, the local values are pushed (seeded) instead.
 */
class ProviderCredentialSyncService(
    private val postgrest: Postgrest,
    private val authManager: AuthManager,
    private val profileManager: ProfileManager,
    private val debridSettingsDataStore: DebridSettingsDataStore,
    private val mdbListSettingsDataStore: MDBListSettingsDataStore,
    private val animeSkipSettingsDataStore: AnimeSkipSettingsDataStore,
    private val syncClientIdentity: SyncClientIdentity,
) {
    private suspend fun localSnapshot(profileId: Int): ProviderCredentialSnapshot =
        LocalCredentialsCombiner(profileId).build(
            debridSettingsDataStore.settings.first(),
            mdbListSettingsDataStore.settings.first(),
            animeSkipSettingsDataStore.clientId.first(),
        )

    /** Stores the active profile's local credentials in the account. */
    suspend fun pushCredentials(): Result<Unit> = withAccount { userId, profileId ->
        push(userId, localSnapshot(profileId))
    }

    /** Applies the account's credentials to the active profile; seeds the account when it lacks some. */
    suspend fun pullCredentials(): Result<Unit> = withAccount { userId, profileId ->
        val rows = postgrest.from(TABLE).select {
            filter {
                eq("user_id", userId)
                eq("profile_id", profileId)
            }
        }.decodeList<SupabaseProviderCredential>()
        val local = localSnapshot(profileId)
        val merged = local.mergeRemote(rows)
        apply(merged)
        if (shouldSeedProviderCredentials(local, rows)) push(userId, merged)
    }

    private suspend fun push(userId: String, snapshot: ProviderCredentialSnapshot) {
        val clientId = syncClientIdentity.currentClientId()
        postgrest.from(TABLE).upsert(snapshot.values.map {
            SupabaseProviderCredential(userId, snapshot.profileId, it.provider, it.credentialJson(), clientId)
        }) { onConflict = "user_id,profile_id,provider" }
    }

    private suspend fun apply(snapshot: ProviderCredentialSnapshot) {
        val byProvider = snapshot.values.associate { it.provider to it.value }
        val debrid = debridSettingsDataStore.settings.first()
        val keys = DebridProviders.all().associate { it.id to (byProvider[ProviderCredentialIds.debrid(it.id)] ?: debrid.apiKeyFor(it.id)) }
        if (keys != DebridProviders.all().associate { it.id to debrid.apiKeyFor(it.id) }) {
            debridSettingsDataStore.setSettings(debrid.copy(providerApiKeys = keys))
        }
        byProvider[ProviderCredentialIds.ANIMESKIP]?.let { remote ->
            if (remote != animeSkipSettingsDataStore.clientId.first()) animeSkipSettingsDataStore.setClientId(remote)
        }
        // MDBListSettingsDataStore has no key setter yet: the MDBList key is pushed but not applied.
    }

    private suspend fun <T> withAccount(block: suspend (String, Int) -> T): Result<T> {
        val userId = authManager.currentUserId ?: return Result.failure(IllegalStateException("Not signed in"))
        return try {
            Result.success(block(userId, profileManager.activeProfileId.value))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w(PROVIDER_CREDENTIAL_TAG, "Credential sync failed: ${e.message}")
            Result.failure(e)
        }
    }

    private companion object {
        const val TABLE = "provider_credentials"
    }
}
