/*
 * Lays out the playback settings page as one scrolling column of labelled sections: video, audio,
 * subtitles, auto-play, buffer and network, then peer-to-peer. Rows show values from the
 * PlayerSettings snapshot, the P2P UI state and the letterbox flag passed beside them, so a write
 * appears here only when new values are passed in. Toggle rows hand onUpdate a suspend block that
 * runs on PlaybackSettingsViewModel. Choice rows name a PlaybackDialog for PlaybackSettingsDialogs
 * to show, and format their current value with the same label helpers defined at the end. Several
 * rows are disabled while the setting they depend on is off.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import com.sysalin.tv.R
import com.sysalin.tv.data.local.LanguageOption
import com.sysalin.tv.data.local.NextEpisodeThresholdMode
import com.sysalin.tv.data.local.PlayerSettings
import com.sysalin.tv.data.local.PlayerSettingsDataStore
import com.sysalin.tv.data.local.StreamAutoPlayMode
import com.sysalin.tv.data.local.VodCacheSizeMode
import com.sysalin.tv.data.local.getDisplayName

/**
 * The rows of the playback page, section by section. Toggles write through [onUpdate] at once;
 * choices open their picker through [onShowDialog]. The first row takes [focusRequester].
 */
@Composable
fun PlaybackSettingsSections(
    playerSettings: PlayerSettings,
    p2pUiState: P2pSettingsUi,
    transparentLetterbox: Boolean,
    onUpdate: (suspend PlaybackSettingsViewModel.() -> Unit) -> Unit,
    onShowDialog: (PlaybackDialog) -> Unit,
    onShowMemoryUsage: () -> Unit,
    onClearTorrentCache: () -> Unit,
    focusRequester: FocusRequester? = null,
) {
    // The whole page draws from this one snapshot, and the toggles pass it to their setters, so
    // each setter gets the state the row displayed.
    val s = playerSettings
    val style = s.subtitleStyle
    // A remembered scroll state keeps the position across recompositions while the long list
    // scrolls.
    Column(modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState())) {
        SettingsSectionLabel(stringResource(R.string.playback_section_video))
        // Only this first row carries the focus requester, and only when one is given, so focus
        // can be placed at the top of the page.
        SettingsActionRow(
            title = stringResource(R.string.playback_frame_rate_matching),
            value = enumLabel(s.frameRateMatchingMode),
            modifier = if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier,
            onClick = { onShowDialog(PlaybackDialog.FrameRateMatching) },
        )
        // Toggles call view-model setters either as members taking s or as functions taking the
        // view model (this) and s; both forms run inside the block that onUpdate executes.
        SettingsToggleRow(stringResource(R.string.playback_resolution_matching), null, s.resolutionMatchingEnabled,
            { onUpdate { toggleResolutionMatchingEnabled(s) } })
        // The row shows effectiveTunnelingEnabled rather than a raw stored flag; the setter still
        // receives the whole snapshot.
        SettingsToggleRow(stringResource(R.string.playback_tunneling), null, s.effectiveTunnelingEnabled,
            { onUpdate { toggleTunnelingEnabled(this, s) } })
        SettingsActionRow(
            title = stringResource(R.string.playback_dv7_handling),
            value = enumLabel(s.dv7HandlingMode),
            onClick = { onShowDialog(PlaybackDialog.Dv7Handling) },
        )
        // An override of -1 shows the automatic label; 0..4 show their digit.
        SettingsActionRow(
            title = stringResource(R.string.playback_dv7_libdovi_mode),
            value = dv7LibdoviModeLabel(s.dv7LibdoviModeOverride),
            onClick = { onShowDialog(PlaybackDialog.Dv7LibdoviMode) },
        )
        // Decoder priority is named by decoderPriorityLabel, the helper the picker also uses, so
        // the row and the options agree.
        SettingsActionRow(
            title = stringResource(R.string.playback_decoder_priority),
            value = decoderPriorityLabel(s.decoderPriority),
            onClick = { onShowDialog(PlaybackDialog.DecoderPriority) },
        )
        SettingsToggleRow(stringResource(R.string.playback_dv5_to_dv81), null, s.dv5ToDv81Enabled,
            { onUpdate { toggleDv5ToDv81(s) } })
        SettingsToggleRow(stringResource(R.string.playback_dv7_to_dv81_preserve_mapping), null, s.dv7ToDv81PreserveMappingEnabled,
            { onUpdate { toggleDv7ToDv81PreserveMapping(s) } })
        SettingsToggleRow(stringResource(R.string.playback_strip_hdr10plus_sei), null, s.stripHdr10PlusSei,
            { onUpdate { toggleStripHdr10PlusSei(s) } })
        SettingsActionRow(
            title = stringResource(R.string.playback_mpv_hwdec),
            value = enumLabel(s.mpvHardwareDecodeMode),
            onClick = { onShowDialog(PlaybackDialog.MpvHardwareDecode) },
        )
        SettingsToggleRow(stringResource(R.string.playback_mpv_hi10p_software_fallback), null, s.mpvHi10pGnextSoftwareFallbackEnabled,
            { onUpdate { toggleMpvHi10pGnextSoftwareFallbackEnabled(s) } })
        // This flag arrives as its own parameter rather than from PlayerSettings, and the toggle
        // hands over the value shown.
        SettingsToggleRow(stringResource(R.string.playback_transparent_letterbox), null, transparentLetterbox,
            { onUpdate { toggleTransparentLetterbox(transparentLetterbox) } })
        // isLast is passed on the final row of each section.
        SettingsToggleRow(stringResource(R.string.playback_exo_chapters), null, s.exoChaptersEnabled,
            { onUpdate { toggleExoChaptersEnabled(s) } }, isLast = true)

        SettingsSectionLabel(stringResource(R.string.playback_section_audio))
        SettingsActionRow(
            title = stringResource(R.string.playback_audio_channels),
            value = enumLabel(s.audioOutputChannels),
            onClick = { onShowDialog(PlaybackDialog.AudioOutputChannels) },
        )
        // Like tunnelling, downmix shows an effective value rather than the stored flag.
        SettingsToggleRow(stringResource(R.string.playback_downmix), null, s.effectiveDownmixEnabled,
            { onUpdate { toggleDownmixEnabled(this, s) } })
        SettingsToggleRow(stringResource(R.string.playback_maintain_original_audio), null, s.maintainOriginalAudioOnDownmix,
            { onUpdate { toggleMaintainOriginalAudioOnDownmix(this, s) } })
        SettingsToggleRow(stringResource(R.string.playback_force_optical), null, s.forceOpticalPassthrough,
            { onUpdate { toggleForceOpticalPassthrough(this, s) } })
        SettingsToggleRow(stringResource(R.string.playback_skip_silence), null, s.skipSilence,
            { onUpdate { toggleSkipSilence(this, s) } })
        SettingsToggleRow(stringResource(R.string.playback_remember_audio_delay), null, s.rememberAudioDelayPerDevice,
            { onUpdate { toggleRememberAudioDelayPerDevice(this, s) } })
        // The preferred audio language is not nullable; languageLabel turns the device code into
        // the device label.
        SettingsActionRow(
            title = stringResource(R.string.playback_preferred_audio_language),
            value = languageLabel(s.preferredAudioLanguage),
            onClick = { onShowDialog(PlaybackDialog.PreferredAudioLanguage) },
        )
        // A null secondary language reads as None.
        SettingsActionRow(
            title = stringResource(R.string.playback_secondary_audio_language),
            value = s.secondaryPreferredAudioLanguage?.let { languageLabel(it) } ?: stringResource(R.string.action_none),
            onClick = { onShowDialog(PlaybackDialog.SecondaryAudioLanguage) },
        )

        SettingsSectionLabel(stringResource(R.string.playback_section_subtitles))
        // toggleUseLibass is called at tap time and returns the block that onUpdate runs, unlike
        // the rows that wrap a call in a lambda.
        SettingsToggleRow(stringResource(R.string.playback_use_libass), null, s.useLibass, { onUpdate(toggleUseLibass(s)) })
        // The rendering type can be changed only while libass is on.
        SettingsActionRow(
            title = stringResource(R.string.playback_libass_render_type),
            value = enumLabel(s.libassRenderType),
            enabled = s.useLibass,
            onClick = { onShowDialog(PlaybackDialog.LibassRendering) },
        )
        // SubtitleToggleAction is built from a number, onUpdate and the current style, and its
        // invoke is bound as the click handler; the number (0..5) is the only thing that differs
        // among the six subtitle toggles.
        SettingsToggleRow(stringResource(R.string.playback_forced_subtitles), null, style.useForcedSubtitles,
            SubtitleToggleAction(1, onUpdate, style)::invoke)
        SettingsToggleRow(stringResource(R.string.playback_only_preferred_subtitles), null, style.showOnlyPreferredLanguages,
            SubtitleToggleAction(2, onUpdate, style)::invoke)
        SettingsToggleRow(stringResource(R.string.playback_strip_sdh), null, style.stripSdh,
            SubtitleToggleAction(3, onUpdate, style)::invoke)
        // languageLabel maps the device code and the stored "none" to their own labels.
        SettingsActionRow(
            title = stringResource(R.string.playback_subtitle_language),
            value = languageLabel(style.preferredLanguage),
            onClick = { onShowDialog(PlaybackDialog.SubtitleLanguage) },
        )
        SettingsActionRow(
            title = stringResource(R.string.playback_subtitle_secondary_language),
            value = style.secondaryPreferredLanguage?.let { languageLabel(it) } ?: stringResource(R.string.action_none),
            onClick = { onShowDialog(PlaybackDialog.SubtitleSecondaryLanguage) },
        )
        // Colour rows show no value text; the current colour appears only in the picker.
        SettingsActionRow(
            title = stringResource(R.string.playback_subtitle_text_color),
            onClick = { onShowDialog(PlaybackDialog.SubtitleTextColor) },
        )
        // Outline colour is enabled only with the outline on; HDR colour and brightness are
        // enabled only with the HDR style on.
        SettingsActionRow(
            title = stringResource(R.string.playback_subtitle_outline_color),
            enabled = style.outlineEnabled,
            onClick = { onShowDialog(PlaybackDialog.SubtitleOutlineColor) },
        )
        SettingsActionRow(
            title = stringResource(R.string.playback_subtitle_hdr_text_color),
            enabled = style.hdrStyleEnabled,
            onClick = { onShowDialog(PlaybackDialog.SubtitleHdrTextColor) },
        )
        SettingsActionRow(
            title = stringResource(R.string.playback_subtitle_background_color),
            onClick = { onShowDialog(PlaybackDialog.SubtitleBackgroundColor) },
        )
        SettingsActionRow(
            title = stringResource(R.string.playback_subtitle_size),
            value = stringResource(R.string.playback_value_percent, style.size),
            onClick = { onShowDialog(PlaybackDialog.SubtitleSize) },
        )
        SettingsActionRow(
            title = stringResource(R.string.playback_subtitle_vertical_offset),
            value = stringResource(R.string.playback_value_percent, style.verticalOffset),
            onClick = { onShowDialog(PlaybackDialog.SubtitleVerticalOffset) },
        )
        SettingsActionRow(
            title = stringResource(R.string.playback_subtitle_hdr_brightness),
            value = stringResource(R.string.playback_value_percent, style.hdrBrightness),
            enabled = style.hdrStyleEnabled,
            onClick = { onShowDialog(PlaybackDialog.SubtitleHdrBrightness) },
        )
        SettingsToggleRow(stringResource(R.string.playback_subtitle_bold), null, style.bold,
            SubtitleToggleAction(4, onUpdate, style)::invoke)
        SettingsToggleRow(stringResource(R.string.playback_subtitle_outline), null, style.outlineEnabled,
            SubtitleToggleAction(0, onUpdate, style)::invoke)
        SettingsToggleRow(stringResource(R.string.playback_subtitle_hdr_style), null, style.hdrStyleEnabled,
            SubtitleToggleAction(5, onUpdate, style)::invoke, isLast = true)

        SettingsSectionLabel(stringResource(R.string.playback_section_autoplay))
        SettingsActionRow(
            title = stringResource(R.string.playback_autoplay_mode),
            value = enumLabel(s.streamAutoPlayMode),
            onClick = { onShowDialog(PlaybackDialog.StreamAutoPlayMode) },
        )
        SettingsActionRow(
            title = stringResource(R.string.playback_autoplay_source),
            value = enumLabel(s.streamAutoPlaySource),
            onClick = { onShowDialog(PlaybackDialog.StreamAutoPlaySource) },
        )
        // The addon and plugin rows show how many providers are selected, not their names.
        SettingsActionRow(
            title = stringResource(R.string.playback_autoplay_addons),
            value = s.streamAutoPlaySelectedAddons.size.toString(),
            onClick = { onShowDialog(PlaybackDialog.StreamAutoPlayAddons) },
        )
        SettingsActionRow(
            title = stringResource(R.string.playback_autoplay_plugins),
            value = s.streamAutoPlaySelectedPlugins.size.toString(),
            onClick = { onShowDialog(PlaybackDialog.StreamAutoPlayPlugins) },
        )
        // A blank pattern shows the none label, and the row is enabled only in REGEX_MATCH mode.
        SettingsActionRow(
            title = stringResource(R.string.playback_autoplay_regex),
            value = s.streamAutoPlayRegex.ifBlank { stringResource(R.string.playback_autoplay_regex_none) },
            enabled = s.streamAutoPlayMode == StreamAutoPlayMode.REGEX_MATCH,
            onClick = { onShowDialog(PlaybackDialog.StreamAutoPlayRegex) },
        )
        // The wait can be changed whenever auto-play is not MANUAL.
        SettingsActionRow(
            title = stringResource(R.string.playback_autoplay_timeout),
            value = autoPlayWaitLabel(s.streamAutoPlayTimeoutSeconds),
            enabled = s.streamAutoPlayMode != StreamAutoPlayMode.MANUAL,
            onClick = { onShowDialog(PlaybackDialog.StreamAutoPlayTimeout) },
        )
        SettingsToggleRow(stringResource(R.string.playback_autoplay_next_episode), null, s.streamAutoPlayNextEpisodeEnabled,
            { onUpdate { toggleStreamAutoPlayNextEpisode(this, s) } })
        SettingsToggleRow(stringResource(R.string.playback_autoplay_next_fallback), null, s.streamAutoPlayNextEpisodeFallbackEnabled,
            { onUpdate { toggleStreamAutoPlayNextEpisodeFallback(this, s) } })
        // These rows pass an instance built from s straight to onUpdate as the block to run.
        SettingsToggleRow(stringResource(R.string.playback_prefer_binge_group), null, s.streamAutoPlayPreferBingeGroupForNextEpisode,
            { onUpdate(BingeGroupNextEpisodeToggle(s)) })
        SettingsToggleRow(stringResource(R.string.playback_reuse_binge_group), null, s.streamAutoPlayReuseBingeGroup,
            { onUpdate(ReuseBingeGroupToggle(s)) })
        SettingsToggleRow(stringResource(R.string.playback_preload_next), null, s.preloadNextEpisodeSources,
            { onUpdate { togglePreloadNextEpisodeSources(this, s) } })
        SettingsToggleRow(stringResource(R.string.playback_post_play), null, s.postPlayRecommendationsEnabled,
            { onUpdate { togglePostPlayRecommendations(this, s) } })
        // Enabled only while post-play recommendations are on.
        SettingsActionRow(
            title = stringResource(R.string.playback_post_play_movie_threshold),
            value = stringResource(R.string.playback_value_percent, s.postPlayMovieThresholdPercent),
            enabled = s.postPlayRecommendationsEnabled,
            onClick = { onShowDialog(PlaybackDialog.PostPlayMovieThreshold) },
        )
        // This when covers both NextEpisodeThresholdMode entries without an else, so a new entry
        // stops this from compiling until it is handled.
        SettingsActionRow(
            title = stringResource(R.string.playback_next_episode_threshold),
            value = when (s.nextEpisodeThresholdMode) {
                // Threshold floats lose a trailing ".0": 98.0 reads "98", while 97.5 stays "97.5".
                NextEpisodeThresholdMode.PERCENTAGE ->
                    stringResource(R.string.playback_threshold_percentage, s.nextEpisodeThresholdPercent.toString().removeSuffix(".0"))
                NextEpisodeThresholdMode.MINUTES_BEFORE_END ->
                    stringResource(R.string.playback_threshold_minutes, s.nextEpisodeThresholdMinutesBeforeEnd.toString().removeSuffix(".0"))
            },
            onClick = { onShowDialog(PlaybackDialog.NextEpisodeThreshold) },
        )
        // This row shows no value; its picker offers percent or minute steps according to the mode
        // chosen above.
        SettingsActionRow(
            title = stringResource(R.string.playback_next_episode_threshold_value),
            onClick = { onShowDialog(PlaybackDialog.NextEpisodeThresholdValue) },
        )
        SettingsToggleRow(stringResource(R.string.playback_still_watching), null, s.stillWatchingEnabled,
            { onUpdate(StillWatchingEnabledToggle(s)) })
        // Enabled only while still-watching is on.
        SettingsActionRow(
            title = stringResource(R.string.playback_still_watching_threshold),
            value = s.stillWatchingEpisodeThreshold.toString(),
            enabled = s.stillWatchingEnabled,
            onClick = { onShowDialog(PlaybackDialog.StillWatchingThreshold) },
        )
        SettingsToggleRow(stringResource(R.string.playback_reuse_last_link), null, s.streamReuseLastLinkEnabled,
            { onUpdate { toggleStreamReuseLastLink(this, s) } })
        // The cache hours can be changed only while last-link reuse is on.
        SettingsActionRow(
            title = stringResource(R.string.playback_reuse_last_link_hours),
            value = stringResource(R.string.playback_value_hours, s.streamReuseLastLinkCacheHours),
            enabled = s.streamReuseLastLinkEnabled,
            onClick = { onShowDialog(PlaybackDialog.StreamReuseLastLinkHours) },
        )

        SettingsSectionLabel(stringResource(R.string.playback_section_buffer))
        SettingsToggleRow(stringResource(R.string.playback_performance_mode), null, s.sysalinPerformanceModeEnabled,
            { onUpdate { toggleSysalinPerformanceMode(s) } })
        // Turning the engine on goes through enableBufferEngine rather than
        // setBufferEngineEnabled(true); turning it off writes false directly.
        SettingsToggleRow(stringResource(R.string.playback_buffer_engine), null, s.bufferEngineEnabled,
            { onUpdate { if (s.bufferEngineEnabled) setBufferEngineEnabled(false) else enableBufferEngine() } })
        SettingsToggleRow(stringResource(R.string.playback_buffer_budget_managed), null, s.bufferBudgetManaged,
            { onUpdate { toggleBufferBudgetManaged(s) } })
        SettingsToggleRow(stringResource(R.string.playback_allow_large_target_buffer), null, s.allowLargeTargetBuffer,
            { onUpdate { toggleAllowLargeTargetBuffer(s) } })
        SettingsToggleRow(stringResource(R.string.playback_parallel_connections), null, s.useParallelConnections,
            { onUpdate { toggleUseParallelConnections(s) } })
        // Count and chunk size can be changed only while parallel connections are on; the count
        // picker's range also depends on the buffer engine.
        SettingsActionRow(
            title = stringResource(R.string.playback_parallel_connection_count),
            value = s.parallelConnectionCount.toString(),
            enabled = s.useParallelConnections,
            onClick = { onShowDialog(PlaybackDialog.ParallelConnectionCount) },
        )
        SettingsActionRow(
            title = stringResource(R.string.playback_parallel_chunk_size),
            value = stringResource(R.string.playback_value_kb, s.parallelChunkSizeKb),
            enabled = s.useParallelConnections,
            onClick = { onShowDialog(PlaybackDialog.ParallelChunkSize) },
        )
        SettingsToggleRow(stringResource(R.string.playback_vod_cache), null, s.vodCacheEnabled,
            { onUpdate { toggleVodCacheEnabled(s) } })
        // The switch reads on in AUTO mode, and a tap passes whether the mode is AUTO now, which
        // is the state being left.
        SettingsToggleRow(stringResource(R.string.playback_vod_cache_auto_size), null, s.vodCacheSizeMode == VodCacheSizeMode.AUTO,
            { onUpdate { setVodCacheSizeMode(s.vodCacheSizeMode == VodCacheSizeMode.AUTO) } })
        // The size can be chosen by hand only in MANUAL mode.
        SettingsActionRow(
            title = stringResource(R.string.playback_vod_cache_size),
            value = stringResource(R.string.playback_value_mb, s.vodCacheSizeMb),
            enabled = s.vodCacheSizeMode == VodCacheSizeMode.MANUAL,
            onClick = { onShowDialog(PlaybackDialog.VodCacheSize) },
        )
        // Buffer values are in milliseconds and are shown in whole seconds by integer division, so
        // 2500 ms reads as 2.
        val buffer = s.bufferSettings
        SettingsActionRow(
            title = stringResource(R.string.playback_buffer_min),
            value = stringResource(R.string.playback_value_seconds, buffer.minBufferMs / 1_000),
            onClick = { onShowDialog(PlaybackDialog.BufferMin) },
        )
        SettingsActionRow(
            title = stringResource(R.string.playback_buffer_max),
            value = stringResource(R.string.playback_value_seconds, buffer.maxBufferMs / 1_000),
            onClick = { onShowDialog(PlaybackDialog.BufferMax) },
        )
        SettingsActionRow(
            title = stringResource(R.string.playback_buffer_for_playback),
            value = stringResource(R.string.playback_value_seconds, buffer.bufferForPlaybackMs / 1_000),
            onClick = { onShowDialog(PlaybackDialog.BufferForPlayback) },
        )
        SettingsActionRow(
            title = stringResource(R.string.playback_buffer_after_rebuffer),
            value = stringResource(R.string.playback_value_seconds, buffer.bufferForPlaybackAfterRebufferMs / 1_000),
            onClick = { onShowDialog(PlaybackDialog.BufferAfterRebuffer) },
        )
        SettingsActionRow(
            title = stringResource(R.string.playback_back_buffer),
            value = stringResource(R.string.playback_value_seconds, buffer.backBufferDurationMs / 1_000),
            onClick = { onShowDialog(PlaybackDialog.BackBuffer) },
        )
        // The memory view is opened by the caller; this row writes nothing.
        SettingsActionRow(title = stringResource(R.string.playback_memory_usage), onClick = onShowMemoryUsage)
        // Both reset rows run through onUpdate like the toggles, with no confirmation step on this
        // page.
        SettingsActionRow(title = stringResource(R.string.playback_reset_buffer), onClick = { onUpdate { resetBufferSettingsToDefaults() } })
        SettingsActionRow(title = stringResource(R.string.playback_reset_network), onClick = { onUpdate { resetNetworkSettingsToDefaults() } })

        SettingsSectionLabel(stringResource(R.string.playback_section_p2p))
        // Turning peer-to-peer on asks for consent first; turning it off needs none.
        SettingsToggleRow(stringResource(R.string.playback_p2p_enabled), null, p2pUiState.p2pEnabled, {
            // This reads the P2P UI state, not PlayerSettings: when on, it writes false at once;
            // when off, it opens the consent picker, which does the enabling.
            if (p2pUiState.p2pEnabled) onUpdate { setP2pEnabled(false) } else onShowDialog(PlaybackDialog.P2pConsent)
        })
        // The hide flag is written as the negation of the value shown.
        SettingsToggleRow(stringResource(R.string.playback_hide_torrent_stats), null, p2pUiState.hideTorrentStats,
            { onUpdate { setHideTorrentStats(!p2pUiState.hideTorrentStats) } })
        // The summary under this row and whether the row is enabled both come from the P2P UI
        // state; the clear action itself belongs to the caller.
        SettingsActionRow(
            title = stringResource(R.string.playback_clear_torrent_cache),
            subtitle = p2pUiState.torrentCacheSummary,
            enabled = p2pUiState.torrentCacheControlsEnabled,
            onClick = onClearTorrentCache,
        )
    }
}

