/*
 * Stores the TMDB enrichment settings of each profile in a per-profile preferences store and
 * follows whichever profile is active. All reads go through one flow. Whenever the active profile
 * id changes, that flow switches to the new profile's store, and it turns each preferences
 * snapshot into a TmdbSettings, filling absent keys with defaults. The flow is shared eagerly as a
 * StateFlow on an IO scope owned by this instance. Writes go to the store of the profile that is
 * active when the call runs, and they replace every field in a single edit.
 */
package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.domain.model.TmdbSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest

/** TMDB enrichment settings of each profile ("tmdb_settings" store). */
class TmdbSettingsDataStore(
    private val factory: ProfileDataStoreFactory,
    private val profileManager: ProfileManager
) {
    /**
     * One key per TmdbSettings field. These strings are the names on disk, so renaming one makes
     * an existing value read as absent and fall back to its default.
     */
    private val enabledKey = booleanPreferencesKey("tmdb_enabled")
    private val modernHomeEnabledKey = booleanPreferencesKey("tmdb_modern_home_enabled")
    private val languageKey = stringPreferencesKey("tmdb_language")
    private val useArtworkKey = booleanPreferencesKey("tmdb_use_artwork")
    private val useBasicInfoKey = booleanPreferencesKey("tmdb_use_basic_info")
    private val useDetailsKey = booleanPreferencesKey("tmdb_use_details")
    private val useCreditsKey = booleanPreferencesKey("tmdb_use_credits")
    private val useProductionsKey = booleanPreferencesKey("tmdb_use_productions")
    private val useNetworksKey = booleanPreferencesKey("tmdb_use_networks")
    private val useEpisodesKey = booleanPreferencesKey("tmdb_use_episodes")
    private val useMoreLikeThisKey = booleanPreferencesKey("tmdb_use_more_like_this")
    private val useCollectionsKey = booleanPreferencesKey("tmdb_use_collections")

    /**
     * SupervisorJob keeps a failure in one child from cancelling the others. The scope is never
     * cancelled in this class, so the eager collection below lasts as long as the object.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * transformLatest cancels collection of the previous profile's store when the active id
     * changes, so a former profile's values stop arriving after a switch.
     */
    private val stored: Flow<TmdbSettings> = profileManager.activeProfileId
        .transformLatest { id -> emitAll(factory.get(id, FEATURE).data.map(::read)) }

    /** Settings of the active profile; holds the defaults until the store has been read. */
    val settings: StateFlow<TmdbSettings> = stored.stateIn(scope, SharingStarted.Eagerly, TmdbSettings())

    /** Settings of the active profile as stored: the first value is read from the store, never the defaults. */
    fun getSettings(): Flow<TmdbSettings> = stored

    /**
     * All twelve fields are written in one edit transaction, so readers never see a mix of old and
     * new values. The target profile is read once, when the call starts.
     */
    suspend fun setSettings(settings: TmdbSettings) {
        factory.get(profileManager.activeProfileId.value, FEATURE).edit { prefs ->
            prefs[enabledKey] = settings.enabled
            prefs[modernHomeEnabledKey] = settings.modernHomeEnabled
            prefs[languageKey] = settings.language
            prefs[useArtworkKey] = settings.useArtwork
            prefs[useBasicInfoKey] = settings.useBasicInfo
            prefs[useDetailsKey] = settings.useDetails
            prefs[useCreditsKey] = settings.useCredits
            prefs[useProductionsKey] = settings.useProductions
            prefs[useNetworksKey] = settings.useNetworks
            prefs[useEpisodesKey] = settings.useEpisodes
            prefs[useMoreLikeThisKey] = settings.useMoreLikeThis
            prefs[useCollectionsKey] = settings.useCollections
        }
    }

    /**
     * A missing key gives that field's default. A blank language also falls back, so a stored "  "
     * reads as defaults.language rather than being passed on as the TMDB language.
     */
    private fun read(prefs: Preferences): TmdbSettings {
        val defaults = TmdbSettings()
        return TmdbSettings(
            enabled = prefs[enabledKey] ?: defaults.enabled,
            modernHomeEnabled = prefs[modernHomeEnabledKey] ?: defaults.modernHomeEnabled,
            language = prefs[languageKey]?.takeIf { it.isNotBlank() } ?: defaults.language,
            useArtwork = prefs[useArtworkKey] ?: defaults.useArtwork,
            useBasicInfo = prefs[useBasicInfoKey] ?: defaults.useBasicInfo,
            useDetails = prefs[useDetailsKey] ?: defaults.useDetails,
            useCredits = prefs[useCreditsKey] ?: defaults.useCredits,
            useProductions = prefs[useProductionsKey] ?: defaults.useProductions,
            useNetworks = prefs[useNetworksKey] ?: defaults.useNetworks,
            useEpisodes = prefs[useEpisodesKey] ?: defaults.useEpisodes,
            useMoreLikeThis = prefs[useMoreLikeThisKey] ?: defaults.useMoreLikeThis,
            useCollections = prefs[useCollectionsKey] ?: defaults.useCollections
        )
    }

    companion object {
        const val FEATURE = "tmdb_settings"
    }
}
