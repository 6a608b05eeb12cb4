/*
 * Shows the one picker that matches the requested PlaybackDialog and turns each pick into a write
 * on PlaybackSettingsViewModel. Every branch reads its current value from the PlayerSettings
 * snapshot (or the P2P UI state), builds its option list, and routes the pick through the local
 * choose helper. That helper queues the write with onUpdate and then calls onDismiss, so a pick
 * always closes the picker. Enum settings go through EnumChoiceDialog and numeric lists through
 * NumberChoiceDialog, and both end in SettingsSingleChoiceDialog; colours, languages, providers
 * and the regex use their own dialogs. Option values must equal the stored form of the setting,
 * since that is what each picker compares with its selected value.
 */
package com.sysalin.tv.ui.screens.settings

import android.app.ActivityManager
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.sysalin.tv.R
import com.sysalin.tv.data.local.AudioOutputChannels
import com.sysalin.tv.data.local.Dv7HandlingMode
import com.sysalin.tv.data.local.FrameRateMatchingMode
import com.sysalin.tv.data.local.MpvHardwareDecodeMode
import com.sysalin.tv.data.local.NextEpisodeThresholdMode
import com.sysalin.tv.data.local.LibassRenderType
import com.sysalin.tv.data.local.PlayerSettings
import com.sysalin.tv.data.local.PlayerSettingsDataStore
import com.sysalin.tv.data.local.StreamAutoPlayMode
import com.sysalin.tv.data.local.StreamAutoPlaySource
import java.text.Collator
import java.util.Locale

/** The colours offered for subtitle text and outline. */
private val SUBTITLE_TEXT_COLORS = listOf(
    Color.White, Color.Yellow, Color.Cyan, Color.Green, Color.Magenta, Color.Red, Color.Black,
)

/** Auto-play waits offered, in seconds (0 waits without limit); the store reads more than its maximum as 0. */
internal val STREAM_AUTO_PLAY_TIMEOUT_OPTIONS = listOf(0, 1, 2, 3, 5, 8, PlayerSettings.MAX_STREAM_AUTO_PLAY_TIMEOUT_SECONDS)

/**
 * Connection counts offered: the store reads more than 4 back as 4 unless the buffer engine keeps its
 * buffers in native memory (engine on, not a low-RAM device).
 */
internal fun parallelConnectionCountOptions(bufferEngineEnabled: Boolean, context: Context): List<Int> =
    (2..if (bufferEngineEnabled && context.getSystemService(ActivityManager::class.java)?.isLowRamDevice != true) 16 else 4).toList()

/** The backgrounds offered behind subtitles; transparent means none. */
private val SUBTITLE_BACKGROUND_COLORS = listOf(
    Color.Transparent, Color.Black, Color.Black.copy(alpha = 0.5f), Color.DarkGray, Color.White,
)

/**
 * The picker for [dialog] over the playback page (nothing when null). A choice is written through
 * [onUpdate] and closes the picker.
 */
