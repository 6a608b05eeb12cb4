/*
 * Keeps each profile's settings stores in step with one row per account and profile in the remote
 * table. A push reads every store in syncedFeatures, encodes its entries as a typed JSON array
 * under the feature's name, and upserts the whole document; for the active profile it also pushes
 * credentials and media servers. A pull fetches that row, rewrites each store the document names,
 * and then pulls credentials and servers. Both directions hold one mutex. While a pulled document
 * is written, applyDocument sets the two volatile fields, and the watcher that init starts on the
 * active profile id is given this service.
 */
package com.sysalin.tv.core.sync

import android.util.Log
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import com.sysalin.tv.core.auth.AuthManager
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.data.local.ContinueWatchingEnrichmentCache
import com.sysalin.tv.data.local.ProfileDataStoreFactory
import com.sysalin.tv.data.local.TmdbSettingsDataStore
import com.sysalin.tv.domain.repository.MetaRepository
import io.github.jan.supabase.postgrest.Postgrest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONArray
import org.json.JSONObject

/**
 * A profile's settings stores ([syncedFeatures]) kept in the account as one JSON document
 * ("profile_settings_sync" table): each feature's preferences with their types. Provider
 * credentials and media servers travel with them through their own services. A change of the active
 * profile's stores is pushed as it happens.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class ProfileSettingsSyncService(
    internal val authManager: AuthManager,
    internal val postgrest: Postgrest,
    private val profileManager: ProfileManager,
    internal val profileDataStoreFactory: ProfileDataStoreFactory,
    private val syncClientIdentity: SyncClientIdentity,
    private val providerCredentialSyncService: ProviderCredentialSyncService,
    private val mediaServerSyncService: MediaServerSyncService,
    private val tmdbSettingsDataStore: TmdbSettingsDataStore,
    private val metaRepository: MetaRepository,
    private val cwEnrichmentCache: ContinueWatchingEnrichmentCache,
) {
    /**
     * Serializes push and pull so a pull's clear-and-rewrite of the stores never overlaps a push
     * reading them. Kotlin's Mutex is not reentrant, so neither method may call the other while
     * holding it.
     */
    private val mutex = Mutex()
    /**
     * With SupervisorJob, a failing child does not cancel the scope. Dispatchers.IO suits the
     * DataStore reads and network calls.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** The settings stores that follow the account. */
    internal val syncedFeatures: List<String> = listOf(
        "theme_settings",
        "layout_settings",
        "player_settings",
        "trailer_settings",
        "tmdb_settings",
        "ambient_mode_settings",
        "experience_mode",
    )

    /** True while a pulled document is written to the stores, so the writes are not pushed back. */
    @Volatile
    internal var applyingRemoteBlob: Boolean = false

    /** The signature the stores have after the last pull: that one change is not pushed back. */
    @Volatile
    internal var skipNextPushSignature: String? = null

    @Volatile
    internal var lastForegroundPullAtMs: Long = 0L

    init {
        scope.launch {
            // transformLatest cancels the block running for the previous profile id whenever the
            // active id changes. Only the current profile's stores are followed.
            profileManager.activeProfileId
                .transformLatest { profileId -> emitFeatureSignatures(this@ProfileSettingsSyncService, profileId) }
                .collect(SettingsChangeCollector(this@ProfileSettingsSyncService))
        }
    }

    /** The feature's stored values, sorted by key, as one comparable string. */
    internal fun featureValueSignature(feature: String, preferences: Preferences): String =
        "$feature=${buildFeatureSignature(preferences, feature)}"

    /**
     * The result is the encoded array's JSON text, such as [{"k":"dark","t":"b","v":true}]. Equal
     * entries in equal order give equal strings, so signatures can be compared as plain strings.
     */
    internal fun buildFeatureSignature(preferences: Preferences, feature: String): String =
        encodeFeature(preferences).toString()

    /** Stores [profileId]'s settings as the account's, then its credentials and servers. */
    suspend fun pushProfileSettingsToRemote(profileId: Int): Result<Unit> = mutex.withLock {
        // The early return exits through withLock, which still releases the mutex. When signed
        // out, nothing is read or written.
        val userId = authManager.currentUserId ?: return Result.failure(IllegalStateException("Not signed in"))
        try {
            // One JSON object keyed by feature name. A store with no entries encodes as an empty
            // array, and a later pull of that array empties the store on the receiving side.
            val document = JSONObject()
            for (feature in syncedFeatures) {
                // first() takes the store's current snapshot instead of observing it.
                document.put(feature, encodeFeature(profileDataStoreFactory.get(profileId, feature).data.first()))
            }
            // onConflict on user_id and profile_id makes this replace the single row for the pair.
            // updated_at_ms is the wall clock, and client_id tags which install wrote it.
            postgrest.from(TABLE).upsert(
                ProfileBlobRow(userId, profileId, document.toString(), System.currentTimeMillis(), syncClientIdentity.currentClientId())
            ) { onConflict = "user_id,profile_id" }
            // Credentials and servers are pushed only when the pushed profile is the active one.
            // Their failures are logged and do not turn the result into a failure.
            if (profileId == profileManager.activeProfileId.value) {
                providerCredentialSyncService.pushCredentials()
                    .onFailure { Log.w(TAG, "Credential push failed: ${it.message}") }
                mediaServerSyncService.pushServers()
                    .onFailure { Log.w(TAG, "Media server push failed: ${it.message}") }
            }
            Result.success(Unit)
        } catch (e: CancellationException) {
            // Cancellation is rethrown so a cancelled caller is not reported as a failed push.
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Replaces the active profile's settings with the account's (true when the account had a
     * document), then pulls its credentials and media servers.
     */
    suspend fun pullCurrentProfileFromRemote(): Result<Boolean> = mutex.withLock {
        val userId = authManager.currentUserId ?: return Result.failure(IllegalStateException("Not signed in"))
        // The profile id is read once. The whole pull targets that id even if the active profile
        // changes while it runs.
        val profileId = profileManager.activeProfileId.value
        try {
            // null means the account has no document for this profile. The stores stay as they
            // are, credentials and servers are still pulled, and the result is false, which
            // StartupSyncService answers with a push.
            val row = postgrest.profileBlobRow(TABLE, userId, profileId)
            // Malformed data makes JSONObject throw. The pull then fails before the credential and
            // server pulls.
            if (row != null) applyDocument(profileId, JSONObject(row.data))
            providerCredentialSyncService.syncFromRemote()
                .onFailure { Log.w(TAG, "Credential pull failed: ${it.message}") }
            mediaServerSyncService.pullServers()
                .onFailure { Log.w(TAG, "Media server pull failed: ${it.message}") }
            Result.success(row != null)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    private suspend fun applyDocument(profileId: Int, document: JSONObject) {
        // Set before the first write and cleared in finally, so an exception partway through
        // cannot leave it stuck at true.
        applyingRemoteBlob = true
        try {
            val signatures = ArrayList<String>()
            for (feature in syncedFeatures) {
                // null when the feature is missing or not an array. That store is left alone, but
                // its current values still go into the signature, so the signature covers every
                // synced feature.
                val entries = document.optJSONArray(feature)
                val store = profileDataStoreFactory.get(profileId, feature)
                val written = if (entries == null) {
                    store.data.first()
                } else {
                    // The store is cleared first so keys absent from the document are removed
                    // rather than kept. For example, a local store with keys a and b and a
                    // document holding only a ends with just a. edit returns the preferences as
                    // written.
                    store.edit { prefs ->
                        prefs.clear()
                        decodeInto(entries, prefs)
                    }
                }
                signatures += featureValueSignature(feature, written)
            }
            // Signatures follow the order of syncedFeatures and are joined with "||", for example
            // "theme_settings=[...]||layout_settings=[...]||…".
            skipNextPushSignature = signatures.joinToString("||")
        } finally {
            applyingRemoteBlob = false
        }
    }

    private fun encodeFeature(preferences: Preferences): JSONArray {
        val entries = JSONArray()
        // Keys are compared by name through EntryKeyComparator. return@forEach skips only an entry
        // whose value type is unsupported; it moves on to the next entry and does not leave the
        // function.
        preferences.asMap().mapKeys { it.key.name }.entries.sortedWith(EntryKeyComparator()).forEach { (name, value) ->
            val type = when (value) {
                is Boolean -> "b"
                is Int -> "i"
                is Long -> "l"
                is Float -> "f"
                is Double -> "d"
                is String -> "s"
                is Set<*> -> "ss"
                else -> return@forEach
            }
            // Set members are stringified and sorted so the same set always encodes the same way;
            // {"b","a"} becomes ["a","b"].
            val encoded: Any = if (value is Set<*>) JSONArray(value.map { it.toString() }.sorted()) else value
            // Each entry is {"k": key name, "t": type code, "v": value}. decodeInto reads this
            // same shape.
            entries.put(JSONObject().put("k", name).put("t", type).put("v", encoded))
        }
        return entries
    }

    private fun decodeInto(entries: JSONArray, prefs: MutablePreferences) {
        for (i in 0 until entries.length()) {
            val entry = entries.optJSONObject(i) ?: continue
            // Entries that are not objects, or whose "k" is missing or empty, are skipped. An
            // unknown "t" matches no branch and is ignored.
            val name = entry.optString("k").takeIf { it.isNotEmpty() } ?: continue
            when (entry.optString("t")) {
                "b" -> prefs[booleanPreferencesKey(name)] = entry.getBoolean("v")
                "i" -> prefs[intPreferencesKey(name)] = entry.getInt("v")
                "l" -> prefs[longPreferencesKey(name)] = entry.getLong("v")
                "f" -> prefs[floatPreferencesKey(name)] = entry.getDouble("v").toFloat()
                "d" -> prefs[doublePreferencesKey(name)] = entry.getDouble("v")
                "s" -> prefs[stringPreferencesKey(name)] = entry.getString("v")
                "ss" -> {
                    val array = entry.getJSONArray("v")
                    // Duplicate strings in the array collapse into one set member.
                    prefs[stringSetPreferencesKey(name)] = (0 until array.length()).map { array.getString(it) }.toSet()
                }
            }
        }
    }

    private companion object {
        const val TAG = "ProfileSettingsSyncService"
        const val TABLE = "profile_settings_sync"
    }
}
