/*
 * Converts each Preferences snapshot from a DataStore flow into a PlayerSettings value and passes
 * it to a downstream collector, so it works as a mapping stage between the raw store and whatever
 * consumes the settings. Every key, normalizer and parser comes from the PlayerSettingsDataStore
 * instance. The collector keeps no state between emissions, so each snapshot is decoded from
 * scratch. Missing keys get defaults, enum names that fail to parse fall back to a default,
 * numbers are clamped to fixed ranges, and several settings fall back to legacy keys when the
 * current key is absent. A ClassCastException during decoding replaces the whole result with
 * PlayerSettings() defaults.
 */
package com.sysalin.tv.data.local

import android.os.Build
import android.util.Log
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * Receives one Preferences value per emission and forwards exactly one PlayerSettings to
 * downstream for each. store supplies the keys and the normalization helpers.
 */
internal class PlayerSettingsFlowCollector(
    private val downstream: FlowCollector<PlayerSettings>,
    private val store: PlayerSettingsDataStore,
) : FlowCollector<Preferences> {
    /**
     * Suspends until downstream has accepted the decoded settings, so upstream emissions are
     * processed one at a time in order.
     */
    override suspend fun emit(value: Preferences) {
        val prefs = value
        // The try wraps only the decoding. A stored value whose type does not match its key
        // surfaces here as ClassCastException and is handled below.
        val playerSettings = try {
        // runCatching turns an unknown enum name, such as one that no longer exists, into null, so
        // both a missing key and a bad name end up as INTERNAL.
        val player = prefs[store.playerPreferenceKey]
            ?.let { runCatching { PlayerPreference.valueOf(it) }.getOrNull() }
            ?: PlayerPreference.INTERNAL
        val internalEngine = prefs[store.internalPlayerEngineKey]
            ?.let { runCatching { InternalPlayerEngine.valueOf(it) }.getOrNull() }
            ?: InternalPlayerEngine.EXOPLAYER
        val autoSwitchInternalPlayerOnError = prefs[store.autoSwitchInternalPlayerOnErrorKey] ?: false
        val useLibass = prefs[store.useLibassKey] ?: false
        // Same fallback as the enum reads above, written with try/catch. A missing key and an
        // unparsable name both give OVERLAY_OPEN_GL.
        val libassRenderType = prefs[store.libassRenderTypeKey]
            ?.let {
                try {
                    LibassRenderType.valueOf(it)
                } catch (e: Exception) {
                    LibassRenderType.OVERLAY_OPEN_GL
                }
            }
            ?: LibassRenderType.OVERLAY_OPEN_GL
        // Taken as stored with no range check. Only an absent key gets 1.
        val decoderPriority = prefs[store.decoderPriorityKey] ?: 1
        // Without an explicit flag, downmix counts as enabled if any downmix-related value was ever stored
        val downmixEnabled = prefs[store.downmixEnabledKey] ?: (
            prefs[store.audioOutputChannelsKey] != null ||
                prefs[store.maintainOriginalAudioOnDownmixKey] != null ||
                prefs[store.downmixNormalizationEnabledLegacyKey] != null
            )
        // Receives null when the key is unset and leaves the default choice to fromSettingValue.
        val audioOutputChannels = AudioOutputChannels.fromSettingValue(prefs[store.audioOutputChannelsKey])
        // The legacy normalization flag has the opposite meaning, so it is negated. Legacy true
        // gives false here, legacy false gives true, and with neither key stored the result is
        // true.
        val maintainOriginalAudioOnDownmix = prefs[store.maintainOriginalAudioOnDownmixKey]
            ?: prefs[store.downmixNormalizationEnabledLegacyKey]?.not()
            ?: true
        val tunnelingEnabled = prefs[store.tunnelingEnabledKey] ?: false
        val forceOpticalPassthrough = prefs[store.forceOpticalPassthroughKey] ?: false
        val skipSilence = prefs[store.skipSilenceKey] ?: false
        // Clamped to 0..10. For example, a stored 15 becomes 10 and a stored -3 becomes 0.
        val audioAmplificationDb = (prefs[store.audioAmplificationDbKey] ?: 0).coerceIn(0, 10)
        // Clamped to -10..30, so a stored -20 becomes -10.
        val centerMixLevelDb = (prefs[store.centerMixLevelDbKey] ?: 0).coerceIn(-10, 30)
        val persistAudioAmplification = prefs[store.persistAudioAmplificationKey] ?: false
        val rememberAudioDelayPerDevice = prefs[store.rememberAudioDelayPerDeviceKey] ?: true
        // An absent key is normalized as the string "device" rather than skipped, so the result
        // always passes through the normalizer.
        val preferredAudioLanguage = store.normalizeSelectableLanguageCode(
            prefs[store.preferredAudioLanguageKey] ?: "device"
        )
        // Stays null when unset. The normalizer runs only on a stored value.
        val secondaryPreferredAudioLanguage = prefs[store.secondaryPreferredAudioLanguageKey]
            ?.let(store::normalizeSecondaryAudioLanguageCode)
        // These display toggles default to enabled, unlike most other booleans here, which default
        // to false.
        val loadingOverlayEnabled = prefs[store.loadingOverlayEnabledKey] ?: true
        val showPlayerLoadingStatus = prefs[store.showPlayerLoadingStatusKey] ?: true
        val playbackIssueReportsEnabled = prefs[store.playbackIssueReportsEnabledKey] ?: false
        val pauseOverlayEnabled = prefs[store.pauseOverlayEnabledKey] ?: true
        val osdClockEnabled = prefs[store.osdClockEnabledKey] ?: true
            val skipIntroEnabled = prefs[store.skipIntroEnabledKey] ?: true
            val parentalGuideEnabled = prefs[store.parentalGuideEnabledKey] ?: true
            // Entries that fromStoredValue cannot map are dropped rather than failing the whole
            // read. toSet also collapses duplicates.
            val autoSkipSegmentTypes = prefs[store.autoSkipSegmentTypesKey]
                ?.mapNotNull(AutoSkipSegmentType::fromStoredValue)
                ?.toSet()
                ?: emptySet()
            val dv5ToDv81Enabled = prefs[store.dv5ToDv81EnabledKey] ?: false
            val dv7ToDv81PreserveMappingEnabled = prefs[store.dv7ToDv81PreserveMappingEnabledKey] ?: false
            // The current key wins whenever it is present, even if the legacy boolean is also
            // stored. Only when it is absent does a legacy true map to HDR10_BASE_LAYER, and
            // anything else gives AUTO.
            val dv7HandlingMode = when {
                prefs[store.dv7HandlingModeKey] != null -> Dv7HandlingMode.fromStoredString(prefs[store.dv7HandlingModeKey])
                prefs[store.legacyMapDv7ToHevcKey] == true -> Dv7HandlingMode.HDR10_BASE_LAYER
                else -> Dv7HandlingMode.AUTO
            }
            // The default -1 sits inside the clamp range -1..4. A stored 7 becomes 4 and a stored
            // -5 becomes -1.
            val dv7LibdoviModeOverride = (prefs[store.dv7LibdoviModeOverrideKey] ?: -1).coerceIn(-1, 4)
            val stripHdr10PlusSei = prefs[store.stripHdr10PlusSeiKey] ?: false
            val exoChaptersEnabled = prefs[store.exoChaptersEnabledKey] ?: false
            val mpvHi10pGnextSoftwareFallbackEnabled =
                prefs[store.mpvHi10pGnextSoftwareFallbackEnabledKey] ?: false
            val mpvHardwareDecodeMode = store.parseMpvHardwareDecodeMode(
                prefs[store.mpvHardwareDecodeModeKey]
            )
            // A stored name that fails to parse also drops through to the legacy boolean, not
            // straight to OFF. With an invalid name and legacy true, the result is START_STOP.
            val frameRateMatchingMode = prefs[store.frameRateMatchingModeKey]
                ?.let { runCatching { FrameRateMatchingMode.valueOf(it) }.getOrNull() }
                ?: if (prefs[store.frameRateMatchingKey] == true) {
                    FrameRateMatchingMode.START_STOP
                } else {
                    FrameRateMatchingMode.OFF
                }
            val resolutionMatchingEnabled = prefs[store.resolutionMatchingEnabledKey] ?: false
            // An unknown or missing mode name falls back to MANUAL, and the source below falls
            // back to ALL_SOURCES in the same way.
            val streamAutoPlayMode = prefs[store.streamAutoPlayModeKey]
                ?.let { runCatching { StreamAutoPlayMode.valueOf(it) }.getOrNull() }
                ?: StreamAutoPlayMode.MANUAL
            val streamAutoPlaySource = prefs[store.streamAutoPlaySourceKey]
                ?.let { runCatching { StreamAutoPlaySource.valueOf(it) }.getOrNull() }
                ?: StreamAutoPlaySource.ALL_SOURCES
            // Missing selection sets become empty sets, so consumers never see null here.
            val streamAutoPlaySelectedAddons = prefs[store.streamAutoPlaySelectedAddonsKey]
                ?: emptySet()
            val streamAutoPlaySelectedPlugins = prefs[store.streamAutoPlaySelectedPluginsKey]
                ?: emptySet()
            // An absent pattern is the empty string rather than null.
            val streamAutoPlayRegex = prefs[store.streamAutoPlayRegexKey] ?: ""
            val postPlayRecommendationsEnabled = prefs[store.postPlayRecommendationsEnabledKey] ?: true
            // Default 96, clamped to 80..100, so a stored 75 becomes 80.
            val postPlayMovieThresholdPercent = (prefs[store.postPlayMovieThresholdPercentKey] ?: 96)
                .coerceIn(80, 100)
            val streamAutoPlayNextEpisodeEnabled = prefs[store.streamAutoPlayNextEpisodeEnabledKey] ?: false
            val streamAutoPlayNextEpisodeFallbackEnabled =
                prefs[store.streamAutoPlayNextEpisodeFallbackEnabledKey] ?: true
            val streamAutoPlayPreferBingeGroupForNextEpisode =
                prefs[store.streamAutoPlayPreferBingeGroupForNextEpisodeKey] ?: true
            val streamAutoPlayReuseBingeGroup =
                prefs[store.streamAutoPlayReuseBingeGroupKey] ?: false
            // The raw nullable value goes to the migration helper, which decides both the default
            // and how any legacy value is mapped.
            val streamAutoPlayTimeoutSeconds = PlayerSettings.applyLegacyTimeoutSentinelMigration(
                prefs[store.streamAutoPlayTimeoutSecondsKey]
            )
            val preloadNextEpisodeSources = prefs[store.preloadNextEpisodeSourcesKey] ?: false
            val stillWatchingEnabled = prefs[store.stillWatchingEnabledKey] ?: false
            // Only a stored value is clamped to 2..6, so 10 becomes 6 and 1 becomes 2. An absent
            // key gives 3.
            val stillWatchingEpisodeThreshold = prefs[store.stillWatchingEpisodeThresholdKey]
                ?.coerceIn(2, 6)
                ?: 3
            val nextEpisodeThresholdMode = prefs[store.nextEpisodeThresholdModeKey]
                ?.let { runCatching { NextEpisodeThresholdMode.valueOf(it) }.getOrNull() }
                ?: NextEpisodeThresholdMode.PERCENTAGE
            // Reads the float key first, then the deprecated legacy key converted to Float, then
            // 99. The result goes to normalizeHalfStep with bounds 97 and 100.
            @Suppress("DEPRECATION")
            val nextEpisodeThresholdPercent = store.normalizeHalfStep(
                prefs[store.nextEpisodeThresholdPercentKey]
                    ?: prefs[store.nextEpisodeThresholdPercentLegacyKey]?.toFloat()
                    ?: 99f,
                97f,
                100f,
            )
            // Same lookup order as the percentage above: current key, legacy key as Float, then 2.
            // The result is normalized with bounds 0 and 3.5.
            @Suppress("DEPRECATION")
            val nextEpisodeThresholdMinutesBeforeEnd = store.normalizeHalfStep(
                prefs[store.nextEpisodeThresholdMinutesBeforeEndKey]
                    ?: prefs[store.nextEpisodeThresholdMinutesBeforeEndLegacyKey]?.toFloat()
                    ?: 2f,
                0f,
                3.5f,
            )
            val streamReuseLastLinkEnabled = prefs[store.streamReuseLastLinkEnabledKey] ?: false
            // Default 24 hours, clamped to 1..168. A stored 0 becomes 1 and a stored 500 becomes
            // 168.
            val streamReuseLastLinkCacheHours = (prefs[store.streamReuseLastLinkCacheHoursKey] ?: 24)
                .coerceIn(1, 168)
            val externalPlayerForwardSubtitles =
                prefs[store.externalPlayerForwardSubtitlesKey] ?: false
            val externalPlayerSendSkipSegments =
                prefs[store.externalPlayerSendSkipSegmentsKey] ?: false
            val subtitleOrganizationMode = store.parseSubtitleOrganizationMode(
                prefs[store.subtitleOrganizationModeKey]
            )
            val vodCacheEnabled = prefs[store.vodCacheEnabledKey] ?: false
            // The default comes from PlayerSettings.DEFAULT_VOD_CACHE_SIZE_MODE, so it stays in
            // step with the model's own default.
            val vodCacheSizeMode = prefs[store.vodCacheSizeModeKey]
                ?.let { runCatching { VodCacheSizeMode.valueOf(it) }.getOrNull() }
                ?: PlayerSettings.DEFAULT_VOD_CACHE_SIZE_MODE
            // Default 500, clamped to 100..65536. A stored 50 becomes 100.
            val vodCacheSizeMb = (prefs[store.vodCacheSizeMbKey] ?: 500).coerceIn(100, 65536)
            // These buffering and network flags are read independently and default to false. No
            // flag here depends on another.
            val useParallelConnections = prefs[store.useParallelConnectionsKey] ?: false
            val bufferEngineEnabled = prefs[store.bufferEngineEnabledKey] ?: false
            val parallelNetworkEnabled = prefs[store.parallelNetworkEnabledKey] ?: false
            val allowLargeTargetBuffer = prefs[store.allowLargeTargetBufferKey] ?: false
            val bufferBudgetManaged = prefs[store.bufferBudgetManagedKey] ?: false
            // Receives the whole snapshot rather than a single key, and its result caps the
            // connection count below.
            val nativeMemoryActive = store.isNativeMemoryActive(prefs)
            val parallelMaxLimit = if (nativeMemoryActive) 16 else 4
            // The clamp's upper bound depends on native memory. A stored 8 stays 8 when it is
            // active and becomes 4 when it is not, and a stored 1 always becomes 2.
            val parallelConnectionCount = (prefs[store.parallelConnectionCountKey] ?: 2)
                .coerceIn(2, parallelMaxLimit)
            // The KB key wins and is clamped to 256..131072. Without it, the MB value (default 16)
            // is clamped to 8..128 before multiplying by 1024. No keys gives 16384, and a stored
            // MB of 200 gives 131072.
            val parallelChunkSizeKb = prefs[store.parallelChunkSizeKbKey]
                ?.coerceIn(256, 131072)
                ?: (prefs[store.parallelChunkSizeMbKey] ?: 16).coerceIn(8, 128) * 1024
            val enableBufferLogs = prefs[store.enableBufferLogsKey] ?: false
            // Clamped to 0..4, so any stored value outside that range is pulled to the nearest
            // end.
            val resizeMode = (prefs[store.resizeModeKey] ?: 0).coerceIn(0, 4)
            val enableHttp2 = prefs[store.enableHttp2Key] ?: false
            // A stored true counts only on API level 26 (Build.VERSION_CODES.O) or later. On older
            // devices the result is false regardless of the preference.
            val sysalinPerformanceModeEnabled = (prefs[store.sysalinPerformanceModeEnabledKey] ?: false) &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

            // Resolves the primary language from both the primary and the secondary raw values,
            // and also reports whether the system default was chosen.
            val resolvedSubtitleLanguage = store.resolveSubtitlePreferredLanguage(
                prefs[store.subtitlePreferredLanguageKey],
                prefs[store.subtitleSecondaryLanguageKey],
            )
            // The secondary language is normalized and dropped when it equals "forced". Forced
            // subtitles turn on when the explicit flag is true or either language normalizes to
            // "forced". Size, offset and outline width are taken as stored without clamping, and
            // colors are ARGB ints from Compose Color.toArgb.
            val subtitleSettings = SubtitleStyleSettings(
                preferredLanguage = resolvedSubtitleLanguage.languageCode,
                systemDefaultLanguageSelected = resolvedSubtitleLanguage.isSystemDefault,
                secondaryPreferredLanguage = prefs[store.subtitleSecondaryLanguageKey]
                    ?.let(store::normalizeSelectableLanguageCode)
                    ?.takeIf { it != "forced" },
                forcedSubtitlesEnabled = prefs[store.subtitleUseForcedSubtitlesKey] == true ||
                    prefs[store.subtitlePreferredLanguageKey]?.let(store::normalizeSelectableLanguageCode) ==
                    "forced" ||
                    prefs[store.subtitleSecondaryLanguageKey]?.let(store::normalizeSelectableLanguageCode) ==
                    "forced",
                showOnlyPreferredLanguages = prefs[store.subtitleShowOnlyPreferredLanguagesKey] ?: false,
                stripSdhCues = prefs[store.subtitleStripSdhKey] ?: false,
                size = prefs[store.subtitleSizeKey] ?: 100,
                verticalOffset = prefs[store.subtitleVerticalOffsetKey] ?: 5,
                bold = prefs[store.subtitleBoldKey] ?: false,
                textColor = prefs[store.subtitleTextColorKey] ?: Color.White.toArgb(),
                backgroundColor = prefs[store.subtitleBackgroundColorKey]
                    ?: Color.Transparent.toArgb(),
                outlineEnabled = prefs[store.subtitleOutlineEnabledKey] ?: true,
                outlineColor = prefs[store.subtitleOutlineColorKey] ?: Color.Black.toArgb(),
                outlineWidth = prefs[store.subtitleOutlineWidthKey] ?: 2,
                hdrStyleEnabled = prefs[store.subtitleHdrStyleEnabledKey] ?: false,
                hdrTextColor = prefs[store.subtitleHdrTextColorKey] ?: Color.White.toArgb(),
                hdrBrightness = prefs[store.subtitleHdrBrightnessKey] ?: 40
            )

            // Only targetBufferSizeMb has a floor: a stored -5 becomes 0. The millisecond
            // durations are passed through as stored, with no check that min is below max.
            val bufferSettings = BufferSettings(
                minBufferMs = prefs[store.minBufferMsKey] ?: 15_000,
                maxBufferMs = prefs[store.maxBufferMsKey] ?: 45_000,
                bufferForPlaybackMs = prefs[store.bufferForPlaybackMsKey] ?: 5_000,
                bufferForPlaybackAfterRebufferMs = prefs[store.bufferForPlaybackAfterRebufferMsKey] ?: 3_000,
                targetBufferSizeMb = prefs[store.targetBufferSizeMbKey]?.coerceAtLeast(0) ?: 50,
                backBufferDurationMs = prefs[store.backBufferDurationMsKey] ?: 0,
                retainBackBufferFromKeyframe = prefs[store.retainBackBufferFromKeyframeKey] ?: false
            )

            // Assembles the final value from the locals decoded above. The argument order in this
            // call does not matter because every argument is named.
            PlayerSettings(
                playerPreference = player,
                internalPlayerEngine = internalEngine,
                autoSwitchInternalPlayerOnError = autoSwitchInternalPlayerOnError,
                useLibass = useLibass,
                libassRenderType = libassRenderType,
                subtitleStyle = subtitleSettings,
                bufferSettings = bufferSettings,
                decoderPriority = decoderPriority,
                downmixEnabled = downmixEnabled,
                audioOutputChannels = audioOutputChannels,
                maintainOriginalAudioOnDownmix = maintainOriginalAudioOnDownmix,
                tunnelingEnabled = tunnelingEnabled,
                forceOpticalPassthrough = forceOpticalPassthrough,
                skipSilence = skipSilence,
                audioAmplificationDb = audioAmplificationDb,
                centerMixLevelDb = centerMixLevelDb,
                persistAudioAmplification = persistAudioAmplification,
                rememberAudioDelayPerDevice = rememberAudioDelayPerDevice,
                preferredAudioLanguage = preferredAudioLanguage,
                secondaryPreferredAudioLanguage = secondaryPreferredAudioLanguage,
                loadingOverlayEnabled = loadingOverlayEnabled,
                showPlayerLoadingStatus = showPlayerLoadingStatus,
                playbackIssueReportsEnabled = playbackIssueReportsEnabled,
                pauseOverlayEnabled = pauseOverlayEnabled,
                osdClockEnabled = osdClockEnabled,
                skipIntroEnabled = skipIntroEnabled,
                parentalGuideEnabled = parentalGuideEnabled,
                autoSkipSegmentTypes = autoSkipSegmentTypes,
                dv5ToDv81Enabled = dv5ToDv81Enabled,
                dv7ToDv81PreserveMappingEnabled = dv7ToDv81PreserveMappingEnabled,
                dv7HandlingMode = dv7HandlingMode,
                dv7LibdoviModeOverride = dv7LibdoviModeOverride,
                stripHdr10PlusSei = stripHdr10PlusSei,
                exoChaptersEnabled = exoChaptersEnabled,
                mpvHi10pGnextSoftwareFallbackEnabled = mpvHi10pGnextSoftwareFallbackEnabled,
                mpvHardwareDecodeMode = mpvHardwareDecodeMode,
                frameRateMatchingMode = frameRateMatchingMode,
                resolutionMatchingEnabled = resolutionMatchingEnabled,
                streamAutoPlayMode = streamAutoPlayMode,
                streamAutoPlaySource = streamAutoPlaySource,
                streamAutoPlaySelectedAddons = streamAutoPlaySelectedAddons,
                streamAutoPlaySelectedPlugins = streamAutoPlaySelectedPlugins,
                streamAutoPlayRegex = streamAutoPlayRegex,
                postPlayRecommendationsEnabled = postPlayRecommendationsEnabled,
                postPlayMovieThresholdPercent = postPlayMovieThresholdPercent,
                streamAutoPlayNextEpisodeEnabled = streamAutoPlayNextEpisodeEnabled,
                streamAutoPlayNextEpisodeFallbackEnabled = streamAutoPlayNextEpisodeFallbackEnabled,
                streamAutoPlayPreferBingeGroupForNextEpisode = streamAutoPlayPreferBingeGroupForNextEpisode,
                streamAutoPlayReuseBingeGroup = streamAutoPlayReuseBingeGroup,
                streamAutoPlayTimeoutSeconds = streamAutoPlayTimeoutSeconds,
                preloadNextEpisodeSources = preloadNextEpisodeSources,
                stillWatchingEnabled = stillWatchingEnabled,
                stillWatchingEpisodeThreshold = stillWatchingEpisodeThreshold,
                nextEpisodeThresholdMode = nextEpisodeThresholdMode,
                nextEpisodeThresholdPercent = nextEpisodeThresholdPercent,
                nextEpisodeThresholdMinutesBeforeEnd = nextEpisodeThresholdMinutesBeforeEnd,
                streamReuseLastLinkEnabled = streamReuseLastLinkEnabled,
                streamReuseLastLinkCacheHours = streamReuseLastLinkCacheHours,
                externalPlayerForwardSubtitles = externalPlayerForwardSubtitles,
                externalPlayerSendSkipSegments = externalPlayerSendSkipSegments,
                subtitleOrganizationMode = subtitleOrganizationMode,
                bufferEngineEnabled = bufferEngineEnabled,
                parallelNetworkEnabled = parallelNetworkEnabled,
                bufferBudgetManaged = bufferBudgetManaged,
                allowLargeTargetBuffer = allowLargeTargetBuffer,
                vodCacheEnabled = vodCacheEnabled,
                vodCacheSizeMode = vodCacheSizeMode,
                vodCacheSizeMb = vodCacheSizeMb,
                useParallelConnections = useParallelConnections,
                parallelConnectionCount = parallelConnectionCount,
                parallelChunkSizeKb = parallelChunkSizeKb,
                enableHttp2 = enableHttp2,
                enableBufferLogs = enableBufferLogs,
                resizeMode = resizeMode,
                sysalinPerformanceModeEnabled = sysalinPerformanceModeEnabled,
            )
        } catch (e: ClassCastException) {
            // The warning keeps the exception so the failing read can be found in logs.
            Log.w("PlayerSettingsDataStore", "Corrupt preference value, using defaults", e)
            // The whole snapshot falls back to defaults, not just the value that failed to decode.
            PlayerSettings()
        }
        // Emission sits outside the try, so a ClassCastException thrown by downstream is not
        // swallowed by the fallback above.
        downstream.emit(playerSettings)
    }
}
