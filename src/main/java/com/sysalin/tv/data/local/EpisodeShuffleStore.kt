/*
 * Stores each profile's per-show shuffle settings as a single JSON object string keyed by content
 * id. The profile flow joins that map with the random-episode option from the layout preferences,
 * so the shuffle data and its availability always come together with the profile id they belong
 * to.
 */
package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.domain.model.EpisodeShuffleSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest
import org.json.JSONObject

/**
 * Per-show episode shuffle choices of each profile ("episode_shuffle" store). Shuffle is only
 * available while the profile has the random-episode layout option on.
 */
class EpisodeShuffleStore(
    private val factory: ProfileDataStoreFactory,
    private val profileManager: ProfileManager,
    private val layoutPreferences: LayoutPreferenceDataStore
) {
    private val showsKey = stringPreferencesKey("episode_shuffle_shows")

    /**
     * combine emits again when either the shows map or the layout option changes, and
     * transformLatest switches both to the newly active profile.
     */
    val profile: Flow<EpisodeShuffleProfile> = profileManager.activeProfileId.transformLatest { id ->
        emitAll(combine(factory.get(id, FEATURE).data, layoutPreferences.randomEpisodeEnabled) { prefs, available ->
            EpisodeShuffleProfile(profileId = id, available = available, shows = decode(prefs[showsKey]))
        })
    }

    /** Default settings remove the show's entry. */
    suspend fun setShowSettings(contentId: String, settings: EpisodeShuffleSettings) {
        // The map is decoded, changed and encoded again inside one edit, so other shows' entries
        // survive concurrent updates.
        factory.get(profileManager.activeProfileId.value, FEATURE).edit { prefs ->
            val shows = decode(prefs[showsKey]).toMutableMap()
            // Data-class equality compares against all-default settings, so turning both options
            // back to their defaults removes the entry and the map does not keep growing.
            if (settings == EpisodeShuffleSettings()) shows.remove(contentId) else shows[contentId] = settings
            prefs[showsKey] = encode(shows)
        }
    }

    private fun encode(shows: Map<String, EpisodeShuffleSettings>): String {
        val json = JSONObject()
        // Each show is stored as {"enabled":…, "includeWatched":…}, and decode reads back the same
        // two names.
        shows.forEach { (id, s) -> json.put(id, JSONObject().put("enabled", s.enabled).put("includeWatched", s.includeWatched)) }
        return json.toString()
    }

    /**
     * Unreadable JSON gives an empty map, a value that is not an object drops that show, and a
     * missing flag reads as false, so {"x":{"enabled":true}} gives enabled true with
     * includeWatched false.
     */
    private fun decode(raw: String?): Map<String, EpisodeShuffleSettings> {
        if (raw.isNullOrBlank()) return emptyMap()
        val json = runCatching { JSONObject(raw) }.getOrNull() ?: return emptyMap()
        return json.keys().asSequence().mapNotNull { id ->
            json.optJSONObject(id)?.let { id to EpisodeShuffleSettings(it.optBoolean("enabled"), it.optBoolean("includeWatched")) }
        }.toMap()
    }

    companion object {
        const val FEATURE = "episode_shuffle"
    }
}
