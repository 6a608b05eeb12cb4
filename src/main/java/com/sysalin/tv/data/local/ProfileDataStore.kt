package com.sysalin.tv.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.sysalin.tv.domain.model.UserProfile
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

// A corrupt file is replaced with empty preferences, which reads as the primary profile alone.
private val Context.profilesDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "profiles",
    corruptionHandler = ReplaceFileCorruptionHandler { emptyPreferences() }
)

/**
 * The device's profile list, the active profile and the app-wide flags set on the profile screen.
 * The primary profile (id 1) always exists: it is supplied when nothing is stored, and an active id
 * that names no stored profile reads as the primary one.
 */
@Singleton
class ProfileDataStore @Inject constructor(
    @ApplicationContext private val context: Context,
    moshi: Moshi
) {
    private val dataStore = context.profilesDataStore

    private val listAdapter: JsonAdapter<List<ProfileJson>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ProfileJson::class.java))

    private val profilesKey = stringPreferencesKey("profiles_json")
    private val activeProfileIdKey = intPreferencesKey("active_profile_id")
    private val rememberLastProfileKey = booleanPreferencesKey("remember_last_profile")
    private val confirmExitKey = booleanPreferencesKey("confirm_exit")
    private val startupSplashKey = booleanPreferencesKey("startup_splash")

    val profiles: Flow<List<UserProfile>> = dataStore.data
        .map { prefs -> decode(prefs) }
        .distinctUntilChanged()

    val activeProfileId: Flow<Int> = dataStore.data
        .map { prefs -> activeId(prefs) }
        .distinctUntilChanged()

    val rememberLastProfileEnabled: Flow<Boolean> = dataStore.data
        .map { prefs -> prefs[rememberLastProfileKey] ?: false }
        .distinctUntilChanged()

    val confirmExitEnabled: Flow<Boolean> = dataStore.data
        .map { prefs -> prefs[confirmExitKey] ?: false }
        .distinctUntilChanged()

    val startupSplashEnabled: Flow<Boolean> = dataStore.data
        .map { prefs -> prefs[startupSplashKey] ?: true }
        .distinctUntilChanged()

    /** Selects a stored profile; an unknown id leaves the active profile as it is. */
    suspend fun setActiveProfile(id: Int) {
        dataStore.edit { prefs ->
            if (decode(prefs).any { it.id == id }) prefs[activeProfileIdKey] = id
        }
    }

    /** Replaces the profile with the same id, or appends it. */
    suspend fun upsertProfile(profile: UserProfile) {
        dataStore.edit { prefs ->
            val current = decode(prefs)
            val next = if (current.any { it.id == profile.id }) {
                current.map { if (it.id == profile.id) profile else it }
            } else {
                current + profile
            }
            prefs[profilesKey] = encode(next)
        }
    }

    /**
     * Removes a secondary profile; if it was the active one the primary profile becomes active in the
     * same write, so no reader ever sees a deleted profile as active.
     */
    suspend fun deleteProfile(id: Int) {
        if (id == ProfileDataStoreFactory.PRIMARY_PROFILE_ID) return
        dataStore.edit { prefs ->
            prefs[profilesKey] = encode(decode(prefs).filterNot { it.id == id })
            if (prefs[activeProfileIdKey] == id) prefs[activeProfileIdKey] = ProfileDataStoreFactory.PRIMARY_PROFILE_ID
        }
    }

    suspend fun setRememberLastProfileEnabled(enabled: Boolean) {
        dataStore.edit { it[rememberLastProfileKey] = enabled }
    }

    suspend fun setConfirmExitEnabled(enabled: Boolean) {
        dataStore.edit { it[confirmExitKey] = enabled }
    }

    suspend fun setStartupSplashEnabled(enabled: Boolean) {
        dataStore.edit { it[startupSplashKey] = enabled }
    }

    private fun activeId(prefs: Preferences): Int {
        val stored = prefs[activeProfileIdKey] ?: return ProfileDataStoreFactory.PRIMARY_PROFILE_ID
        return if (decode(prefs).any { it.id == stored }) stored else ProfileDataStoreFactory.PRIMARY_PROFILE_ID
    }

    // Unreadable JSON counts as no stored profiles; the primary profile is put first if missing.
    private fun decode(prefs: Preferences): List<UserProfile> {
        val stored = prefs[profilesKey]
            ?.let { raw -> runCatching { listAdapter.fromJson(raw) }.getOrNull() }
            .orEmpty()
            .distinctBy { it.id }
            .map { it.toUserProfile() }
        return if (stored.any { it.id == ProfileDataStoreFactory.PRIMARY_PROFILE_ID }) {
            stored
        } else {
            listOf(defaultPrimaryProfile()) + stored
        }
    }

    private fun encode(profiles: List<UserProfile>): String = listAdapter.toJson(profiles.map { it.toJson() })

    companion object {
        const val DEFAULT_AVATAR_COLOR_HEX = "#1E88E5"

        fun defaultPrimaryProfile(): UserProfile = UserProfile(
            id = ProfileDataStoreFactory.PRIMARY_PROFILE_ID,
            name = "Profile ${ProfileDataStoreFactory.PRIMARY_PROFILE_ID}",
            avatarColorHex = DEFAULT_AVATAR_COLOR_HEX,
        )

        private fun ProfileJson.toUserProfile(): UserProfile = UserProfile(
            id = id,
            name = name,
            avatarColorHex = avatarColorHex,
            usesPrimaryAddons = usesPrimaryAddons,
            usesPrimaryPlugins = usesPrimaryPlugins,
            avatarId = avatarId,
            avatarUrl = avatarUrl,
            profileBackgroundId = profileBackgroundId,
            profileBackgroundUrl = profileBackgroundUrl,
        )

        private fun UserProfile.toJson(): ProfileJson = ProfileJson(
            id = id,
            name = name,
            avatarColorHex = avatarColorHex,
            usesPrimaryAddons = usesPrimaryAddons,
            usesPrimaryPlugins = usesPrimaryPlugins,
            avatarId = avatarId,
            avatarUrl = avatarUrl,
            profileBackgroundId = profileBackgroundId,
            profileBackgroundUrl = profileBackgroundUrl,
        )
    }
}