@Composable
fun PlaybackSettingsDialogs(
    dialog: PlaybackDialog?,
    playerSettings: PlayerSettings,
    p2pUiState: P2pSettingsUi,
    installedAddonNames: List<String>,
    pluginNames: List<String>,
    onUpdate: (suspend PlaybackSettingsViewModel.() -> Unit) -> Unit,
    onDismiss: () -> Unit,
) {
    // Every branch reads from this one snapshot, so a picker shows the values stored when it was
    // composed.
    val s = playerSettings
    // Writes the choice and closes the picker.
    fun <T> choose(write: suspend PlaybackSettingsViewModel.(T) -> Unit): (T) -> Unit = { value ->
        onUpdate { write(value) }
        onDismiss()
    }
    when (dialog) {
        // With no dialog requested, nothing is composed.
        null -> Unit
        PlaybackDialog.FrameRateMatching -> EnumChoiceDialog(
            stringResource(R.string.playback_frame_rate_matching), FrameRateMatchingMode.entries, s.frameRateMatchingMode,
            choose { applyFrameRateMatchingMode(it) }, onDismiss,
        )
        PlaybackDialog.Dv7Handling -> EnumChoiceDialog(
            stringResource(R.string.playback_dv7_handling), Dv7HandlingMode.entries, s.dv7HandlingMode,
            choose { applyDv7HandlingMode(it) }, onDismiss,
        )
        // A plain Int picker rather than an enum: each option's value is the override itself,
        // labelled by dv7LibdoviModeLabel, so -1 shows the automatic label and 0..4 show their
        // digit.
        PlaybackDialog.Dv7LibdoviMode -> SettingsSingleChoiceDialog(
            title = stringResource(R.string.playback_dv7_libdovi_mode),
            // The stored override is read back within -1..4.
            options = (-1..4).map { SettingsPickerOption(it, dv7LibdoviModeLabel(it)) },
            selectedValue = s.dv7LibdoviModeOverride,
            onOptionSelected = choose { setDv7Mode(this, it) },
            onDismiss = onDismiss,
        )
        PlaybackDialog.MpvHardwareDecode -> EnumChoiceDialog(
            stringResource(R.string.playback_mpv_hwdec), MpvHardwareDecodeMode.entries, s.mpvHardwareDecodeMode,
            choose { applyMpvHardwareDecodeMode(it) }, onDismiss,
        )
        PlaybackDialog.AudioOutputChannels -> EnumChoiceDialog(
            stringResource(R.string.playback_audio_channels), AudioOutputChannels.entries, s.audioOutputChannels,
            choose { AudioOutputChannelsSetter(it)(this) }, onDismiss,
        )
        // The auto-play writers take the view model as an explicit first argument (this) rather
        // than being called on it.
        PlaybackDialog.StreamAutoPlayMode -> EnumChoiceDialog(
            stringResource(R.string.playback_autoplay_mode), StreamAutoPlayMode.entries, s.streamAutoPlayMode,
            choose { applyStreamAutoPlayMode(this, it) }, onDismiss,
        )
        PlaybackDialog.StreamAutoPlaySource -> EnumChoiceDialog(
            stringResource(R.string.playback_autoplay_source), StreamAutoPlaySource.entries, s.streamAutoPlaySource,
            choose { applyStreamAutoPlaySource(this, it) }, onDismiss,
        )
        PlaybackDialog.LibassRendering -> EnumChoiceDialog(
            stringResource(R.string.playback_libass_render_type), LibassRenderType.entries, s.libassRenderType,
            choose { applySubtitleRenderType(it) }, onDismiss,
        )
        PlaybackDialog.NextEpisodeThreshold -> EnumChoiceDialog(
            stringResource(R.string.playback_next_episode_threshold), NextEpisodeThresholdMode.entries, s.nextEpisodeThresholdMode,
            choose { applyNextEpisodeThresholdMode(this, it) }, onDismiss,
        )
        // Stored priorities 0..2 are offered directly, named by decoderPriorityLabel, the same
        // labels the page row shows.
        PlaybackDialog.DecoderPriority -> SettingsSingleChoiceDialog(
            title = stringResource(R.string.playback_decoder_priority),
            options = (0..2).map { SettingsPickerOption(it, decoderPriorityLabel(it)) },
            selectedValue = s.decoderPriority,
            onOptionSelected = choose { DecoderPrioritySetter(it)(this) },
            onDismiss = onDismiss,
        )
        // Offers thresholds of 2 to 6 episodes, shown as bare numbers.
        PlaybackDialog.StillWatchingThreshold -> SettingsSingleChoiceDialog(
            title = stringResource(R.string.playback_still_watching_threshold),
            options = (2..6).map { SettingsPickerOption(it, it.toString()) },
            selectedValue = s.stillWatchingEpisodeThreshold,
            onOptionSelected = choose { StillWatchingEpisodeThresholdSetter(it)(this) },
            onDismiss = onDismiss,
        )
        PlaybackDialog.PreferredAudioLanguage -> {
            val deviceLabel = stringResource(R.string.playback_audio_language_device)
            // The language list is built once and kept until the device label string changes,
            // since building it walks every installed locale and sorts the names.
            val languages = remember(deviceLabel) { audioLanguageOptions(deviceLabel) }
            SettingsSingleChoiceDialog(
                title = stringResource(R.string.playback_preferred_audio_language),
                options = languages,
                selectedValue = s.preferredAudioLanguage,
                onOptionSelected = choose { PreferredAudioLanguageSetter(it)(this) },
                onDismiss = onDismiss,
            )
        }
        PlaybackDialog.SecondaryAudioLanguage -> {
            // A blank choice clears the secondary language (the store drops blank codes).
            val noneLabel = stringResource(R.string.action_none)
            // audioLanguageOptions always puts its device entry first; drop(1) removes it, so the
            // label passed there is never shown, and a blank-coded None entry takes its place at
            // the top.
            val languages = remember(noneLabel) { listOf(SettingsPickerOption("", noneLabel)) + audioLanguageOptions(noneLabel).drop(1) }
            SettingsSingleChoiceDialog(
                title = stringResource(R.string.playback_secondary_audio_language),
                options = languages,
                selectedValue = s.secondaryPreferredAudioLanguage.orEmpty(),
                onOptionSelected = choose { SecondaryAudioLanguageSetter(it)(this) },
                onDismiss = onDismiss,
            )
        }
        // Providers are offered by name; whatever selection onConfirm hands back is written as one
        // value and the picker closes.
        PlaybackDialog.StreamAutoPlayAddons -> StreamAutoPlayProviderDialog(
            title = stringResource(R.string.playback_autoplay_addons),
            providers = installedAddonNames,
            selectedProviders = s.streamAutoPlaySelectedAddons,
            onConfirm = choose { applyStreamAutoPlaySelectedAddons(this, it) },
            onDismiss = onDismiss,
        )
        PlaybackDialog.StreamAutoPlayPlugins -> StreamAutoPlayProviderDialog(
            title = stringResource(R.string.playback_autoplay_plugins),
            providers = pluginNames,
            selectedProviders = s.streamAutoPlaySelectedPlugins,
            onConfirm = choose { applyStreamAutoPlaySelectedPlugins(this, it) },
            onDismiss = onDismiss,
        )
        // Saving writes the edited pattern; dismissing only calls onDismiss, so the stored pattern
        // stays as it was.
        PlaybackDialog.StreamAutoPlayRegex -> StreamRegexDialog(
            currentRegex = s.streamAutoPlayRegex,
            onSave = choose { applyStreamAutoPlayRegex(this, it) },
            onDismiss = onDismiss,
        )
        // A stored "none" is passed as null rather than as a language code.
        PlaybackDialog.SubtitleLanguage -> LanguageSelectionDialog(
            title = stringResource(R.string.playback_subtitle_language),
            currentLanguage = s.subtitleStyle.preferredLanguage.takeUnless { it == SUBTITLE_LANGUAGE_NONE },
            showNone = true,
            onLanguageSelected = choose { updateSubtitlePreferredLanguage(it) },
            onDismiss = onDismiss,
        )
        // The secondary language is already nullable, so it is passed as stored.
        PlaybackDialog.SubtitleSecondaryLanguage -> LanguageSelectionDialog(
            title = stringResource(R.string.playback_subtitle_secondary_language),
            currentLanguage = s.subtitleStyle.secondaryPreferredLanguage,
            showNone = true,
            onLanguageSelected = choose { updateSubtitleSecondaryLanguage(it) },
            onDismiss = onDismiss,
        )
        // The stored colour is wrapped in a Compose Color so it can be compared with the offered
        // swatches; text, outline and HDR text colours share one palette.
        PlaybackDialog.SubtitleTextColor -> ColorSelectionDialog(
            title = stringResource(R.string.playback_subtitle_text_color),
            colors = SUBTITLE_TEXT_COLORS,
            selectedColor = Color(s.subtitleStyle.textColor),
            onColorSelected = choose { updateSubtitleTextColor(it) },
            onDismiss = onDismiss,
        )
        PlaybackDialog.SubtitleOutlineColor -> ColorSelectionDialog(
            title = stringResource(R.string.playback_subtitle_outline_color),
            colors = SUBTITLE_TEXT_COLORS,
            selectedColor = Color(s.subtitleStyle.outlineColor),
            onColorSelected = choose { updateSubtitleOutlineColor(it) },
            onDismiss = onDismiss,
        )
        PlaybackDialog.SubtitleHdrTextColor -> ColorSelectionDialog(
            title = stringResource(R.string.playback_subtitle_hdr_text_color),
            colors = SUBTITLE_TEXT_COLORS,
            selectedColor = Color(s.subtitleStyle.hdrTextColor),
            onColorSelected = choose { updateSubtitleHdrTextColor(it) },
            onDismiss = onDismiss,
        )
        // Only the background picker passes showAlpha, as its palette holds full transparency and
        // a half-transparent black.
        PlaybackDialog.SubtitleBackgroundColor -> ColorSelectionDialog(
            title = stringResource(R.string.playback_subtitle_background_color),
            colors = SUBTITLE_BACKGROUND_COLORS,
            selectedColor = Color(s.subtitleStyle.backgroundColor),
            showAlpha = true,
            onColorSelected = choose { updateSubtitleBackgroundColor(it) },
            onDismiss = onDismiss,
        )
        // The qualified name calls the package-level setSubtitleSize, which returns a function
        // that is then invoked with the view model; sizes run from 50 to 200 in steps of 10, which
        // makes 16 options.
        PlaybackDialog.SubtitleSize -> NumberChoiceDialog(
            stringResource(R.string.playback_subtitle_size), (50..200 step 10).toList(), s.subtitleStyle.size, R.string.playback_value_percent,
            choose { com.sysalin.tv.ui.screens.settings.setSubtitleSize(it)(this) }, onDismiss,
        )
        // Offset choices are every whole percent from 0 to 30.
        PlaybackDialog.SubtitleVerticalOffset -> NumberChoiceDialog(
            stringResource(R.string.playback_subtitle_vertical_offset), (0..30).toList(), s.subtitleStyle.verticalOffset, R.string.playback_value_percent,
            choose { updateSubtitleVerticalOffset(it) }, onDismiss,
        )
        // Brightness runs from 10 to 100 % in steps of 10; as with the size, a package-level
        // function builds the write and is invoked with the view model.
        PlaybackDialog.SubtitleHdrBrightness -> NumberChoiceDialog(
            stringResource(R.string.playback_subtitle_hdr_brightness), (10..100 step 10).toList(), s.subtitleStyle.hdrBrightness, R.string.playback_value_percent,
            choose { com.sysalin.tv.ui.screens.settings.setSubtitleHdrBrightness(it)(this) }, onDismiss,
        )
        // Buffer settings are stored in milliseconds but offered in seconds; integer division
        // truncates, so 2500 ms is shown and selected as 2.
        PlaybackDialog.BufferMin -> NumberChoiceDialog(
            stringResource(R.string.playback_buffer_min), listOf(5, 10, 15, 20, 30, 45, 60, 90, 120), s.bufferSettings.minBufferMs / 1_000,
            R.string.playback_value_seconds, choose { setBufferMinBufferSeconds(it) }, onDismiss,
        )
        // The new maximum is written together with the current minimum in seconds, read from the
        // snapshot this picker was composed from.
        PlaybackDialog.BufferMax -> NumberChoiceDialog(
            stringResource(R.string.playback_buffer_max), listOf(15, 30, 45, 60, 90, 120, 180, 300), s.bufferSettings.maxBufferMs / 1_000,
            R.string.playback_value_seconds, choose { setBufferMaxBufferSeconds(it, s.bufferSettings.minBufferMs / 1_000) }, onDismiss,
        )
        PlaybackDialog.BufferForPlayback -> NumberChoiceDialog(
            stringResource(R.string.playback_buffer_for_playback), listOf(1, 2, 3, 5, 8, 10, 15), s.bufferSettings.bufferForPlaybackMs / 1_000,
            R.string.playback_value_seconds, choose { setBufferForPlaybackSeconds(it) }, onDismiss,
        )
        PlaybackDialog.BufferAfterRebuffer -> NumberChoiceDialog(
            stringResource(R.string.playback_buffer_after_rebuffer), listOf(1, 2, 3, 5, 8, 10, 15), s.bufferSettings.bufferForPlaybackAfterRebufferMs / 1_000,
            R.string.playback_value_seconds, choose { setBufferForPlaybackAfterRebufferSeconds(it) }, onDismiss,
        )
        PlaybackDialog.BackBuffer -> NumberChoiceDialog(
            stringResource(R.string.playback_back_buffer), listOf(0, 5, 10, 20, 30, 60), s.bufferSettings.backBufferDurationMs / 1_000,
            R.string.playback_value_seconds, choose { setBufferBackBufferDurationSeconds(it) }, onDismiss,
        )
        // Each option is labelled through autoPlayWaitLabel, so 0 reads as no limit and every
        // other value as seconds.
        PlaybackDialog.StreamAutoPlayTimeout -> SettingsSingleChoiceDialog(
            title = stringResource(R.string.playback_autoplay_timeout),
            options = STREAM_AUTO_PLAY_TIMEOUT_OPTIONS.map { SettingsPickerOption(it, autoPlayWaitLabel(it)) },
            selectedValue = s.streamAutoPlayTimeoutSeconds,
            onOptionSelected = choose { applyStreamAutoPlayTimeoutSeconds(this, it) },
            onDismiss = onDismiss,
        )
        // Cache lifetimes run from 1 hour up to 168 hours.
        PlaybackDialog.StreamReuseLastLinkHours -> NumberChoiceDialog(
            stringResource(R.string.playback_reuse_last_link_hours), listOf(1, 3, 6, 12, 24, 48, 72, 168), s.streamReuseLastLinkCacheHours,
            R.string.playback_value_hours, choose { applyStreamReuseLastLinkCacheHours(this, it) }, onDismiss,
        )
        PlaybackDialog.NextEpisodeThresholdValue -> {
            // Half steps, as the store keeps them: 97..100 % or 0..3.5 minutes before the end.
            val percent = s.nextEpisodeThresholdMode == NextEpisodeThresholdMode.PERCENTAGE
            // Values are held as doubled integer steps: 194..200 halve to 97..100 and 0..7 halve
            // to 0..3.5, so step 195 becomes 97.5f.
            val steps = if (percent) 194..200 else 0..7
            // The stored value is doubled and truncated to find the selected step: 98.5 % gives
            // 197, while an off-grid 98.3 % gives 196.6 and selects step 196 (98 %).
            SettingsSingleChoiceDialog(
                title = stringResource(R.string.playback_next_episode_threshold_value),
                options = steps.map { step ->
                    val value = (step / 2f).toString().removeSuffix(".0")
                    SettingsPickerOption(
                        step,
                        if (percent) stringResource(R.string.playback_threshold_percentage, value)
                        else stringResource(R.string.playback_threshold_minutes, value),
                    )
                },
                selectedValue = ((if (percent) s.nextEpisodeThresholdPercent else s.nextEpisodeThresholdMinutesBeforeEnd) * 2).toInt(),
                onOptionSelected = choose {
                    // The setters receive the step, which is twice the value (195 for 97.5 %), not
                    // the halved number.
                    if (percent) setNextEpisodeThresholdPercent(this, it) else setNextEpisodeThresholdMinutesBeforeEnd(this, it)
                },
                onDismiss = onDismiss,
            )
        }
        // Post-play threshold choices are every whole percent from 80 to 100.
        PlaybackDialog.PostPlayMovieThreshold -> NumberChoiceDialog(
            stringResource(R.string.playback_post_play_movie_threshold), (80..100).toList(), s.postPlayMovieThresholdPercent,
            R.string.playback_value_percent, choose { setPostPlayMovieThresholdPercent(this, it) }, onDismiss,
        )
        // The sizes are in megabytes; the page enables this row only while the cache size mode is
        // MANUAL.
        PlaybackDialog.VodCacheSize -> NumberChoiceDialog(
            stringResource(R.string.playback_vod_cache_size), listOf(250, 500, 1000, 2000, 4000, 8000, 16000), s.vodCacheSizeMb,
            R.string.playback_value_mb, choose { setVodCacheSizeMb(it) }, onDismiss,
        )
        // The options come from parallelConnectionCountOptions with the composition's Context, so
        // the range is 2..16 or 2..4 depending on the engine flag and the device's low-RAM flag.
        PlaybackDialog.ParallelConnectionCount -> NumberChoiceDialog(
            stringResource(R.string.playback_parallel_connection_count),
            parallelConnectionCountOptions(s.bufferEngineEnabled, LocalContext.current), s.parallelConnectionCount,
            R.string.playback_value_count, choose { setParallelConnectionCount(it) }, onDismiss,
        )
        PlaybackDialog.ParallelChunkSize -> NumberChoiceDialog(
            stringResource(R.string.playback_parallel_chunk_size), listOf(1024, 4096, 8192, 16384, 32768, 65536), s.parallelChunkSizeKb,
            R.string.playback_value_kb, choose { setParallelChunkSizeKb(it) }, onDismiss,
        )
        // The page opens this picker when peer-to-peer is turned on; choosing enable writes true,
        // choosing disable writes false, and either choice closes it.
        PlaybackDialog.P2pConsent -> SettingsSingleChoiceDialog(
            title = stringResource(R.string.p2p_consent_title),
            subtitle = stringResource(R.string.p2p_consent_body),
            options = listOf(
                SettingsPickerOption(true, stringResource(R.string.p2p_consent_enable)),
                SettingsPickerOption(false, stringResource(R.string.p2p_consent_disable)),
            ),
            selectedValue = p2pUiState.p2pEnabled,
            onOptionSelected = choose { setP2pEnabled(it) },
            onDismiss = onDismiss,
        )
    }
}

