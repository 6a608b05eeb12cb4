package com.sysalin.tv.core.sync

import android.os.SystemClock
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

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
 * provider the device has, the local values are pushed (seeded) instead. A local change of the
 * active profile's credentials is pushed once the stores stay quiet for a moment; a change that is
 * what the account already holds (the last pull or push) is not.
 */
@OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
class ProviderCredentialSyncService(
    private val postgrest: Postgrest,
    internal val authManager: AuthManager,
    private val profileManager: ProfileManager,
    internal val debridSettingsDataStore: DebridSettingsDataStore,
    internal val mdbListSettingsDataStore: MDBListSettingsDataStore,
    internal val animeSkipSettingsDataStore: AnimeSkipSettingsDataStore,
    private val syncClientIdentity: SyncClientIdentity,
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Guards the three maps below. */
    internal val stateLock = Any()

    /** The latest local snapshot seen per account and profile. */
    internal val observedSnapshots = HashMap<ProviderCredentialScope, ProviderCredentialSnapshot>()

    /** What the account holds per account and profile, as of the last pull or push. */
    internal val baselineSnapshots = HashMap<ProviderCredentialScope, ProviderCredentialSnapshot>()

    /** Accounts and profiles with a local change the account does not have yet. */
    internal val pendingScopes = HashSet<ProviderCredentialScope>()

    @Volatile
    private var lastForegroundPullAtMs = 0L

    @Volatile
    private var foregroundPullJob: Job? = null

    init {
        scope.launch { authManager.authState.collect(AuthStateCollector(this@ProviderCredentialSyncService)) }
        scope.launch {
            profileManager.activeProfileId
                .transformLatest { profileId -> FlatMapLatestCollector(this@ProviderCredentialSyncService).collect(this, profileId) }
                .debounce(PROVIDER_CREDENTIAL_PUSH_DEBOUNCE_MS)
                .collect(SnapshotHandler(this@ProviderCredentialSyncService))
        }
    }

    private suspend fun localSnapshot(profileId: Int): ProviderCredentialSnapshot =
        LocalCredentialsCombiner(profileId).build(
            debridSettingsDataStore.settings.first(),
            mdbListSettingsDataStore.settings.first(),
            animeSkipSettingsDataStore.clientId.first(),
        )

    /** Stores the active profile's local credentials in the account. */
    suspend fun pushCredentials(): Result<Unit> = withAccount { userId, profileId ->
        pushAndRecord(userId, localSnapshot(profileId))
    }

    /**
     * Applies the account's credentials to the active profile; seeds the account when it lacks some.
     * A local change not pushed yet is pushed instead, so the pull does not undo it.
     */
    suspend fun syncFromRemote(): Result<Unit> = withAccount { userId, profileId ->
        val key = ProviderCredentialScope(userId, profileId)
        if (synchronized(stateLock) { key in pendingScopes }) {
            pushAndRecord(userId, localSnapshot(profileId))
            return@withAccount
        }
        val rows = postgrest.from(TABLE).select {
            filter {
                eq("user_id", userId)
                eq("profile_id", profileId)
            }
        }.decodeList<SupabaseProviderCredential>()
        val local = localSnapshot(profileId)
        val merged = local.mergeRemote(rows)
        // Recorded first: the stores' change that applying makes is then not pushed back.
        synchronized(stateLock) { baselineSnapshots[key] = merged }
        apply(merged)
        if (shouldSeedProviderCredentials(local, rows)) push(userId, merged)
    }

    /**
     * A local snapshot of [ProviderCredentialSnapshot.profileId]: pushed when it differs from what the
     * account holds. The first one seen for an account and profile is taken as the account's.
     */
    internal suspend fun handleLocalSnapshot(snapshot: ProviderCredentialSnapshot) {
        val userId = authManager.currentUserId ?: return
        // A snapshot the stores have moved past since (a pull applied meanwhile) is not pushed.
        if (snapshot != localSnapshot(snapshot.profileId)) return
        val key = ProviderCredentialScope(userId, snapshot.profileId)
        val changed = synchronized(stateLock) {
            observedSnapshots[key] = snapshot
            val baseline = baselineSnapshots[key]
            when {
                baseline == null -> {
                    baselineSnapshots[key] = snapshot
                    false
                }
                baseline == snapshot -> {
                    pendingScopes.remove(key)
                    false
                }
                else -> {
                    pendingScopes.add(key)
                    true
                }
            }
        }
        if (!changed) return
        try {
            pushAndRecord(userId, snapshot)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w(PROVIDER_CREDENTIAL_TAG, "Credential push failed: ${e.message}")
        }
    }

    /**
     * Pulls the account's credentials shortly after the app comes to the front (at once when
     * [force]); not again within a minute unless forced.
     */
    internal fun requestForegroundPull(force: Boolean) {
        val now = SystemClock.elapsedRealtime()
        if (!force && lastForegroundPullAtMs > 0L && now - lastForegroundPullAtMs < PROVIDER_CREDENTIAL_FOREGROUND_MIN_INTERVAL_MS) return
        if (foregroundPullJob?.isActive == true) return
        lastForegroundPullAtMs = now
        foregroundPullJob = scope.launch { ForegroundPullAction(force, this@ProviderCredentialSyncService).pull() }
    }

    private suspend fun pushAndRecord(userId: String, snapshot: ProviderCredentialSnapshot) {
        push(userId, snapshot)
        val key = ProviderCredentialScope(userId, snapshot.profileId)
        synchronized(stateLock) {
            baselineSnapshots[key] = snapshot
            if (observedSnapshots[key] == null || observedSnapshots[key] == snapshot) pendingScopes.remove(key)
        }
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
