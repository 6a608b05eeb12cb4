/*
 * Holds the tracking-related preferences of each profile and exposes each one as a flow that
 * restarts on the newly active profile's store. Most flows go through perProfile, which passes the
 * downstream collector and the profile id to a helper class and then casts its untyped values back
 * to the setting's type. The more-like-this and Simkl anime-id flows instead wrap the store's data
 * flow directly. The keys are internal so that those helper classes in the package can read them.
 * The setters write to the store of the profile active at call time.
 */
package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.data.simkl.SimklAnimeIdPreference
import com.sysalin.tv.domain.model.LibrarySourceMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

/**
 * Tracking-related settings (Trakt, Simkl, next up, continue watching), one "trakt_settings" store
 * per profile. Every flow follows the active profile.
 */
class TraktSettingsDataStore(
    internal val factory: ProfileDataStoreFactory,
    private val profileManager: ProfileManager
) {
    /**
     * These strings are the stored names, so changing one makes existing values read as absent.
     */
    internal val continueWatchingDaysCapKey = intPreferencesKey("continue_watching_days_cap")
    internal val dismissedNextUpKeysKey = stringSetPreferencesKey("dismissed_next_up_keys")
    internal val librarySourceModeKey = stringPreferencesKey("library_source_mode")
    internal val moreLikeThisSourceKey = stringPreferencesKey("more_like_this_source")
    internal val nextUpFromFurthestEpisodeKey = booleanPreferencesKey("next_up_from_furthest_episode")
    internal val rememberedLibrarySourceModeKey = stringPreferencesKey("remembered_library_source_mode")
    internal val rememberedWatchProgressSourceKey = stringPreferencesKey("remembered_watch_progress_source")
    internal val showMetaCommentsKey = booleanPreferencesKey("show_meta_comments")
    internal val showUnairedNextUpKey = booleanPreferencesKey("show_unaired_next_up")
    internal val simklAnimeIdPreferenceKey = stringPreferencesKey("simkl_anime_id_preference")
    internal val watchProgressSourceKey = stringPreferencesKey("watch_progress_source")

    /**
     * perProfile emits Any?, so each typed flow casts the helper's values back to the setting's
     * type.
     */
    val continueWatchingDaysCap: Flow<Int> =
        perProfile { collector, id -> ContinueWatchingDaysCapLatest(this).invoke(collector, id) }.map { it as Int }

    /** Dismissed next-up keys, without the time each was dismissed. */
    @Suppress("UNCHECKED_CAST")
    val dismissedNextUpKeys: Flow<Set<String>> =
        perProfile { collector, id -> DismissedNextUpKeysLatest(this).invoke(collector, id) }.map { it as Set<String> }

    val librarySourceMode: Flow<LibrarySourceMode> =
        perProfile { collector, id -> LibrarySourceModeLatest(this).invoke(collector, id) }.map { it as LibrarySourceMode }

    val nextUpFromFurthestEpisode: Flow<Boolean> =
        perProfile { collector, id -> NextUpFromFurthestEpisodeLatest(this).invoke(collector, id) }.map { it as Boolean }

    val showMetaComments: Flow<Boolean> =
        perProfile { collector, id -> ShowMetaCommentsLatest(this).invoke(collector, id) }.map { it as Boolean }

    val showUnairedNextUp: Flow<Boolean> =
        perProfile { collector, id -> ShowUnairedNextUpLatest(this).invoke(collector, id) }.map { it as Boolean }

    val watchProgressSource: Flow<WatchProgressSource> =
        perProfile { collector, id -> WatchProgressSourceLatest(this).invoke(collector, id) }.map { it as WatchProgressSource }

    val moreLikeThisSource: Flow<MoreLikeThisSourcePreference> = profileManager.activeProfileId
        .transformLatest { id -> emitAll(MoreLikeThisSourceFlow(factory.get(id, FEATURE).data, this@TraktSettingsDataStore)) }

    val simklAnimeIdPreference: Flow<SimklAnimeIdPreference> = profileManager.activeProfileId
        .transformLatest { id -> emitAll(SimklAnimeIdPreferenceFlow(factory.get(id, FEATURE).data, this@TraktSettingsDataStore)) }

    suspend fun setContinueWatchingDaysCap(days: Int) {
        // The value is clamped before saving, so 0 is stored as 1 and 1000 as 365.
        store().edit { it[continueWatchingDaysCapKey] = normalizeContinueWatchingDaysCap(days) }
    }

    /** Bounds a day cap to [MIN_CONTINUE_WATCHING_DAYS_CAP]..[MAX_CONTINUE_WATCHING_DAYS_CAP]. */
    fun normalizeContinueWatchingDaysCap(days: Int): Int =
        days.coerceIn(MIN_CONTINUE_WATCHING_DAYS_CAP, MAX_CONTINUE_WATCHING_DAYS_CAP)

    /**
     * Hides one next-up entry. The key is stored as "key|dismissedAt", replacing an earlier
     * dismissal of the same key.
     */
    suspend fun dismissNextUp(key: String, now: Long = System.currentTimeMillis()) {
        // Entries are matched on the text before the first "|". Dismissing "tt1" at 500 when
        // "tt1|200" is stored leaves only "tt1|500", and every other entry stays.
        store().edit { prefs ->
            val kept = (prefs[dismissedNextUpKeysKey] ?: emptySet())
                .filterNot { it.substringBefore("|") == key }
            // The timestamp defaults to System.currentTimeMillis(), in milliseconds.
            prefs[dismissedNextUpKeysKey] = (kept + "$key|$now").toSet()
        }
    }

    suspend fun setRememberedLibrarySourceMode(mode: LibrarySourceMode?) {
        // The helper action runs inside the edit transaction of the active profile's store, so its
        // changes are applied together.
        store().edit { SetRememberedLibrarySourceModeAction(mode, this).invoke(it) }
    }

    suspend fun setRememberedWatchProgressSource(source: WatchProgressSource?) {
        store().edit { SetRememberedWatchProgressSourceAction(source, this).invoke(it) }
    }

    /**
     * Resolves the active profile each time it is called, so a setter follows a profile switch
     * made before the call.
     */
    private fun store() = factory.get(profileManager.activeProfileId.value, FEATURE)

    /**
     * transformLatest cancels the previous block when the active id changes. The block receives
     * this flow's own collector, so everything it emits goes downstream untyped.
     */
    private fun perProfile(block: suspend (kotlinx.coroutines.flow.FlowCollector<Any?>, Int) -> Unit): Flow<Any?> =
        profileManager.activeProfileId.transformLatest<Int, Any?> { id -> block(this, id) }

    companion object {
        const val FEATURE = "trakt_settings"
        /**
         * The day cap defaults to 60 and must stay within 1..365. WatchProgressSourceFlow falls
         * back to DEFAULT_WATCH_PROGRESS_SOURCE for missing or unknown names.
         */
        const val DEFAULT_CONTINUE_WATCHING_DAYS_CAP = 60
        const val MIN_CONTINUE_WATCHING_DAYS_CAP = 1
        const val MAX_CONTINUE_WATCHING_DAYS_CAP = 365
        val DEFAULT_LIBRARY_SOURCE_MODE = LibrarySourceMode.LOCAL
        val DEFAULT_MORE_LIKE_THIS_SOURCE = MoreLikeThisSourcePreference.TMDB
        val DEFAULT_WATCH_PROGRESS_SOURCE = WatchProgressSource.LOCAL
    }
}
