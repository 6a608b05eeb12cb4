/*
 * Describes one profile's player configuration as an immutable value, together with two derived
 * audio flags and a helper for the stored auto-play timeout. The derived getters form a chain.
 * Forcing optical passthrough turns the effective downmix off, and only an effective downmix can
 * turn tunneling off. So with passthrough forced, tunneling follows its own flag again. The raw
 * flags may hold a combination that cannot take effect together, and the effective getters give
 * the resolved pair. The companion's timeout constants are shared by the field default and the
 * migration helper.
 */
package com.sysalin.tv.data.local

/**
 * Player settings of one profile, as PlayerSettingsDataStore reads them; every default here is the
 * value used when its key was never stored.
 */
data class PlayerSettings(
    val playerPreference: PlayerPreference = PlayerPreference.INTERNAL,
    val internalPlayerEngine: InternalPlayerEngine = InternalPlayerEngine.EXOPLAYER,
    val autoSwitchInternalPlayerOnError: Boolean = false,
    val useLibass: Boolean = false,
    val libassRenderType: LibassRenderType = LibassRenderType.OVERLAY_OPEN_GL,
    val subtitleStyle: SubtitleStyleSettings = SubtitleStyleSettings(),
    val bufferSettings: BufferSettings = BufferSettings(),
    val decoderPriority: Int = 1,
    val downmixEnabled: Boolean = false,
    val audioOutputChannels: AudioOutputChannels = AudioOutputChannels.DEFAULT,
    val maintainOriginalAudioOnDownmix: Boolean = true,
    val tunnelingEnabled: Boolean = false,
    val forceOpticalPassthrough: Boolean = false,
    val skipSilence: Boolean = false,
    val audioAmplificationDb: Int = 0,
    val centerMixLevelDb: Int = 0,
    val persistAudioAmplification: Boolean = false,
    val rememberAudioDelayPerDevice: Boolean = true,
    val preferredAudioLanguage: String = "device",
    val secondaryPreferredAudioLanguage: String? = null,
    val loadingOverlayEnabled: Boolean = true,
    val showPlayerLoadingStatus: Boolean = true,
    val playbackIssueReportsEnabled: Boolean = false,
    val pauseOverlayEnabled: Boolean = true,
    val osdClockEnabled: Boolean = true,
    val skipIntroEnabled: Boolean = true,
    val parentalGuideEnabled: Boolean = true,
    val autoSkipSegmentTypes: Set<AutoSkipSegmentType> = emptySet(),
    val dv5ToDv81Enabled: Boolean = false,
    val dv7ToDv81PreserveMappingEnabled: Boolean = false,
    val dv7HandlingMode: Dv7HandlingMode = Dv7HandlingMode.AUTO,
    val dv7LibdoviModeOverride: Int = -1,
    val stripHdr10PlusSei: Boolean = false,
    val exoChaptersEnabled: Boolean = false,
    val mpvHi10pGnextSoftwareFallbackEnabled: Boolean = false,
    val mpvHardwareDecodeMode: MpvHardwareDecodeMode = MpvHardwareDecodeMode.AUTO,
    val frameRateMatchingMode: FrameRateMatchingMode = FrameRateMatchingMode.OFF,
    val resolutionMatchingEnabled: Boolean = false,
    val streamAutoPlayMode: StreamAutoPlayMode = StreamAutoPlayMode.MANUAL,
    val streamAutoPlaySource: StreamAutoPlaySource = StreamAutoPlaySource.ALL_SOURCES,
    val streamAutoPlaySelectedAddons: Set<String> = emptySet(),
    val streamAutoPlaySelectedPlugins: Set<String> = emptySet(),
    val streamAutoPlayRegex: String = "",
    val postPlayRecommendationsEnabled: Boolean = true,
    val postPlayMovieThresholdPercent: Int = 96,
    val streamAutoPlayNextEpisodeEnabled: Boolean = false,
    val streamAutoPlayNextEpisodeFallbackEnabled: Boolean = true,
    val streamAutoPlayPreferBingeGroupForNextEpisode: Boolean = true,
    val streamAutoPlayReuseBingeGroup: Boolean = false,
    val streamAutoPlayTimeoutSeconds: Int = DEFAULT_STREAM_AUTO_PLAY_TIMEOUT_SECONDS,
    val preloadNextEpisodeSources: Boolean = false,
    val stillWatchingEnabled: Boolean = false,
    val stillWatchingEpisodeThreshold: Int = 3,
    val nextEpisodeThresholdMode: NextEpisodeThresholdMode = NextEpisodeThresholdMode.PERCENTAGE,
    val nextEpisodeThresholdPercent: Float = 99f,
    val nextEpisodeThresholdMinutesBeforeEnd: Float = 2f,
    val streamReuseLastLinkEnabled: Boolean = false,
    val streamReuseLastLinkCacheHours: Int = 24,
    val externalPlayerForwardSubtitles: Boolean = false,
    val externalPlayerSendSkipSegments: Boolean = false,
    val subtitleOrganizationMode: SubtitleOrganizationMode = SubtitleOrganizationMode.NONE,
    val bufferEngineEnabled: Boolean = false,
    val parallelNetworkEnabled: Boolean = false,
    val bufferBudgetManaged: Boolean = false,
    val allowLargeTargetBuffer: Boolean = false,
    val vodCacheEnabled: Boolean = false,
    val vodCacheSizeMode: VodCacheSizeMode = DEFAULT_VOD_CACHE_SIZE_MODE,
    val vodCacheSizeMb: Int = 500,
    val useParallelConnections: Boolean = false,
    val parallelConnectionCount: Int = 2,
    val parallelChunkSizeKb: Int = 16 * 1024,
    val enableHttp2: Boolean = false,
    val enableBufferLogs: Boolean = false,
    val resizeMode: Int = 0,
    val sysalinPerformanceModeEnabled: Boolean = false,
) {
    /** Optical passthrough hands the bitstream on undecoded, so nothing can be downmixed then. */
    val effectiveDownmixEnabled: Boolean
        get() = downmixEnabled && !forceOpticalPassthrough

    /** Tunneled playback bypasses the audio processors a downmix needs, so the two exclude each other. */
    val effectiveTunnelingEnabled: Boolean
        get() = tunnelingEnabled && !effectiveDownmixEnabled

    companion object {
        /**
         * The cache size mode default is a val because an enum instance is not a compile-time
         * constant; the two timeout values below feed both the field default and
         * applyLegacyTimeoutSentinelMigration.
         */
        val DEFAULT_VOD_CACHE_SIZE_MODE = VodCacheSizeMode.AUTO
        const val DEFAULT_STREAM_AUTO_PLAY_TIMEOUT_SECONDS = 3
        /**
         * This is the highest real timeout, and any stored value above it is taken as the no-limit
         * marker, so raising this bound changes which stored values read as no limit.
         */
        const val MAX_STREAM_AUTO_PLAY_TIMEOUT_SECONDS = 10

        /**
         * Older versions stored "wait without limit" as the slider's end value plus one; that
         * sentinel now reads as 0 (no timeout). A missing value gives the default.
         */
        fun applyLegacyTimeoutSentinelMigration(stored: Int?): Int = when {
            // A key that was never written yields the 3-second default rather than 0, which would
            // mean no timeout.
            stored == null -> DEFAULT_STREAM_AUTO_PLAY_TIMEOUT_SECONDS
            // With the bound at 10, a stored 11 becomes 0 and a stored 10 stays 10; the else
            // branch also turns negatives such as -2 into 0, so every result lies in 0..10.
            stored > MAX_STREAM_AUTO_PLAY_TIMEOUT_SECONDS -> 0
            else -> stored.coerceAtLeast(0)
        }
    }
}
