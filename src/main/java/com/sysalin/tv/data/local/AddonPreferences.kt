package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.sysalin.tv.core.profile.ProfileManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import org.json.JSONArray
import org.json.JSONObject

/**
 * Installed addon manifest URLs of each profile, in the user's order ("addon_preferences" store).
 * A profile that uses the primary profile's addons reads and writes the primary profile's list.
 */
class AddonPreferences(
    private val factory: ProfileDataStoreFactory,
    private val profileManager: ProfileManager
) {
    private val installedAddonUrlsKey = stringPreferencesKey("installed_addon_urls")
    private val addonUserNamesKey = stringPreferencesKey("addon_user_names")
    private val addonEnabledStatesKey = stringPreferencesKey("addon_enabled_states")

    val installedAddonUrls: Flow<List<String>> =
        combine(profileManager.activeProfileId, profileManager.profiles) { id, profiles ->
            val profile = profiles.firstOrNull { it.id == id }
            if (profile != null && !profile.isPrimary && profile.usesPrimaryAddons) ProfileDataStoreFactory.PRIMARY_PROFILE_ID else id
        }
            .distinctUntilChanged()
            .transformLatest { id -> emitAll(factory.get(id, FEATURE).data.map { decode(it[installedAddonUrlsKey]) }) }

    /** Names the user gave addons, by manifest URL ("addon_user_names", a JSON object). */
    val addonUserNames: Flow<Map<String, String?>> = scopedData().map { prefs ->
        decodeObject(prefs[addonUserNamesKey]) { json, key -> json.optString(key).takeIf { it.isNotBlank() } }
    }

    /** Enabled flags by manifest URL ("addon_enabled_states", a JSON object); a URL not listed is enabled. */
    val addonEnabledStates: Flow<Map<String, Boolean>> = scopedData().map { prefs ->
        decodeObject(prefs[addonEnabledStatesKey]) { json, key -> json.optBoolean(key, true) }
    }

    /** Appends [url] unless it is installed already (compared as one addon, see [urlKey]). */
    suspend fun addAddon(url: String) = editUrls { urls ->
        val trimmed = url.trim()
        if (trimmed.isEmpty() || urls.any { same(it, trimmed) }) urls else urls + trimmed
    }

    suspend fun removeAddon(url: String) = editUrls { urls -> urls.filterNot { same(it, url) } }

    /** Stores the list in this order; duplicates are dropped. */
    suspend fun setAddonOrder(urls: List<String>) = editUrls { urls.distinctBy(::urlKey) }

    private fun same(a: String, b: String) = urlKey(a) == urlKey(b)

    private suspend fun editUrls(change: (List<String>) -> List<String>) {
        factory.get(scopedProfileId(), FEATURE).edit { prefs ->
            prefs[installedAddonUrlsKey] = JSONArray(change(decode(prefs[installedAddonUrlsKey]))).toString()
        }
    }

    private fun scopedProfileId(): Int {
        val id = profileManager.activeProfileId.value
        val profile = profileManager.profiles.value.firstOrNull { it.id == id }
        return if (profile != null && !profile.isPrimary && profile.usesPrimaryAddons) ProfileDataStoreFactory.PRIMARY_PROFILE_ID else id
    }

    private fun scopedData() =
        combine(profileManager.activeProfileId, profileManager.profiles) { id, profiles ->
            val profile = profiles.firstOrNull { it.id == id }
            if (profile != null && !profile.isPrimary && profile.usesPrimaryAddons) ProfileDataStoreFactory.PRIMARY_PROFILE_ID else id
        }
            .distinctUntilChanged()
            .transformLatest { id -> emitAll(factory.get(id, FEATURE).data) }

    private fun <T> decodeObject(raw: String?, read: (JSONObject, String) -> T): Map<String, T> {
        if (raw.isNullOrBlank()) return emptyMap()
        return runCatching {
            val json = JSONObject(raw)
            json.keys().asSequence().associateWith { key -> read(json, key) }
        }.getOrDefault(emptyMap())
    }

    private fun decode(raw: String?): List<String> {
        if (raw.isNullOrBlank()) return emptyList()
        return runCatching {
            val array = JSONArray(raw)
            (0 until array.length()).map { array.getString(it) }.filter { it.isNotBlank() }
        }.getOrDefault(emptyList())
    }

    companion object {
        const val FEATURE = "addon_preferences"

        /**
         * One addon however its URL is written (a list pulled from the account may hold
         * `.../manifest.json` or `stremio://` forms): trimmed, `stremio://` read as `https://`,
         * without `/manifest.json` and trailing slashes.
         */
        fun urlKey(url: String): String {
            val value = url.trim()
            val https = if (value.startsWith("stremio://", ignoreCase = true)) "https://" + value.substring(10) else value
            return https.removeSuffix("/manifest.json").trimEnd('/')
        }
    }
}
