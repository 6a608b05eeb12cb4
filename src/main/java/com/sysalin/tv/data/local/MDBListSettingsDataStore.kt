/*
 * Builds MDBListSettings for the active profile from its "mdblist_settings" store. Each missing
 * value is filled from a fresh MDBListSettings(), and the rating order is normalized.
 * transformLatest restarts reading whenever the active profile changes. This class only reads; it
 * has no writers.
 */
package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.domain.model.MDBListSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

/** MDBList ratings settings of each profile ("mdblist_settings" store). */
class MDBListSettingsDataStore(
    private val factory: ProfileDataStoreFactory,
    private val profileManager: ProfileManager
) {
    private val enabledKey = booleanPreferencesKey("mdblist_enabled")
    private val apiKeyKey = stringPreferencesKey("mdblist_api_key")
    private val showTraktKey = booleanPreferencesKey("mdblist_show_trakt")
    private val showImdbKey = booleanPreferencesKey("mdblist_show_imdb")
    private val showTmdbKey = booleanPreferencesKey("mdblist_show_tmdb")
    private val showLetterboxdKey = booleanPreferencesKey("mdblist_show_letterboxd")
    private val showTomatoesKey = booleanPreferencesKey("mdblist_show_tomatoes")
    private val showAudienceKey = booleanPreferencesKey("mdblist_show_audience")
    private val showMetacriticKey = booleanPreferencesKey("mdblist_show_metacritic")
    private val showMalKey = booleanPreferencesKey("mdblist_show_mal")
    private val showOnHeroKey = booleanPreferencesKey("mdblist_show_on_hero")
    private val ratingOrderKey = stringPreferencesKey("mdblist_rating_order")

    val settings: Flow<MDBListSettings> = profileManager.activeProfileId.transformLatest { id ->
        emitAll(factory.get(id, FEATURE).data.map { prefs ->
            val defaults = MDBListSettings()
            // A field missing from the store takes its default from the MDBListSettings() instance
            // built for this emission.
            MDBListSettings(
                enabled = prefs[enabledKey] ?: defaults.enabled,
                apiKey = prefs[apiKeyKey] ?: defaults.apiKey,
                showTrakt = prefs[showTraktKey] ?: defaults.showTrakt,
                showImdb = prefs[showImdbKey] ?: defaults.showImdb,
                showTmdb = prefs[showTmdbKey] ?: defaults.showTmdb,
                showLetterboxd = prefs[showLetterboxdKey] ?: defaults.showLetterboxd,
                showTomatoes = prefs[showTomatoesKey] ?: defaults.showTomatoes,
                showAudience = prefs[showAudienceKey] ?: defaults.showAudience,
                showMetacritic = prefs[showMetacriticKey] ?: defaults.showMetacritic,
                showMal = prefs[showMalKey] ?: defaults.showMal,
                showOnHero = prefs[showOnHeroKey] ?: defaults.showOnHero,
                ratingOrder = parseRatingOrder(prefs[ratingOrderKey])
            )
        })
    }

    /**
     * Known providers keep their stored order; unknown names are dropped and providers missing from
     * the stored order are appended in default order.
     */
    private fun parseRatingOrder(raw: String?): List<String> {
        // The known list fixes which names are valid and the order used for anything not stored.
        val known = MDBListSettings.DEFAULT_RATING_ORDER
        // Splits on commas, trims, and drops unknown names and repeats. With known [a, b, c], the
        // stored value "c, x, c" gives [c]. A null or empty value gives an empty list.
        val stored = raw.orEmpty().split(',').map { it.trim() }.filter { it in known }.distinct()
        // Continuing the example, a and b are appended to give [c, a, b], so every known provider
        // appears exactly once.
        return stored + known.filterNot { it in stored }
    }

    companion object {
        /**
         * The name of the per-profile store passed to factory.get.
         */
        const val FEATURE = "mdblist_settings"
    }
}
