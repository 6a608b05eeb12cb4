/*
 * Gives each layout setting of the active profile as a Flow and writes changes to the store of
 * whichever profile is active at the time of the call. Every reading flow starts from
 * profileManager.activeProfileId with transformLatest, so switching profile drops the old store's
 * stream and starts reading the new profile's store. Most settings go through profileFlow. The
 * catalog order and the hero selections read the store picked by addonScopedProfileId instead.
 * Catalog key lists and custom titles are kept as JSON strings and parsed with Gson, and empty or
 * unreadable values read as empty.
 */
package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import com.google.gson.Gson
import com.sysalin.tv.core.poster.CustomPosterScreen
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.domain.model.CardDepthSurface
import com.sysalin.tv.domain.model.DiscoverLocation
import com.sysalin.tv.domain.model.HomeLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

/**
 * Home, poster and detail layout settings, one "layout_settings" store per profile. Catalog order,
 * disabled catalogs and custom catalog titles of a profile that uses the primary profile's addons
 * are read from the primary profile.
 */
class LayoutPreferenceDataStore(
    internal val factory: ProfileDataStoreFactory,
    internal val profileManager: ProfileManager
) {
    /**
     * Internal rather than private, so other code in the module can reach these keys. The private
     * keys further down are only touched inside this class.
     */
    internal val cardDepthPostersEnabledKey = booleanPreferencesKey("card_depth_posters_enabled")
    internal val cardDepthContinueWatchingEnabledKey = booleanPreferencesKey("card_depth_continue_watching_enabled")
    internal val cardDepthEpisodeCardsEnabledKey = booleanPreferencesKey("card_depth_episode_cards_enabled")
    internal val cardDepthCastEnabledKey = booleanPreferencesKey("card_depth_cast_enabled")
    internal val cardDepthTrailersEnabledKey = booleanPreferencesKey("card_depth_trailers_enabled")
    /**
     * These three hold JSON strings. An older store may hold a string set under the same name, and
     * getStringOrMigrateSet turns such a set into the same JSON form.
     */
    internal val homeCatalogOrderKeysKey = stringPreferencesKey("home_catalog_order_keys")
    internal val disabledHomeCatalogKeysKey = stringPreferencesKey("disabled_home_catalog_keys")
    internal val customCatalogTitlesKey = stringPreferencesKey("custom_catalog_titles")
    /**
     * Read directly with it[...] and parsed by parseCatalogKeys. It goes through no set-to-JSON
     * migration.
     */
    internal val heroCatalogSelectionsKey = stringPreferencesKey("hero_catalog_selections")
    internal val randomEpisodeEnabledKey = booleanPreferencesKey("random_episode_enabled")
    private val hideUnreleasedContentKey = booleanPreferencesKey("hide_unreleased_content")
    private val preferExternalMetaAddonDetailKey = booleanPreferencesKey("prefer_external_meta_addon_detail")
    private val customPosterUrlPatternKey = stringPreferencesKey("custom_poster_url_pattern")
    private val customPosterEnabledScreensKey = stringSetPreferencesKey("custom_poster_enabled_screens")
    private val nextUpFromFurthestEpisodeKey = booleanPreferencesKey("next_up_from_furthest_episode")
    private val heroLayoutKey = stringPreferencesKey("hero_layout")
    private val homeLayoutKey = stringPreferencesKey("home_layout")
    private val posterViewModeKey = stringPreferencesKey("poster_view_mode")
    private val blurUnwatchedEpisodesKey = booleanPreferencesKey("blur_unwatched_episodes")
    private val continueWatchingVisibleKey = booleanPreferencesKey("continue_watching_visible")
    private val continueWatchingPlacementKey = stringPreferencesKey("continue_watching_placement")
    private val posterLabelsEnabledKey = booleanPreferencesKey("poster_labels_enabled")
    private val posterRatingsEnabledKey = booleanPreferencesKey("poster_ratings_enabled")
    private val posterBadgesEnabledKey = booleanPreferencesKey("poster_badges_enabled")
    private val posterCardWidthDpKey = intPreferencesKey("poster_card_width_dp")
    private val posterCardCornerRadiusDpKey = intPreferencesKey("poster_card_corner_radius_dp")
    private val catalogAddonNameEnabledKey = booleanPreferencesKey("catalog_addon_name_enabled")
    private val catalogPosterTitlesEnabledKey = booleanPreferencesKey("catalog_poster_titles_enabled")
    private val homePosterTitlesEnabledKey = booleanPreferencesKey("home_poster_titles_enabled")
    private val streamLayoutKey = stringPreferencesKey("stream_layout")
    private val unifiedPlayerCaptionStyleEnabledKey = booleanPreferencesKey("unified_player_caption_style_enabled")
    private val autoHdrModeEnabledKey = booleanPreferencesKey("auto_hdr_mode_enabled")
    private val puidMigrationCheckedKey = booleanPreferencesKey("puid_migration_checked")

    /**
     * A single Gson instance, shared by parseCatalogKeys, parseCustomTitles and
     * getStringOrMigrateSet.
     */
    private val gson = Gson()
    /**
     * SupervisorJob keeps one failed background write from cancelling the scope for later ones.
     * Nothing here cancels the scope, so it lives as long as this object.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Home catalog keys in the user's order. */
    val homeCatalogOrderKeys: Flow<List<String>> = profileManager.activeProfileId
        .transformLatest { id -> emitAll(HomeCatalogOrderKeysFlow(factory.get(addonScopedProfileId(id), FEATURE).data, this@LayoutPreferenceDataStore)) }

    /**
     * The helper emits through a FlowCollector<Any?>, so the resulting flow is cast back. The cast
     * is unchecked and is right only while that helper emits sets of strings.
     */
    @Suppress("UNCHECKED_CAST")
    val disabledHomeCatalogKeys: Flow<Set<String>> = profileManager.activeProfileId
        .transformLatest<Int, Any?> { id -> DisabledHomeCatalogKeysSwitch(this@LayoutPreferenceDataStore).invoke(this, id) } as Flow<Set<String>>

    /**
     * Same unchecked cast as above. It is right only while the helper emits string-to-string maps.
     */
    @Suppress("UNCHECKED_CAST")
    val customCatalogTitles: Flow<Map<String, String>> = profileManager.activeProfileId
        .transformLatest<Int, Any?> { id -> CustomCatalogTitlesSwitch(this@LayoutPreferenceDataStore).invoke(this, id) } as Flow<Map<String, String>>

    /**
     * Reads the active profile's own store. Unlike the catalog order, it is never redirected to
     * the primary profile.
     */
    val randomEpisodeEnabled: Flow<Boolean> = profileManager.activeProfileId
        .transformLatest { id -> emitAll(RandomEpisodeEnabledFlow(factory.get(id, FEATURE).data, this@LayoutPreferenceDataStore)) }

    /** Catalog keys picked for the hero row (a catalog setting, read like the catalog order); empty when none were picked. */
    val heroCatalogSelections: Flow<List<String>> = profileManager.activeProfileId
        .transformLatest { id -> emitAll(factory.get(addonScopedProfileId(id), FEATURE).data.map { parseCatalogKeys(it[heroCatalogSelectionsKey]) }) }

    /**
     * Reads false until this profile stores a value.
     */
    val hideUnreleasedContent: Flow<Boolean> = profileFlow { it[hideUnreleasedContentKey] ?: false }

    val preferExternalMetaAddonDetail: Flow<Boolean> = profileFlow { it[preferExternalMetaAddonDetailKey] ?: false }

    /** The custom poster URL pattern; empty when none is set. */
    val customPosterUrlPattern: Flow<String> = profileFlow { it[customPosterUrlPatternKey].orEmpty() }

    /** Screens the custom poster pattern applies to; unknown stored names are dropped. */
    val customPosterEnabledScreens: Flow<Set<CustomPosterScreen>> = profileFlow { prefs ->
        prefs[customPosterEnabledScreensKey].orEmpty()
            .mapNotNull { name -> CustomPosterScreen.entries.firstOrNull { it.name == name } }
            .toSet()
    }

    /**
     * Where Discover is shown. Before the location setting existed a switch stored only on/off:
     * off reads as OFF, on (or nothing stored) as IN_SEARCH.
     */
    val discoverLocation: Flow<DiscoverLocation> = profileFlow { prefs ->
        prefs[discoverLocationKey]?.let { name -> DiscoverLocation.entries.firstOrNull { it.name == name } }
            ?: if (prefs[legacySearchDiscoverEnabledKey] == false) DiscoverLocation.OFF else DiscoverLocation.IN_SEARCH
    }

    /** The home layout; the default one until a layout is chosen. */
    val homeLayout: Flow<HomeLayout> = profileFlow { prefs ->
        prefs[homeLayoutKey]?.let { name -> HomeLayout.entries.firstOrNull { it.name == name } } ?: DEFAULT_LAYOUT
    }

    /** Whether this profile has chosen a home layout (MainActivity shows the layout choice until then). */
    val hasChosenLayout: Flow<Boolean> = profileFlow { prefs -> prefs.contains(homeLayoutKey) }

    /**
     * Each poster switch falls back to its DEFAULT_ constant while the key is absent. The flow
     * still emits that default, so observers cannot tell "unset" from "set to the default".
     */
    val posterLabelsEnabled: Flow<Boolean> = profileFlow { it[posterLabelsEnabledKey] ?: DEFAULT_POSTER_LABELS }

    val posterRatingsEnabled: Flow<Boolean> = profileFlow { it[posterRatingsEnabledKey] ?: DEFAULT_POSTER_RATINGS }

    val posterBadgesEnabled: Flow<Boolean> = profileFlow { it[posterBadgesEnabledKey] ?: DEFAULT_POSTER_BADGES }

    /**
     * The default width of 126 dp gives posterCardHeightDp 126 * 3 / 2 = 189 dp. Integer division
     * rounds down, so a width of 125 gives 187.
     */
    val posterCardWidthDp: Flow<Int> = profileFlow { it[posterCardWidthDpKey] ?: DEFAULT_POSTER_CARD_WIDTH_DP }

    /** Poster cards keep the 2:3 poster shape, so the height follows the width. */
    val posterCardHeightDp: Flow<Int> = profileFlow { (it[posterCardWidthDpKey] ?: DEFAULT_POSTER_CARD_WIDTH_DP) * 3 / 2 }

    /**
     * Falls back to 12 dp until a radius is stored.
     */
    val posterCardCornerRadiusDp: Flow<Int> = profileFlow { it[posterCardCornerRadiusDpKey] ?: DEFAULT_POSTER_CARD_CORNER_RADIUS_DP }

    /** Whether catalog row titles name the addon they come from. */
    val catalogAddonNameEnabled: Flow<Boolean> = profileFlow { it[catalogAddonNameEnabledKey] ?: DEFAULT_CATALOG_ADDON_NAME }

    /** Poster titles on home (catalog screens keep their own switch). */
    val homePosterTitlesEnabled: Flow<Boolean> = profileFlow { it[homePosterTitlesEnabledKey] ?: DEFAULT_HOME_POSTER_TITLES }

    /**
     * Reads false until set.
     */
    val blurUnwatchedEpisodes: Flow<Boolean> = profileFlow { it[blurUnwatchedEpisodesKey] ?: DEFAULT_BLUR_UNWATCHED_EPISODES }

    /**
     * Stores the enum name, which readers map back with a fallback to DEFAULT_LAYOUT. Once any
     * layout is written, hasChosenLayout turns true for this profile.
     */
    suspend fun setHomeLayout(layout: HomeLayout) {
        store().edit { it[homeLayoutKey] = layout.name }
    }

    /**
     * The JvmName is needed because the property getter of preferExternalMetaAddonDetail already
     * compiles to getPreferExternalMetaAddonDetail(), and this function would clash with it on the
     * JVM.
     */
    @JvmName("preferExternalMetaAddonDetailFlow")
    fun getPreferExternalMetaAddonDetail(): Flow<Boolean> = preferExternalMetaAddonDetail

    /** Whether next up continues from the furthest watched episode rather than the last one. */
    fun getNextUpFromFurthestEpisode(): Flow<Boolean> = profileFlow { it[nextUpFromFurthestEpisodeKey] ?: true }

    /**
     * Runs as one edit of the active profile's store. The helper that is handed this store decides
     * which key the surface maps to.
     */
    suspend fun setCardDepthSurfaceEnabled(surface: CardDepthSurface, enabled: Boolean) {
        store().edit { SetCardDepthSurfaceEnabledEdit(surface, this, enabled).invoke(it) }
    }

    /**
     * A null or blank pattern removes the key, so customPosterUrlPattern reads empty. Any other
     * pattern is trimmed first, so " abc " is stored as "abc".
     */
    suspend fun setCustomPosterUrlPattern(pattern: String?) {
        store().edit { prefs -> if (pattern.isNullOrBlank()) prefs.remove(customPosterUrlPatternKey) else prefs[customPosterUrlPatternKey] = pattern.trim() }
    }

    /**
     * Stored exactly as given. Nothing here checks the name against known layouts.
     */
    suspend fun setHeroLayout(layout: String) {
        store().edit { it[heroLayoutKey] = layout }
    }

    /**
     * Stored exactly as given, without checking the value.
     */
    suspend fun setStreamLayout(layout: String) {
        store().edit { it[streamLayoutKey] = layout }
    }

    suspend fun setPosterLabelsEnabled(enabled: Boolean) {
        store().edit { it[posterLabelsEnabledKey] = enabled }
    }

    suspend fun setPosterRatingsEnabled(enabled: Boolean) {
        store().edit { it[posterRatingsEnabledKey] = enabled }
    }

    suspend fun setPosterBadgesEnabled(enabled: Boolean) {
        store().edit { it[posterBadgesEnabledKey] = enabled }
    }

    /** Catalog screens and home keep separate poster-title switches. */
    suspend fun setPosterTitlesEnabled(enabled: Boolean, isCatalog: Boolean) {
        // One call writes only one of the two keys. The catalog switch is left alone when home is
        // changed, and the reverse.
        store().edit { it[if (isCatalog) catalogPosterTitlesEnabledKey else homePosterTitlesEnabledKey] = enabled }
    }

    suspend fun setUnifiedPlayerCaptionStyleEnabled(enabled: Boolean) {
        store().edit { it[unifiedPlayerCaptionStyleEnabledKey] = enabled }
    }

    suspend fun setAutoHdrModeEnabled(enabled: Boolean) {
        store().edit { it[autoHdrModeEnabledKey] = enabled }
    }

    /** Written in the background: callers run outside a coroutine. */
    fun setPuidMigrationChecked(checked: Boolean) {
        // The store is resolved before launching, so the write goes to the profile that was active
        // at call time, even if the profile changes before the coroutine runs. The call returns
        // before the write finishes, and a failure inside the launched coroutine does not reach
        // the caller.
        val store = store()
        scope.launch { store.edit { it[puidMigrationCheckedKey] = checked } }
    }

    /** Writes the main layout options together, in one edit. */
    suspend fun resetAllLayoutOptions(
        heroLayout: String,
        posterLayout: HomeLayout,
        posterViewMode: ViewModePreference,
        blurUnwatchedEpisodes: Boolean,
        continueWatchingVisible: Boolean,
        continueWatchingPlacement: String
    ) {
        // One edit, so observers never see some of these six values updated and others not. Keys
        // outside this list keep their stored values.
        store().edit { prefs ->
            prefs[heroLayoutKey] = heroLayout
            prefs[homeLayoutKey] = posterLayout.name
            prefs[posterViewModeKey] = posterViewMode.name
            prefs[blurUnwatchedEpisodesKey] = blurUnwatchedEpisodes
            prefs[continueWatchingVisibleKey] = continueWatchingVisible
            prefs[continueWatchingPlacementKey] = continueWatchingPlacement
        }
    }

    /**
     * Reads a catalog-key list stored as a JSON string. Older versions stored a string set under the
     * same name: such a value is returned as JSON (in set order) so it parses the same way.
     */
    internal fun getStringOrMigrateSet(prefs: Preferences, key: Preferences.Key<String>): String? =
        when (val raw = prefs.asMap().entries.firstOrNull { it.key.name == key.name }?.value) {
            is String -> raw
            is Set<*> -> gson.toJson(raw.filterIsInstance<String>())
            else -> null
        }

    /** A JSON array of keys; blank entries and duplicates are dropped, unreadable JSON reads as none. */
    internal fun parseCatalogKeys(raw: String?): List<String> {
        // Null, empty or whitespace-only input ends here, before Gson runs.
        if (raw.isNullOrBlank()) return emptyList()
        // runCatching turns malformed JSON into null. Gson also returns null for the literal
        // "null", and both cases end as an empty list.
        val keys: List<String?> = runCatching { gson.fromJson<List<String?>>(raw, CatalogKeysListType().type) }.getOrNull()
            ?: return emptyList()
        // For example, ["a", null, " ", "a", "b"] becomes ["a", "b"]. The first occurrence of each
        // key keeps its position.
        return keys.filterNotNull().filter { it.isNotBlank() }.distinct()
    }

    /**
     * Same handling as parseCatalogKeys, but for a JSON object. For example,
     * {"k":"Mine","x":"","":"y"} gives {k=Mine}, because entries with a blank key or a blank title
     * are dropped.
     */
    internal fun parseCustomTitles(raw: String?): Map<String, String> {
        if (raw.isNullOrBlank()) return emptyMap()
        val titles: Map<String?, String?> = runCatching { gson.fromJson<Map<String?, String?>>(raw, CustomTitlesMapType().type) }.getOrNull()
            ?: return emptyMap()
        return titles.entries.mapNotNull { (key, title) ->
            if (key.isNullOrBlank() || title.isNullOrBlank()) null else key to title
        }.toMap()
    }

    /** A secondary profile that uses the primary profile's addons reads the primary's catalog settings. */
    private fun addonScopedProfileId(profileId: Int): Int {
        // Looks the id up in the current profile list. An id that is not found maps to itself.
        val profile = profileManager.profiles.value.firstOrNull { it.id == profileId }
        // Only a non-primary profile with usesPrimaryAddons is redirected. The primary profile
        // itself, and profiles with their own addons, keep their id.
        return if (profile != null && !profile.isPrimary && profile.usesPrimaryAddons) ProfileDataStoreFactory.PRIMARY_PROFILE_ID else profileId
    }

    /**
     * The extractor runs inside a FlowCollector<Any?>, so the flow is cast to Flow<T>. This cannot
     * fail at runtime, because every emitted value comes from extract.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> profileFlow(extract: (Preferences) -> T): Flow<T> = profileManager.activeProfileId
        .transformLatest<Int, Any?> { id -> ProfileFlowTransform(this@LayoutPreferenceDataStore, extract).invoke(this, id) } as Flow<T>

    /**
     * Reads activeProfileId.value when called rather than following the flow. Writers therefore
     * target the profile active at that moment.
     */
    private fun store() = factory.get(profileManager.activeProfileId.value, FEATURE)

    /**
     * FEATURE names the per-profile store passed to factory.get. The defaults below are the values
     * readers fall back to when a key is missing.
     */
    companion object {
        const val FEATURE = "layout_settings"
        const val DEFAULT_HERO_LAYOUT = "classic"
        val DEFAULT_LAYOUT = HomeLayout.CLASSIC
        val DEFAULT_POSTER_VIEW_MODE = ViewModePreference.STANDARD
        const val DEFAULT_BLUR_UNWATCHED_EPISODES = false
        const val DEFAULT_CONTINUE_WATCHING_VISIBLE = true
        const val DEFAULT_CONTINUE_WATCHING_PLACEMENT = "top"
        const val DEFAULT_POSTER_LABELS = true
        const val DEFAULT_POSTER_RATINGS = true
        const val DEFAULT_POSTER_BADGES = true
        const val DEFAULT_CATALOG_POSTER_TITLES = true
        // Base width of poster cards. The matching default height, 189 dp, follows from the 2:3
        // rule in posterCardHeightDp.
        const val DEFAULT_POSTER_CARD_WIDTH_DP = 126
        const val DEFAULT_POSTER_CARD_CORNER_RADIUS_DP = 12
        const val DEFAULT_CATALOG_ADDON_NAME = true
        // Home poster titles default to off, while catalog poster titles
        // (DEFAULT_CATALOG_POSTER_TITLES) default to on.
        const val DEFAULT_HOME_POSTER_TITLES = false
        const val DEFAULT_STREAM_LAYOUT = "list"
        const val DEFAULT_UNIFIED_PLAYER_CAPTION_STYLE = false
        const val DEFAULT_AUTO_HDR_MODE = false
    }
}