/** An enum value as a label: "START_STOP" reads "Start stop". */
internal fun enumLabel(value: Enum<*>): String =
    value.name.lowercase().replace('_', ' ').replaceFirstChar { it.uppercase() }

/** A stored language code as the pickers name it: the device's language, none (the subtitle picker's None), else the language's name. */
@Composable
internal fun languageLabel(code: String): String = when (code) {
    // The device code shows the device-language label, the same label the audio picker puts first.
    PlayerSettingsDataStore.LANGUAGE_DEVICE -> stringResource(R.string.playback_audio_language_device)
    // The stored "none" shows the None label; any other code is handed to LanguageOption for its
    // display name.
    SUBTITLE_LANGUAGE_NONE -> stringResource(R.string.action_none)
    else -> LanguageOption(code, code).getDisplayName()
}

/** What the subtitle language picker's None is stored as (updateSubtitlePreferredLanguage). */
internal const val SUBTITLE_LANGUAGE_NONE = "none"

/** An auto-play wait: 0 waits for every source, without limit. */
@Composable
internal fun autoPlayWaitLabel(seconds: Int): String =
    if (seconds == 0) stringResource(R.string.playback_value_no_limit) else stringResource(R.string.playback_value_seconds, seconds)

/** The profile 7 conversion mode handed to libdovi: -1 leaves it to the player, else the mode 0..4. */
@Composable
internal fun dv7LibdoviModeLabel(mode: Int): String =
    if (mode < 0) stringResource(R.string.playback_dv7_libdovi_mode_auto) else mode.toString()

/** The extension decoder mode the player applies: 0 off, 1 on, 2 preferred. */
@Composable
internal fun decoderPriorityLabel(priority: Int): String = when (priority) {
    // 0 reads off and 2 reads preferred; 1 and any other number fall to the on label, so 5 reads
    // on.
    0 -> stringResource(R.string.playback_decoder_off)
    2 -> stringResource(R.string.playback_decoder_preferred)
    else -> stringResource(R.string.playback_decoder_on)
}