/**
 * Lists every entry in declaration order, each labelled by enumLabel (MINUTES_BEFORE_END reads
 * "Minutes before end"). The enum values themselves are the option values, so the stored entry is
 * the one selected.
 */
@Composable
private fun <E : Enum<E>> EnumChoiceDialog(
    title: String,
    values: List<E>,
    selected: E,
    onSelected: (E) -> Unit,
    onDismiss: () -> Unit,
) {
    SettingsSingleChoiceDialog(
        title = title,
        options = values.map { SettingsPickerOption(it, enumLabel(it)) },
        selectedValue = selected,
        onOptionSelected = onSelected,
        onDismiss = onDismiss,
    )
}

/** A choice among whole numbers, each shown through [labelRes] (a percentage or seconds). */
@Composable
private fun NumberChoiceDialog(
    title: String,
    values: List<Int>,
    selected: Int,
    labelRes: Int,
    onSelected: (Int) -> Unit,
    onDismiss: () -> Unit,
) {
    // Each value is formatted into labelRes (for example 150 with the percent label); the raw
    // value is what gets written and compared with selected.
    SettingsSingleChoiceDialog(
        title = title,
        options = values.map { SettingsPickerOption(it, stringResource(labelRes, it)) },
        selectedValue = selected,
        onOptionSelected = onSelected,
        onDismiss = onDismiss,
    )
}

/** The device language first, then every language the system knows, by name. */
private fun audioLanguageOptions(deviceLabel: String): List<SettingsPickerOption<String>> {
    // getAvailableLocales lists several locales per language, one per country variant, so only the
    // language code is kept and duplicates are removed, and the root locale's blank code is
    // filtered out. Names are given in the device's language, with the first letter raised because
    // some languages name themselves in lower case.
    val languages = Locale.getAvailableLocales()
        .map { it.language }
        .filter { it.isNotBlank() }
        .distinct()
        .map { code -> SettingsPickerOption(code, Locale(code).getDisplayLanguage(Locale.getDefault()).replaceFirstChar { it.uppercase() }) }
        // By name as the device's language orders it (by char code "Árabe" came after "Zulu").
        .sortedWith(compareBy(Collator.getInstance()) { it.title })
    // The device entry always comes first, and the secondary-language picker relies on that
    // position when it drops it.
    return listOf(SettingsPickerOption(PlayerSettingsDataStore.LANGUAGE_DEVICE, deviceLabel)) + languages
}
