/*
 * Reads and writes player settings in Jetpack DataStore Preferences, with one store per profile
 * fetched from the factory under FEATURE. Each reading flow starts from
 * profileManager.activeProfileId and uses transformLatest, so a profile switch cancels reading the
 * old profile's store and starts on the new one. The setters instead resolve the store once
 * through activeStore() and write it in a single edit transaction. A profile counts as set up once
 * its player preference key is non-blank; migrateProfile checks that key, and
 * migrateLegacySettingsToProfile copies the primary profile's missing values before filling it.
 * The normalizing helpers decide what reaches disk for language codes and next-episode thresholds,
 * and turn stored mpv, subtitle-organization and language values back into choices.
 */
package com.sysalin.tv.data.local

import android.app.ActivityManager
import android.content.Context
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import com.sysalin.tv.core.profile.ProfileManager
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

/**
 * Player settings, one "player_settings" store per profile (ProfileDataStoreFactory). Reads follow
 * the active profile; a profile that has never chosen a player first takes over the primary
 * profile's settings (the settings the app had before profiles existed).
 */
class PlayerSettingsDataStore(
    internal val factory: ProfileDataStoreFactory,
    private val profileManager: ProfileManager,
    private val context: Context,
) {
    /**
     * Each key's string is its name inside the profile's store, so renaming one leaves the old
     * value unread and the setting reverts to its PlayerSettings default; the _v2 float keys
     * further down show a type change done under a new name.
     */
    internal val autoSwitchInternalPlayerOnErrorKey = booleanPreferencesKey("auto_switch_internal_player_on_error")
    internal val useLibassKey = booleanPreferencesKey("use_libass")
    internal val downmixEnabledKey = booleanPreferencesKey("downmix_enabled")
    internal val maintainOriginalAudioOnDownmixKey = booleanPreferencesKey("maintain_original_audio_on_downmix")
    internal val downmixNormalizationEnabledLegacyKey = booleanPreferencesKey("downmix_normalization_enabled")
    internal val tunnelingEnabledKey = booleanPreferencesKey("tunneling_enabled")
    internal val forceOpticalPassthroughKey = booleanPreferencesKey("force_optical_passthrough")
    internal val skipSilenceKey = booleanPreferencesKey("skip_silence")
    internal val persistAudioAmplificationKey = booleanPreferencesKey("persist_audio_amplification")
    internal val rememberAudioDelayPerDeviceKey = booleanPreferencesKey("remember_audio_delay_per_device")
    internal val loadingOverlayEnabledKey = booleanPreferencesKey("loading_overlay_enabled")
    internal val showPlayerLoadingStatusKey = booleanPreferencesKey("show_player_loading_status")
    internal val playbackIssueReportsEnabledKey = booleanPreferencesKey("playback_issue_reports_enabled")
    internal val pauseOverlayEnabledKey = booleanPreferencesKey("pause_overlay_enabled")
    internal val osdClockEnabledKey = booleanPreferencesKey("osd_clock_enabled")
    internal val skipIntroEnabledKey = booleanPreferencesKey("skip_intro_enabled")
    internal val parentalGuideEnabledKey = booleanPreferencesKey("parental_guide_enabled")
    internal val dv5ToDv81EnabledKey = booleanPreferencesKey("dv5_to_dv81_enabled")
    internal val dv7ToDv81PreserveMappingEnabledKey = booleanPreferencesKey("dv7_to_dv81_preserve_mapping_enabled")
    internal val legacyMapDv7ToHevcKey = booleanPreferencesKey("map_dv7_to_hevc")
    internal val stripHdr10PlusSeiKey = booleanPreferencesKey("strip_hdr10_plus_sei")
    internal val exoChaptersEnabledKey = booleanPreferencesKey("exo_chapters_enabled")
    internal val mpvHi10pGnextSoftwareFallbackEnabledKey = booleanPreferencesKey("mpv_hi10p_gnext_software_fallback_enabled")
    /**
     * This is the boolean form of frame-rate matching; setFrameRateMatchingMode writes
     * frameRateMatchingModeKey, not this key.
     */
    internal val frameRateMatchingKey = booleanPreferencesKey("frame_rate_matching")
    internal val resolutionMatchingEnabledKey = booleanPreferencesKey("resolution_matching_enabled")
    internal val postPlayRecommendationsEnabledKey = booleanPreferencesKey("post_play_recommendations_enabled")
    internal val streamAutoPlayNextEpisodeEnabledKey = booleanPreferencesKey("stream_auto_play_next_episode_enabled")
    internal val streamAutoPlayNextEpisodeFallbackEnabledKey = booleanPreferencesKey("stream_auto_play_next_episode_fallback_enabled")
    internal val streamAutoPlayPreferBingeGroupForNextEpisodeKey = booleanPreferencesKey("stream_auto_play_prefer_binge_group_for_next_episode")
    internal val streamAutoPlayReuseBingeGroupKey = booleanPreferencesKey("stream_auto_play_reuse_binge_group")
    internal val preloadNextEpisodeSourcesKey = booleanPreferencesKey("preload_next_episode_sources")
    internal val stillWatchingEnabledKey = booleanPreferencesKey("still_watching_enabled")
    internal val streamReuseLastLinkEnabledKey = booleanPreferencesKey("stream_reuse_last_link_enabled")
    internal val externalPlayerForwardSubtitlesKey = booleanPreferencesKey("external_player_forward_subtitles")
    internal val externalPlayerSendSkipSegmentsKey = booleanPreferencesKey("external_player_send_skip_segments")
    internal val vodCacheEnabledKey = booleanPreferencesKey("vod_cache_enabled")
    internal val useParallelConnectionsKey = booleanPreferencesKey("use_parallel_connections")
    internal val bufferEngineEnabledKey = booleanPreferencesKey("buffer_engine_enabled")
    internal val parallelNetworkEnabledKey = booleanPreferencesKey("parallel_network_enabled")
    internal val allowLargeTargetBufferKey = booleanPreferencesKey("allow_large_target_buffer")
    internal val bufferBudgetManagedKey = booleanPreferencesKey("buffer_budget_managed")
    internal val enableBufferLogsKey = booleanPreferencesKey("enable_buffer_logs")
    internal val enableHttp2Key = booleanPreferencesKey("enable_http2")
    internal val sysalinPerformanceModeEnabledKey = booleanPreferencesKey("sysalin_performance_mode_enabled")
    internal val subtitleUseForcedSubtitlesKey = booleanPreferencesKey("subtitle_use_forced_subtitles")
    internal val subtitleShowOnlyPreferredLanguagesKey = booleanPreferencesKey("subtitle_show_only_preferred_languages")
    internal val subtitleStripSdhKey = booleanPreferencesKey("subtitle_strip_sdh")
    internal val subtitleBoldKey = booleanPreferencesKey("subtitle_bold")
    internal val subtitleOutlineEnabledKey = booleanPreferencesKey("subtitle_outline_enabled")
    internal val subtitleHdrStyleEnabledKey = booleanPreferencesKey("subtitle_hdr_style_enabled")
    /**
     * Removed by resetBufferSettingsToDefaults together with the buffer size keys; no setter in
     * this class writes it.
     */
    internal val retainBackBufferFromKeyframeKey = booleanPreferencesKey("retain_back_buffer_from_keyframe")
    /**
     * Integer keys; the colour keys among them hold packed ARGB values, which are negative Ints
     * whenever the alpha byte's top bit is set.
     */
    internal val decoderPriorityKey = intPreferencesKey("decoder_priority")
    internal val audioOutputChannelsKey = intPreferencesKey("audio_output_channels")
    internal val audioAmplificationDbKey = intPreferencesKey("audio_amplification_db")
    internal val centerMixLevelDbKey = intPreferencesKey("center_mix_level_db")
    internal val dv7LibdoviModeOverrideKey = intPreferencesKey("dv7_libdovi_mode_override")
    internal val postPlayMovieThresholdPercentKey = intPreferencesKey("post_play_movie_threshold_percent")
    internal val streamAutoPlayTimeoutSecondsKey = intPreferencesKey("stream_auto_play_timeout_seconds")
    internal val stillWatchingEpisodeThresholdKey = intPreferencesKey("still_watching_episode_threshold")
    /**
     * Integer predecessor of nextEpisodeThresholdPercentKey; setNextEpisodeThresholdPercent
     * removes it whenever it writes the float value.
     */
    @Deprecated("Read only to migrate older values")
    internal val nextEpisodeThresholdPercentLegacyKey = intPreferencesKey("next_episode_threshold_percent")
    /**
     * Integer predecessor of nextEpisodeThresholdMinutesBeforeEndKey, removed by its setter in the
     * same edit that writes the float.
     */
    @Deprecated("Read only to migrate older values")
    internal val nextEpisodeThresholdMinutesBeforeEndLegacyKey = intPreferencesKey("next_episode_threshold_minutes_before_end")
    internal val streamReuseLastLinkCacheHoursKey = intPreferencesKey("stream_reuse_last_link_cache_hours")
    internal val vodCacheSizeMbKey = intPreferencesKey("vod_cache_size_mb")
    internal val parallelConnectionCountKey = intPreferencesKey("parallel_connection_count")
    /**
     * Chunk size in kilobytes, defaulting to 16 * 1024 = 16384 KB; the megabyte key below is not
     * written by any setter here but is removed with this one on network reset.
     */
    internal val parallelChunkSizeKbKey = intPreferencesKey("parallel_chunk_size_kb")
    internal val parallelChunkSizeMbKey = intPreferencesKey("parallel_chunk_size_mb")
    internal val resizeModeKey = intPreferencesKey("resize_mode")
    internal val subtitleSizeKey = intPreferencesKey("subtitle_size")
    internal val subtitleVerticalOffsetKey = intPreferencesKey("subtitle_vertical_offset")
    internal val subtitleTextColorKey = intPreferencesKey("subtitle_text_color")
    internal val subtitleBackgroundColorKey = intPreferencesKey("subtitle_background_color")
    internal val subtitleOutlineColorKey = intPreferencesKey("subtitle_outline_color")
    internal val subtitleOutlineWidthKey = intPreferencesKey("subtitle_outline_width")
    internal val subtitleHdrTextColorKey = intPreferencesKey("subtitle_hdr_text_color")
    internal val subtitleHdrBrightnessKey = intPreferencesKey("subtitle_hdr_brightness")
    /**
     * The buffer durations are in milliseconds and the target size in megabytes;
     * resetBufferSettingsToDefaults removes all six of these keys at once.
     */
    internal val minBufferMsKey = intPreferencesKey("min_buffer_ms")
    internal val maxBufferMsKey = intPreferencesKey("max_buffer_ms")
    internal val bufferForPlaybackMsKey = intPreferencesKey("buffer_for_playback_ms")
    internal val bufferForPlaybackAfterRebufferMsKey = intPreferencesKey("buffer_for_playback_after_rebuffer_ms")
    internal val targetBufferSizeMbKey = intPreferencesKey("target_buffer_size_mb")
    internal val backBufferDurationMsKey = intPreferencesKey("back_buffer_duration_ms")
    /**
     * Float successors of the two deprecated integer keys, stored under new _v2 names so a stored
     * Int is never read back as a Float.
     */
    internal val nextEpisodeThresholdPercentKey = floatPreferencesKey("next_episode_threshold_percent_v2")
    internal val nextEpisodeThresholdMinutesBeforeEndKey = floatPreferencesKey("next_episode_threshold_minutes_before_end_v2")
    /**
     * A non-blank value here marks the profile as migrated, because both migrateProfile and
     * migrateLegacySettingsToProfile test exactly this key.
     */
    internal val playerPreferenceKey = stringPreferencesKey("player_preference")
    internal val internalPlayerEngineKey = stringPreferencesKey("internal_player_engine")
    internal val libassRenderTypeKey = stringPreferencesKey("libass_render_type")
    /**
     * Written through normalizeSelectableLanguageCode, so it holds a lower-case code with hyphens,
     * "forced", "none" or "device".
     */
    internal val preferredAudioLanguageKey = stringPreferencesKey("preferred_audio_language")
    internal val secondaryPreferredAudioLanguageKey = stringPreferencesKey("secondary_preferred_audio_language")
    internal val dv7HandlingModeKey = stringPreferencesKey("dv7_handling_mode")
    /**
     * Written as the enum name, though parseMpvHardwareDecodeMode also accepts mpv's own value.
     */
    internal val mpvHardwareDecodeModeKey = stringPreferencesKey("mpv_hardware_decode_mode")
    internal val frameRateMatchingModeKey = stringPreferencesKey("frame_rate_matching_mode")
    internal val streamAutoPlayModeKey = stringPreferencesKey("stream_auto_play_mode")
    internal val streamAutoPlaySourceKey = stringPreferencesKey("stream_auto_play_source")
    internal val streamAutoPlayRegexKey = stringPreferencesKey("stream_auto_play_regex")
    internal val nextEpisodeThresholdModeKey = stringPreferencesKey("next_episode_threshold_mode")
    internal val subtitleOrganizationModeKey = stringPreferencesKey("subtitle_organization_mode")
    internal val vodCacheSizeModeKey = stringPreferencesKey("vod_cache_size_mode")
    /**
     * Holds the normalized primary subtitle code; "forced" here makes
     * resolveSubtitlePreferredLanguage fall through to the secondary key's value.
     */
    internal val subtitlePreferredLanguageKey = stringPreferencesKey("subtitle_preferred_language")
    internal val subtitleSecondaryLanguageKey = stringPreferencesKey("subtitle_secondary_language")
    internal val lastPlaybackDiagnosticsKey = stringPreferencesKey("last_playback_diagnostics")
    internal val lastAddonPlaybackLabelKey = stringPreferencesKey("last_addon_playback_label")
    internal val lastPlaybackUsedLocalBypassKey = booleanPreferencesKey("last_playback_used_local_bypass")
    internal val lastPlaybackLocalBypassSourceKey = stringPreferencesKey("last_playback_local_bypass_source")
    internal val lastPlaybackSourceUrlHostKey = stringPreferencesKey("last_playback_source_url_host")
    internal val lastPlaybackSourceUrlPathKey = stringPreferencesKey("last_playback_source_url_path")
    internal val lastPlaybackBackendKey = stringPreferencesKey("last_playback_backend")
    internal val lastPlaybackProxyUsedKey = booleanPreferencesKey("last_playback_proxy_used")
    internal val lastPlaybackFfmpegUsedKey = booleanPreferencesKey("last_playback_ffmpeg_used")
    internal val lastPlaybackLoadSucceededKey = booleanPreferencesKey("last_playback_load_succeeded")
    internal val lastPlaybackErrorMessageKey = stringPreferencesKey("last_playback_error_message")
    /**
     * String-set keys; the two stream auto-play selections are overwritten as whole sets by their
     * setters.
     */
    internal val autoSkipSegmentTypesKey = stringSetPreferencesKey("auto_skip_segment_types")
    internal val streamAutoPlaySelectedAddonsKey = stringSetPreferencesKey("stream_auto_play_selected_addons")
    internal val streamAutoPlaySelectedPluginsKey = stringSetPreferencesKey("stream_auto_play_selected_plugins")

    /** Settings of the active profile; a profile switch re-reads the new profile's store. */
    val playerSettings: Flow<PlayerSettings> = MapPlayerSettings(
        profileManager.activeProfileId.transformLatest { FlatMapLatestPlayerSettings(this@PlayerSettingsDataStore)(this, it) },
        this,
    )

    /**
     * Single-value view built like playerSettings: transformLatest restarts on each active profile
     * id, and MapUseLibass is given the resulting stream together with this store.
     */
    val useLibass: Flow<Boolean> = MapUseLibass(
        profileManager.activeProfileId.transformLatest { FlatMapLatestUseLibass(this@PlayerSettingsDataStore)(this, it) },
        this,
    )

    /**
     * Here the upstream is wrapped in a cold flow, so each collector of libassRenderType starts
     * its own collection of the profile-following stream, and LibassRenderTypeCollector receives
     * that collector and this store.
     */
    val libassRenderType: Flow<LibassRenderType> = profileManager.activeProfileId
        .transformLatest { FlatMapLatestLibassRenderType(this@PlayerSettingsDataStore)(this, it) }
        .let { upstream -> flow { upstream.collect(LibassRenderTypeCollector(this, this@PlayerSettingsDataStore)) } }

    /**
     * The inner flow forwards the active profile's raw Preferences with emitAll; a new profile id
     * cancels that emitAll and starts forwarding the new store, and SysalinPerformanceModeFlow
     * receives this stream.
     */
    val sysalinPerformanceModeEnabled: Flow<Boolean> = SysalinPerformanceModeFlow(
        profileManager.activeProfileId.transformLatest { profileId -> emitAll(factory.get(profileId, FEATURE).data) },
        this,
    )

    /** The stored player choice of [profileId]; null when the profile never chose one. */
    fun getSelectedPlayer(profileId: Int): Flow<String?> =
        factory.get(profileId, FEATURE).data.map { it[playerPreferenceKey] }

    /**
     * Copies the primary profile's player settings into [profileId]'s store where that store has
     * no value of its own, and marks the profile as having a player, so this runs once. Returns the
     * profile's preferences after the copy.
     */
    suspend fun migrateLegacySettingsToProfile(profileId: Int): Preferences {
        // Looked up before the branch, since both the primary path and the copy path edit this
        // same store.
        val target = factory.get(profileId, FEATURE)
        // The primary profile is the copy source itself, so nothing is copied into it. Only a
        // missing or blank choice is filled with INTERNAL, and every other key stays absent and
        // reads as its default.
        if (profileId == ProfileDataStoreFactory.PRIMARY_PROFILE_ID) {
            return target.edit { prefs ->
                if (prefs[playerPreferenceKey].isNullOrBlank()) {
                    prefs[playerPreferenceKey] = PlayerPreference.INTERNAL.name
                }
            }
        }
        // This is a one-off snapshot taken before the edit, so primary values changed after this
        // read are not copied; the primary's own player choice is among the keys that can be
        // copied.
        val legacy = factory.get(ProfileDataStoreFactory.PRIMARY_PROFILE_ID, FEATURE).data.first()
        // The edit runs as one DataStore transaction and returns the resulting preferences. Its
        // first check repeats the blank test, so a choice stored after migrateProfile looked
        // leaves the profile untouched.
        return target.edit { prefs ->
            if (!prefs[playerPreferenceKey].isNullOrBlank()) return@edit
            // Only absent keys are copied, so the profile's own values win. If the primary stores
            // use_libass = true and the profile already stores false, false stays, while a
            // subtitle size only the primary has is copied.
            copyMissing(legacy, prefs)
            // A blank choice already in the profile counts as present and blocks the copy of the
            // primary's choice, and the primary may have none either; both cases end with INTERNAL
            // so the profile is not migrated again.
            if (prefs[playerPreferenceKey].isNullOrBlank()) {
                prefs[playerPreferenceKey] = PlayerPreference.INTERNAL.name
            }
        }
    }

    /** Migrates [profileId] when it has no selected player yet; otherwise leaves it alone. */
    suspend fun migrateProfile(profileId: Int) {
        // Null and blank both trigger the migration, which rechecks the same key inside its own
        // transaction.
        if (getSelectedPlayer(profileId).first().isNullOrBlank()) {
            migrateLegacySettingsToProfile(profileId)
        }
    }

    /**
     * The argument, null included, goes unchanged to the update object along with this store; the
     * edit applies the result to the active profile's preferences.
     */
    suspend fun setSubtitleSecondaryLanguage(language: String?) {
        activeStore().edit { SubtitleSecondaryLanguageUpdate(language, this).invoke(it) }
    }

    suspend fun setSecondaryPreferredAudioLanguage(language: String?) {
        activeStore().edit { SecondaryPreferredAudioLanguageUpdate(language, this).invoke(it) }
    }


    // Setters of the playback settings page; each writes the active profile's store.
    suspend fun setAllowLargeTargetBuffer(enabled: Boolean) {
        activeStore().edit { it[allowLargeTargetBufferKey] = enabled }
    }

    suspend fun setBufferBudgetManaged(enabled: Boolean) {
        activeStore().edit { it[bufferBudgetManagedKey] = enabled }
    }

    suspend fun setBufferEngineEnabled(enabled: Boolean) {
        activeStore().edit { it[bufferEngineEnabledKey] = enabled }
    }

    suspend fun setDownmixEnabled(enabled: Boolean) {
        // A downmix only takes effect while optical passthrough is off, and an effective downmix
        // in turn switches tunneling off in PlayerSettings.
        activeStore().edit { it[downmixEnabledKey] = enabled }
    }

    suspend fun setDv5ToDv81Enabled(enabled: Boolean) {
        activeStore().edit { it[dv5ToDv81EnabledKey] = enabled }
    }

    suspend fun setDv7ToDv81PreserveMappingEnabled(enabled: Boolean) {
        activeStore().edit { it[dv7ToDv81PreserveMappingEnabledKey] = enabled }
    }

    suspend fun setExoChaptersEnabled(enabled: Boolean) {
        activeStore().edit { it[exoChaptersEnabledKey] = enabled }
    }

    suspend fun setForceOpticalPassthrough(enabled: Boolean) {
        // Turning this on cancels an effective downmix, which lets tunnelingEnabled take effect
        // again.
        activeStore().edit { it[forceOpticalPassthroughKey] = enabled }
    }

    suspend fun setMaintainOriginalAudioOnDownmix(enabled: Boolean) {
        activeStore().edit { it[maintainOriginalAudioOnDownmixKey] = enabled }
    }

    suspend fun setMpvHi10pGnextSoftwareFallbackEnabled(enabled: Boolean) {
        activeStore().edit { it[mpvHi10pGnextSoftwareFallbackEnabledKey] = enabled }
    }

    suspend fun setPostPlayRecommendationsEnabled(enabled: Boolean) {
        activeStore().edit { it[postPlayRecommendationsEnabledKey] = enabled }
    }

    suspend fun setPreloadNextEpisodeSources(enabled: Boolean) {
        activeStore().edit { it[preloadNextEpisodeSourcesKey] = enabled }
    }

    suspend fun setRememberAudioDelayPerDevice(enabled: Boolean) {
        activeStore().edit { it[rememberAudioDelayPerDeviceKey] = enabled }
    }

    suspend fun setResolutionMatchingEnabled(enabled: Boolean) {
        activeStore().edit { it[resolutionMatchingEnabledKey] = enabled }
    }

    suspend fun setSkipSilence(enabled: Boolean) {
        activeStore().edit { it[skipSilenceKey] = enabled }
    }

    suspend fun setStillWatchingEnabled(enabled: Boolean) {
        activeStore().edit { it[stillWatchingEnabledKey] = enabled }
    }

    suspend fun setStreamAutoPlayNextEpisodeEnabled(enabled: Boolean) {
        activeStore().edit { it[streamAutoPlayNextEpisodeEnabledKey] = enabled }
    }

    suspend fun setStreamAutoPlayNextEpisodeFallbackEnabled(enabled: Boolean) {
        activeStore().edit { it[streamAutoPlayNextEpisodeFallbackEnabledKey] = enabled }
    }

    suspend fun setStreamAutoPlayPreferBingeGroupForNextEpisode(enabled: Boolean) {
        activeStore().edit { it[streamAutoPlayPreferBingeGroupForNextEpisodeKey] = enabled }
    }

    suspend fun setStreamAutoPlayReuseBingeGroup(enabled: Boolean) {
        activeStore().edit { it[streamAutoPlayReuseBingeGroupKey] = enabled }
    }

    suspend fun setStreamReuseLastLinkEnabled(enabled: Boolean) {
        activeStore().edit { it[streamReuseLastLinkEnabledKey] = enabled }
    }

    suspend fun setStripHdr10PlusSei(enabled: Boolean) {
        activeStore().edit { it[stripHdr10PlusSeiKey] = enabled }
    }

    suspend fun setSubtitleBold(enabled: Boolean) {
        activeStore().edit { it[subtitleBoldKey] = enabled }
    }

    suspend fun setSubtitleHdrStyleEnabled(enabled: Boolean) {
        activeStore().edit { it[subtitleHdrStyleEnabledKey] = enabled }
    }

    suspend fun setSubtitleOutlineEnabled(enabled: Boolean) {
        activeStore().edit { it[subtitleOutlineEnabledKey] = enabled }
    }

    suspend fun setSubtitleShowOnlyPreferredLanguages(enabled: Boolean) {
        activeStore().edit { it[subtitleShowOnlyPreferredLanguagesKey] = enabled }
    }

    suspend fun setSubtitleStripSdh(enabled: Boolean) {
        activeStore().edit { it[subtitleStripSdhKey] = enabled }
    }

    suspend fun setSysalinPerformanceModeEnabled(enabled: Boolean) {
        activeStore().edit { it[sysalinPerformanceModeEnabledKey] = enabled }
    }

    suspend fun setTunnelingEnabled(enabled: Boolean) {
        // Stored as given even while a downmix is on; PlayerSettings.effectiveTunnelingEnabled
        // settles the conflict.
        activeStore().edit { it[tunnelingEnabledKey] = enabled }
    }

    suspend fun setUseForcedSubtitles(enabled: Boolean) {
        activeStore().edit { it[subtitleUseForcedSubtitlesKey] = enabled }
    }

    suspend fun setUseLibass(enabled: Boolean) {
        activeStore().edit { it[useLibassKey] = enabled }
    }

    suspend fun setUseParallelConnections(enabled: Boolean) {
        activeStore().edit { it[useParallelConnectionsKey] = enabled }
    }

    suspend fun setVodCacheEnabled(enabled: Boolean) {
        activeStore().edit { it[vodCacheEnabledKey] = enabled }
    }

    suspend fun setBufferBackBufferDurationMs(durationMs: Int) {
        activeStore().edit { it[backBufferDurationMsKey] = durationMs }
    }

    suspend fun setBufferForPlaybackAfterRebufferMs(durationMs: Int) {
        activeStore().edit { it[bufferForPlaybackAfterRebufferMsKey] = durationMs }
    }

    suspend fun setBufferForPlaybackMs(durationMs: Int) {
        activeStore().edit { it[bufferForPlaybackMsKey] = durationMs }
    }

    suspend fun setBufferMaxBufferMs(durationMs: Int) {
        activeStore().edit { it[maxBufferMsKey] = durationMs }
    }

    suspend fun setBufferMinBufferMs(durationMs: Int) {
        activeStore().edit { it[minBufferMsKey] = durationMs }
    }

    suspend fun setBufferTargetSizeMb(megabytes: Int) {
        activeStore().edit { it[targetBufferSizeMbKey] = megabytes }
    }

    suspend fun setDecoderPriority(priority: Int) {
        // Any Int is stored without bounds; with no stored value the PlayerSettings default is 1.
        activeStore().edit { it[decoderPriorityKey] = priority }
    }

    suspend fun setDv7LibdoviModeOverride(mode: Int) {
        // No range is applied here; an unset key reads as the PlayerSettings default of -1.
        activeStore().edit { it[dv7LibdoviModeOverrideKey] = mode }
    }

    suspend fun setParallelChunkSizeKb(kilobytes: Int) {
        // The chunk size is stored without bounds, and an unset key reads as 16384 KB.
        activeStore().edit { it[parallelChunkSizeKbKey] = kilobytes }
    }

    suspend fun setParallelConnectionCount(count: Int) {
        // The connection count is stored without bounds; the PlayerSettings default is 2.
        activeStore().edit { it[parallelConnectionCountKey] = count }
    }

    suspend fun setPostPlayMovieThresholdPercent(percent: Int) {
        activeStore().edit { it[postPlayMovieThresholdPercentKey] = percent }
    }

    suspend fun setStillWatchingEpisodeThreshold(episodes: Int) {
        activeStore().edit { it[stillWatchingEpisodeThresholdKey] = episodes }
    }

    suspend fun setStreamAutoPlayTimeoutSeconds(seconds: Int) {
        // Stored without bounds. Through applyLegacyTimeoutSentinelMigration, a value above 10 or
        // below 0 reads as 0, while 1..10 stays as written.
        activeStore().edit { it[streamAutoPlayTimeoutSecondsKey] = seconds }
    }

    suspend fun setStreamReuseLastLinkCacheHours(hours: Int) {
        activeStore().edit { it[streamReuseLastLinkCacheHoursKey] = hours }
    }

    /**
     * Colours are packed ARGB Ints, so a fully opaque black is stored as the signed value
     * -16777216.
     */
    suspend fun setSubtitleBackgroundColor(argb: Int) {
        activeStore().edit { it[subtitleBackgroundColorKey] = argb }
    }

    suspend fun setSubtitleHdrBrightness(brightness: Int) {
        activeStore().edit { it[subtitleHdrBrightnessKey] = brightness }
    }

    suspend fun setSubtitleHdrTextColor(argb: Int) {
        activeStore().edit { it[subtitleHdrTextColorKey] = argb }
    }

    suspend fun setSubtitleOutlineColor(argb: Int) {
        activeStore().edit { it[subtitleOutlineColorKey] = argb }
    }

    suspend fun setSubtitleSize(size: Int) {
        activeStore().edit { it[subtitleSizeKey] = size }
    }

    suspend fun setSubtitleTextColor(argb: Int) {
        activeStore().edit { it[subtitleTextColorKey] = argb }
    }

    suspend fun setSubtitleVerticalOffset(offset: Int) {
        activeStore().edit { it[subtitleVerticalOffsetKey] = offset }
    }

    suspend fun setVodCacheSizeMb(megabytes: Int) {
        activeStore().edit { it[vodCacheSizeMbKey] = megabytes }
    }

    suspend fun setDv7HandlingMode(mode: Dv7HandlingMode) {
        // Enum choices are stored by name, so renaming a constant leaves the stored string
        // unmatched; parseSubtitleOrganizationMode, for one, then falls back to NONE.
        activeStore().edit { it[dv7HandlingModeKey] = mode.name }
    }

    suspend fun setFrameRateMatchingMode(mode: FrameRateMatchingMode) {
        activeStore().edit { it[frameRateMatchingModeKey] = mode.name }
    }

    suspend fun setLibassRenderType(mode: LibassRenderType) {
        activeStore().edit { it[libassRenderTypeKey] = mode.name }
    }

    suspend fun setMpvHardwareDecodeMode(mode: MpvHardwareDecodeMode) {
        // Writes the enum name, such as AUTO_COPY rather than mpv's auto-copy;
        // parseMpvHardwareDecodeMode matches both forms.
        activeStore().edit { it[mpvHardwareDecodeModeKey] = mode.name }
    }

    suspend fun setNextEpisodeThresholdMode(mode: NextEpisodeThresholdMode) {
        activeStore().edit { it[nextEpisodeThresholdModeKey] = mode.name }
    }

    suspend fun setStreamAutoPlayMode(mode: StreamAutoPlayMode) {
        activeStore().edit { it[streamAutoPlayModeKey] = mode.name }
    }

    suspend fun setStreamAutoPlaySource(mode: StreamAutoPlaySource) {
        activeStore().edit { it[streamAutoPlaySourceKey] = mode.name }
    }

    suspend fun setVodCacheSizeMode(mode: VodCacheSizeMode) {
        activeStore().edit { it[vodCacheSizeModeKey] = mode.name }
    }

    /** Stored as the channel count the reader maps back with AudioOutputChannels.fromSettingValue. */
    suspend fun setAudioOutputChannels(channels: AudioOutputChannels) {
        activeStore().edit { it[audioOutputChannelsKey] = channels.settingValue }
    }

    /** Kept on the reader's half-step grid (97..100 %); the legacy integer key is dropped. */
    @Suppress("DEPRECATION")
    suspend fun setNextEpisodeThresholdPercent(percent: Float) {
        activeStore().edit {
            // Example: 98.3 doubles to 196.6, rounds to 197 and halves to 98.5, while 96 stays 96
            // and is raised to 97.
            it[nextEpisodeThresholdPercentKey] = normalizeHalfStep(percent, 97f, 100f)
            // Dropping the integer key in the same transaction leaves the float key as the only
            // stored threshold.
            it.remove(nextEpisodeThresholdPercentLegacyKey)
        }
    }

    /** Kept on the reader's half-step grid (0..3.5 minutes); the legacy integer key is dropped. */
    @Suppress("DEPRECATION")
    suspend fun setNextEpisodeThresholdMinutesBeforeEnd(minutes: Float) {
        activeStore().edit {
            // Example: 1.2 doubles to 2.4, rounds to 2 and halves to 1.0, while 5 stays 5 and is
            // lowered to 3.5.
            it[nextEpisodeThresholdMinutesBeforeEndKey] = normalizeHalfStep(minutes, 0f, 3.5f)
            it.remove(nextEpisodeThresholdMinutesBeforeEndLegacyKey)
        }
    }

    suspend fun setStreamAutoPlayRegex(regex: String) {
        // Surrounding whitespace is dropped, so " 1080p " is stored as "1080p"; the pattern itself
        // is not compiled or checked here.
        activeStore().edit { it[streamAutoPlayRegexKey] = regex.trim() }
    }

    suspend fun setStreamAutoPlaySelectedAddons(selected: Set<String>) {
        // The stored set is replaced, not merged, so passing an empty set clears the selection.
        activeStore().edit { it[streamAutoPlaySelectedAddonsKey] = selected }
    }

    suspend fun setStreamAutoPlaySelectedPlugins(selected: Set<String>) {
        activeStore().edit { it[streamAutoPlaySelectedPluginsKey] = selected }
    }

    suspend fun setPreferredAudioLanguage(language: String) {
        // Example: " PT_br " is stored as "pt-br", and "System" as "device".
        activeStore().edit { it[preferredAudioLanguageKey] = normalizeSelectableLanguageCode(language) }
    }

    suspend fun setSubtitlePreferredLanguage(language: String) {
        // Uses the same normalization as the audio language; "forced" is stored unchanged and
        // handled later by resolveSubtitlePreferredLanguage.
        activeStore().edit { it[subtitlePreferredLanguageKey] = normalizeSelectableLanguageCode(language) }
    }

    /** Buffer sizes and their budget flags go back to the reader's defaults. */
    suspend fun resetBufferSettingsToDefaults() {
        // Keys are removed rather than written, so the reader's defaults apply afterwards, and all
        // removals land in one transaction.
        activeStore().edit { prefs ->
            listOf(
                minBufferMsKey, maxBufferMsKey, bufferForPlaybackMsKey, bufferForPlaybackAfterRebufferMsKey,
                targetBufferSizeMbKey, backBufferDurationMsKey
            ).forEach { prefs.remove(it) }
            // Back-buffer keyframe retention and the two budget flags belong to the same reset;
            // bufferEngineEnabledKey is left as it is by both resets.
            prefs.remove(retainBackBufferFromKeyframeKey)
            prefs.remove(allowLargeTargetBufferKey)
            prefs.remove(bufferBudgetManagedKey)
        }
    }

    /** Parallel connections, chunk size, HTTP/2 and the VOD cache go back to the reader's defaults. */
    suspend fun resetNetworkSettingsToDefaults() {
        // Removes the flags first, then the sizes and counts, then the size mode, all in one
        // transaction.
        activeStore().edit { prefs ->
            listOf(useParallelConnectionsKey, parallelNetworkEnabledKey, enableHttp2Key, vodCacheEnabledKey)
                .forEach { prefs.remove(it) }
            // Both chunk size keys go, so neither a kilobyte nor a megabyte value survives the
            // reset.
            listOf(parallelConnectionCountKey, parallelChunkSizeKbKey, parallelChunkSizeMbKey, vodCacheSizeMbKey)
                .forEach { prefs.remove(it) }
            prefs.remove(vodCacheSizeModeKey)
        }
    }

    /**
     * Trims and lower-cases a language code; blank and "default" mean the device language, and
     * "forced" stays as it is (callers treat it as the forced-subtitles choice).
     */
    fun normalizeSelectableLanguageCode(code: String): String {
        // Example: " EN_us " becomes "en-us", and "Default", "SYSTEM" and "" all become "device",
        // while "none" and "forced" pass through unchanged.
        val normalized = code.trim().replace('_', '-').lowercase(Locale.ROOT)
        return when (normalized) {
            "", "default", "system", LANGUAGE_DEVICE -> LANGUAGE_DEVICE
            else -> normalized
        }
    }

    /** A secondary audio language must name a language: device, none and forced give null. */
    fun normalizeSecondaryAudioLanguageCode(code: String): String? {
        val normalized = normalizeSelectableLanguageCode(code)
        // Example: "None" normalizes to "none" and gives null, "System" gives null via "device",
        // and "de_AT" gives "de-at".
        return normalized.takeUnless { it == LANGUAGE_DEVICE || it == "none" || it == "forced" }
    }

    /** Rounds [value] to the nearest half step and bounds it to [min]..[max]. */
    fun normalizeHalfStep(value: Float, min: Float, max: Float): Float =
        ((value * 2f).roundToInt() / 2f).coerceIn(min, max)

    /** Stored as mpv's own hwdec value or the enum name; anything else gives AUTO. */
    fun parseMpvHardwareDecodeMode(stored: String?): MpvHardwareDecodeMode =
        MpvHardwareDecodeMode.entries.firstOrNull { it.mpvValue == stored || it.name == stored }
            ?: MpvHardwareDecodeMode.AUTO

    /**
     * Matches the exact enum name, case-sensitively, so null, blank or unknown text gives NONE.
     */
    fun parseSubtitleOrganizationMode(stored: String?): SubtitleOrganizationMode =
        SubtitleOrganizationMode.entries.firstOrNull { it.name == stored } ?: SubtitleOrganizationMode.NONE

    /**
     * The buffer engine keeps its buffers in native memory; that is only done when it is on and
     * the device is not a low-RAM one, and allows more parallel connections.
     */
    fun isNativeMemoryActive(prefs: Preferences): Boolean {
        // A missing key reads as null, which fails the != true test, so an unset engine counts as
        // off.
        if (prefs[bufferEngineEnabledKey] != true) return false
        // The as? cast gives null if the service is missing or of another type.
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        // A null manager makes this true, so the engine then counts as active; only a confirmed
        // low-RAM device turns it off.
        return activityManager?.isLowRamDevice != true
    }

    /**
     * The primary subtitle language, or the device language when none (or "device") is stored.
     * When the primary slot holds "forced", the secondary language (if a real one) is used.
     */
    fun resolveSubtitlePreferredLanguage(primary: String?, secondary: String?): ResolvedSubtitleLanguage {
        // Both inputs get the same normalization as the setters, so raw values such as "DE" still
        // match "de".
        val normalizedPrimary = primary?.let(::normalizeSelectableLanguageCode)
        // A secondary value of "device" or "forced" cannot stand in for a forced primary, so it is
        // dropped here.
        val normalizedSecondary = secondary?.let(::normalizeSelectableLanguageCode)
            ?.takeUnless { it == LANGUAGE_DEVICE || it == "forced" }
        // Examples: primary "de" gives "de", and primary "forced" with secondary "fr" gives "fr".
        // Primary "forced" with no usable secondary gives null.
        val code = when (normalizedPrimary) {
            null, LANGUAGE_DEVICE -> null
            "forced" -> normalizedSecondary
            else -> normalizedPrimary
        }
        return if (code == null) {
            // A null code falls back to the device locale's language, such as "fr" on a French
            // locale, or to "en" when the locale has no language; isSystemDefault marks this
            // fallback.
            ResolvedSubtitleLanguage(Locale.getDefault().language.ifBlank { "en" }, isSystemDefault = true)
        } else {
            ResolvedSubtitleLanguage(code, isSystemDefault = false)
        }
    }

    /**
     * As built by resolveSubtitlePreferredLanguage, languageCode is never blank, because blank
     * inputs normalize to "device" and are replaced by the locale language or "en".
     */
    data class ResolvedSubtitleLanguage(val languageCode: String, val isSystemDefault: Boolean)

    /**
     * Reads activeProfileId.value at call time, so each setter writes to the profile that was
     * active when it was called, even if a switch follows during the edit.
     */
    private fun activeStore() = factory.get(profileManager.activeProfileId.value, FEATURE)

    /**
     * asMap() yields keys typed as Key<*>, so the cast is needed to write them back; each value
     * keeps the type it was stored with, since source and target are stores of the same feature.
     */
    @Suppress("UNCHECKED_CAST")
    private fun copyMissing(source: Preferences, target: MutablePreferences) {
        /**
         * target.contains tests presence, so a stored false, 0 or blank in the target is kept over
         * the source value.
         */
        source.asMap().forEach { (key, value) ->
            if (!target.contains(key)) target[key as Preferences.Key<Any>] = value
        }
    }

    companion object {
        /**
         * This store name is passed to the factory for every profile, so changing it points all
         * reads and writes at a different store.
         */
        const val FEATURE = "player_settings"
        /**
         * This sentinel is stored in language keys for the device language;
         * resolveSubtitlePreferredLanguage turns it into the locale's language.
         */
        const val LANGUAGE_DEVICE = "device"
    }
}
