package com.sysalin.tv.ui.screens.player

import com.sysalin.tv.core.streams.CompiledStreamBadgeFilter
import com.sysalin.tv.core.streams.StreamBadgePlacement
import com.sysalin.tv.data.local.FrameRateMatchingMode
import com.sysalin.tv.data.local.InternalPlayerEngine
import com.sysalin.tv.data.local.SubtitleStyleSettings
import com.sysalin.tv.data.repository.SkipInterval
import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.domain.model.Subtitle
import com.sysalin.tv.domain.model.Video

/** What the player screen shows; position and duration live in [PlaybackTimelineState]. */
data class PlayerUiState(
    val title: String = "",
    val currentStreamName: String? = null,
    val isPlaying: Boolean = false,
    val isBuffering: Boolean = true,
    val showControls: Boolean = true,
    val pendingSeekPosition: Long? = null,
    val playbackSpeed: Float = 1f,
    val audioTracks: List<TrackInfo> = emptyList(),
    val subtitleTracks: List<TrackInfo> = emptyList(),
    val addonSubtitles: List<Subtitle> = emptyList(),
    val selectedAddonSubtitle: Subtitle? = null,
    val error: String? = null,
    /** The episode after this one, once the title's episode list is known (series only). */
    val nextEpisode: NextEpisodeInfo? = null,
    /** The end prompt for [nextEpisode] is due (threshold reached or playback ended). */
    val showNextEpisodeCard: Boolean = false,
    /** The intro/recap/outro segment playing now, for the skip button. */
    val activeSkipInterval: SkipInterval? = null,
    /** The display refresh-rate matching chosen in the settings. */
    val frameRateMatchingMode: FrameRateMatchingMode = FrameRateMatchingMode.OFF,
    /** A frame-rate probe of the stream is running. */
    val isFrameRateProbing: Boolean = false,
    /** The video's frame rate snapped to a standard rate (0 while unknown), as read ([detectedFrameRateRaw]) and where from. */
    val detectedFrameRate: Float = 0f,
    val detectedFrameRateRaw: Float = 0f,
    val detectedFrameRateSource: FrameRateSource? = null,
    /** The bars around a video that doesn't fill the screen are left transparent (device setting). */
    val transparentLetterbox: Boolean = false,
    /** The subtitle look of the settings. */
    val subtitleStyle: SubtitleStyleSettings = SubtitleStyleSettings(),
    /** Tunneled playback is on (the settings ask for it and no downmix rules it out). */
    val isTunnelingActive: Boolean = false,
    /** The aspect mode of the settings: the video resize mode index (fit, fixed width, fixed height, fill, zoom). */
    val resizeMode: Int = 0,
    /** The sources panel: the title's streams from the addons, the addon shown (all for null), loading and failure. */
    val sourceStreams: List<Stream> = emptyList(),
    val sourceSelectedAddonFilter: String? = null,
    val isLoadingSourceStreams: Boolean = false,
    val sourceStreamsError: String? = null,
    /** The episodes panel: the series' episodes, and the streams of the one picked there (with their addon filter). */
    val episodes: List<Video> = emptyList(),
    val episodeStreamsVideo: Video? = null,
    val episodeStreams: List<Stream> = emptyList(),
    val episodeSelectedAddonFilter: String? = null,
    val isLoadingEpisodeStreams: Boolean = false,
    val episodeStreamsError: String? = null,
    /** The pause overlay shows over the paused video (a while after the user paused). */
    val showPauseOverlay: Boolean = false,
    /** What plays: the title's type, and the episode (null for a movie). */
    val contentType: String? = null,
    val currentVideoId: String? = null,
    val currentSeason: Int? = null,
    val currentEpisode: Int? = null,
    /** The look-up of the episode after this one has finished (whether it found one or not). */
    val isNextEpisodeMetadataResolved: Boolean = false,
    /** The end of the episode runs into auto-play or the "still watching" question (not entered by this build). */
    val postPlayMode: PostPlayMode? = null,
    /** Playback reached the end of the stream. */
    val playbackEnded: Boolean = false,
    /** The loading overlay covers the player until the stream's first frame shows (when the settings have it). */
    val showLoadingOverlay: Boolean = true,
    /** The title's description from its meta, once looked up. */
    val description: String? = null,
    /** The stream comes from the user's media server (not played by this build's controller). */
    val isServerStream: Boolean = false,
    /** The panels and dialogs over the video; at most one of them shows. */
    val showAudioOverlay: Boolean = false,
    val showSubtitleOverlay: Boolean = false,
    val showSubtitleStylePanel: Boolean = false,
    val showSubtitleDelayOverlay: Boolean = false,
    val showSpeedDialog: Boolean = false,
    val showMoreDialog: Boolean = false,
    val showSourcesPanel: Boolean = false,
    val showEpisodesPanel: Boolean = false,
    val showPartyPanel: Boolean = false,
    val showPartyLeaveConfirm: Boolean = false,
    /** The controls' drop-down menu that is open (none in this build's controls). */
    val openMenu: String? = null,
    /** A short note at the top of the video: the stream source or a watch-party message, or the aspect mode. */
    val showStreamSourceIndicator: Boolean = false,
    val streamSourceIndicatorText: String? = null,
    val showAspectRatioIndicator: Boolean = false,
    /** The stream rows' badge settings: file size, addon logo, where the badges go, the user's badge rules (when on for the player). */
    val showFileSizeBadges: Boolean = true,
    val showAddonLogo: Boolean = true,
    val badgePlacement: StreamBadgePlacement = StreamBadgePlacement.BOTTOM,
    val compiledBadgeRules: List<CompiledStreamBadgeFilter> = emptyList(),
    /** Watch party: this member sits behind the room's timeline, by about [partyBehindMs]. */
    val partyBehind: Boolean = false,
    val partyBehindMs: Long? = null,
    /** The stream link playing now (set as each stream starts). */
    val currentStreamUrl: String? = null,
    /** The internal player engine of the settings (this build plays through ExoPlayer only). */
    val internalPlayerEngine: InternalPlayerEngine = InternalPlayerEngine.EXOPLAYER,
) {
    /** The badge rules matched against the playing stream's formats: the player's rules ([compiledBadgeRules]). */
    val playerBadgeFilters: List<CompiledStreamBadgeFilter> get() = compiledBadgeRules
}
