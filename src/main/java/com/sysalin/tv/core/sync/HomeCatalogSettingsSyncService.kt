/*
 * Pushes the active profile's home layout settings to the account as one JSON object with order,
 * disabled, custom_titles and hero keys, and pulls that object back into the layout preferences.
 * Both calls run through withAccount, which rejects a signed-out user and holds one mutex around
 * the whole call, so a push and a pull of this service never interleave. A pull writes all four
 * preferences in a single DataStore edit. It writes into the primary profile's store when the
 * active profile is a non-primary one that uses the primary's addons.
 */
package com.sysalin.tv.core.sync

import com.sysalin.tv.core.auth.AuthManager
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.data.local.CollectionsDataStore
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.data.local.ProfileDataStoreFactory
import com.sysalin.tv.domain.repository.AddonRepository
import io.github.jan.supabase.postgrest.Postgrest
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONArray
import org.json.JSONObject

/**
 * The profile's home catalog settings (row order, hidden rows, custom titles, hero rows), kept in
 * the account as one JSON document ("home_catalog_settings_sync" table). Keys naming catalogs this
 * device doesn't have are kept as they are, so a pull never drops settings another device made.
 */
class HomeCatalogSettingsSyncService(
    private val postgrest: Postgrest,
    private val authManager: AuthManager,
    private val layoutPreferenceDataStore: LayoutPreferenceDataStore,
    private val profileManager: ProfileManager,
    private val addonRepository: AddonRepository,
    private val collectionsDataStore: CollectionsDataStore,
    private val syncClientIdentity: SyncClientIdentity,
) {
    /**
     * This lock is held across both the network call and the local write, so each push or pull
     * finishes before the next one starts.
     */
    private val mutex = Mutex()

    /** Stores the local settings as the account's. */
    suspend fun pushSettings(): Result<Unit> = withAccount { userId, profileId ->
        val json = JSONObject()
            .put(ORDER, JSONArray(layoutPreferenceDataStore.homeCatalogOrderKeys.first()))
            .put(DISABLED, JSONArray(layoutPreferenceDataStore.disabledHomeCatalogKeys.first().toList()))
            .put(TITLES, JSONObject(layoutPreferenceDataStore.customCatalogTitles.first()))
            .put(HERO, JSONArray(layoutPreferenceDataStore.heroCatalogSelections.first()))
        // The upsert on user_id,profile_id keeps exactly one settings row per profile and
        // overwrites the previous document.
        postgrest.from(TABLE).upsert(
            ProfileBlobRow(userId, profileId, json.toString(), System.currentTimeMillis(), syncClientIdentity.currentClientId())
        ) { onConflict = "user_id,profile_id" }
    }

    /** Replaces the local settings with the account's; returns false when the account has none. */
    suspend fun pullSettings(): Result<Boolean> = withAccount { userId, profileId ->
        val row = postgrest.profileBlobRow(TABLE, userId, profileId) ?: return@withAccount false
        // JSONObject throws on malformed data, so the pull fails before the store is opened or
        // edited.
        val json = JSONObject(row.data)
        // A profile using the primary profile's addons reads the primary's catalog settings.
        val scopedProfileId = profileManager.profiles.value.firstOrNull { it.id == profileId }
            ?.takeIf { !it.isPrimary && it.usesPrimaryAddons }
            ?.let { ProfileDataStoreFactory.PRIMARY_PROFILE_ID } ?: profileId
        // The store comes from the factory for the resolved id rather than from the active
        // profile's flows. A profile that is missing from the profiles list, or that is primary,
        // or that has its own addons, writes into its own store.
        val store = layoutPreferenceDataStore.factory.get(scopedProfileId, LayoutPreferenceDataStore.FEATURE)
        store.edit { prefs ->
            prefs[layoutPreferenceDataStore.homeCatalogOrderKeysKey] = json.optJSONArray(ORDER).toStrings().let { JSONArray(it).toString() }
            prefs[layoutPreferenceDataStore.disabledHomeCatalogKeysKey] = json.optJSONArray(DISABLED).toStrings().let { JSONArray(it).toString() }
            prefs[layoutPreferenceDataStore.heroCatalogSelectionsKey] = json.optJSONArray(HERO).toStrings().let { JSONArray(it).toString() }
            val titles = json.optJSONObject(TITLES)
            // A missing titles object, or an empty one, removes the key instead of storing {}.
            if (titles == null || titles.length() == 0) {
                prefs.remove(layoutPreferenceDataStore.customCatalogTitlesKey)
            } else {
                prefs[layoutPreferenceDataStore.customCatalogTitlesKey] = titles.toString()
            }
        }
        true
    }

    /**
     * Null stands for a key that optJSONArray found absent or not an array, and it maps to an
     * empty list.
     */
    private fun JSONArray?.toStrings(): List<String> =
        if (this == null) emptyList() else (0 until length()).map { getString(it) }.filter { it.isNotBlank() }

    private suspend fun <T> withAccount(block: suspend (String, Int) -> T): Result<T> {
        val userId = authManager.currentUserId ?: return Result.failure(IllegalStateException("Not signed in"))
        return mutex.withLock {
            try {
                Result.success(block(userId, profileManager.activeProfileId.value))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }

    private companion object {
        const val TABLE = "home_catalog_settings_sync"
        const val ORDER = "order"
        const val DISABLED = "disabled"
        const val TITLES = "custom_titles"
        const val HERO = "hero"
    }
}
