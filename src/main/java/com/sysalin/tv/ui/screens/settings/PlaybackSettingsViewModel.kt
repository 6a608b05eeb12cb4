/*
 * Exposes playback settings as flows taken straight from their sources and forwards each edit to
 * the store that owns the value. Data moves one way. The page collects playerSettings,
 * transparentLetterbox, torrentSettingsFlow and the two torrent StateFlows. A user action calls a
 * suspend setter that writes to playerSettingsDataStore, deviceLocalPlayerPreferences or
 * torrentSettings. The view model holds no state or cache of its own, so no call order is needed.
 * Every setter suspends, though, and must be launched from a coroutine; only clearTorrentCache
 * hands back a result.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.lifecycle.ViewModel
import com.sysalin.tv.core.plugin.PluginManager
import com.sysalin.tv.core.torrent.TorrentCacheClearResult
import com.sysalin.tv.core.torrent.TorrentCacheState
import com.sysalin.tv.core.torrent.TorrentService
import com.sysalin.tv.core.torrent.TorrentSettings
import com.sysalin.tv.core.torrent.TorrentSettingsData
import com.sysalin.tv.core.torrent.TorrentState
import com.sysalin.tv.data.local.AudioOutputChannels
import com.sysalin.tv.data.local.DeviceLocalPlayerPreferences
import com.sysalin.tv.data.local.Dv7HandlingMode
import com.sysalin.tv.data.local.FrameRateMatchingMode
import com.sysalin.tv.data.local.LibassRenderType
import com.sysalin.tv.data.local.MpvHardwareDecodeMode
import com.sysalin.tv.data.local.NextEpisodeThresholdMode
import com.sysalin.tv.data.local.PlayerSettings
import com.sysalin.tv.data.local.PlayerSettingsDataStore
import com.sysalin.tv.data.local.StreamAutoPlayMode
import com.sysalin.tv.data.local.StreamAutoPlaySource
import com.sysalin.tv.data.local.TrailerSettingsDataStore
import com.sysalin.tv.data.local.VodCacheSizeMode
import com.sysalin.tv.domain.repository.AddonRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map

/**
 * The playback settings page: the active profile's player settings, the device's letterbox choice,
 * the torrent engine's settings and cache, and the addon and plugin names the auto-play source
 * pickers list. Every setter writes through to its store; the flows pick the change up.
 */
class PlaybackSettingsViewModel(
    private val playerSettingsDataStore: PlayerSettingsDataStore,
    private val deviceLocalPlayerPreferences: DeviceLocalPlayerPreferences,
    trailerSettingsDataStore: TrailerSettingsDataStore,
    addonRepository: AddonRepository,
    pluginManager: PluginManager,
    private val torrentSettings: TorrentSettings,
    private val torrentService: TorrentService,
) : ViewModel() {

    /**
     * The store's flow is handed out as-is, so what collectors see, including when and how often
     * it emits, is decided by playerSettingsDataStore alone.
     */
    val playerSettings: Flow<PlayerSettings> = playerSettingsDataStore.playerSettings

    /**
     * Read from deviceLocalPlayerPreferences rather than playerSettingsDataStore. Its only writer
     * here is setTransparentLetterbox.
     */
    val transparentLetterbox: Flow<Boolean> = deviceLocalPlayerPreferences.transparentLetterbox

    /**
     * Named with a Flow suffix because the constructor property torrentSettings already takes the
     * plain name in this class, and Kotlin allows only one member of that name.
     */
    val torrentSettingsFlow: Flow<TorrentSettingsData> = torrentSettings.settings

    /**
     * A StateFlow always holds a current value, so the page can read it without waiting for a
     * first emission. It comes from the same torrentService that clearTorrentCache calls.
     */
    val torrentCacheState: StateFlow<TorrentCacheState> = torrentService.cacheState

    /**
     * Also a StateFlow from torrentService, separate from the cache state, so engine state and
     * cache state can change independently.
     */
    val torrentState: StateFlow<TorrentState> = torrentService.state

    /**
     * Names of the installed addons that are switched on, in installed order, as their streams carry them; an addon
     * installed twice (two configurations) under one name is listed once, the picker keys its rows by name.
     */
    val installedAddonNames: Flow<List<String>> =
        addonRepository.getInstalledAddons().map { addons -> addons.filter { it.isEnabled }.map { it.displayName }.distinct() }

    /** Names of the plugin scrapers that are switched on. */
    val enabledPluginNames: Flow<List<String>> =
        pluginManager.scrapers.map { scrapers -> scrapers.filter { it.enabled }.map { it.name }.distinct() }

    /**
     * Suspends until torrentService.clearCache returns and passes its TorrentCacheClearResult back
     * unchanged. The caller gets the outcome to report from that result, not from a flow.
     */
    suspend fun clearTorrentCache(): TorrentCacheClearResult = torrentService.clearCache()

    /**
     * The two torrent setters write through torrentSettings, so their effect shows up on
     * torrentSettingsFlow, not on playerSettings.
     */
    suspend fun setP2pEnabled(enabled: Boolean) = torrentSettings.setP2pEnabled(enabled)

    suspend fun setHideTorrentStats(hidden: Boolean) = torrentSettings.setHideTorrentStats(hidden)

    /**
     * Writes to the device-level preferences; this is the only setter here that goes to
     * deviceLocalPlayerPreferences.
     */
    suspend fun setTransparentLetterbox(enabled: Boolean) = deviceLocalPlayerPreferences.setTransparentLetterbox(enabled)

    /** Turns off both frame-rate and resolution matching (the display can't switch modes). */
    suspend fun disableAfrAndResolution() {
        // The two writes run one after the other. Resolution matching is switched off only after
        // the frame-rate write has returned. If the second call throws, the first write has
        // already been made and stays.
        playerSettingsDataStore.setFrameRateMatchingMode(FrameRateMatchingMode.OFF)
        playerSettingsDataStore.setResolutionMatchingEnabled(false)
    }

    /**
     * These two language setters accept null and pass it through unchanged.
     * setPreferredAudioLanguage and setSubtitlePreferredLanguage further down take a non-null
     * String.
     */
    suspend fun setSubtitleSecondaryLanguage(language: String?) = playerSettingsDataStore.setSubtitleSecondaryLanguage(language)
    suspend fun setSecondaryPreferredAudioLanguage(language: String?) = playerSettingsDataStore.setSecondaryPreferredAudioLanguage(language)
    /**
     * From here down, each setter forwards its argument to the same-named setter of
     * playerSettingsDataStore with no check, clamp or conversion. Any range limits or validation
     * belong to the store.
     */
    suspend fun setAllowLargeTargetBuffer(enabled: Boolean) = playerSettingsDataStore.setAllowLargeTargetBuffer(enabled)
    suspend fun setBufferBudgetManaged(enabled: Boolean) = playerSettingsDataStore.setBufferBudgetManaged(enabled)
    suspend fun setBufferEngineEnabled(enabled: Boolean) = playerSettingsDataStore.setBufferEngineEnabled(enabled)
    suspend fun setDownmixEnabled(enabled: Boolean) = playerSettingsDataStore.setDownmixEnabled(enabled)
    suspend fun setDv5ToDv81Enabled(enabled: Boolean) = playerSettingsDataStore.setDv5ToDv81Enabled(enabled)
    suspend fun setDv7ToDv81PreserveMappingEnabled(enabled: Boolean) = playerSettingsDataStore.setDv7ToDv81PreserveMappingEnabled(enabled)
    suspend fun setExoChaptersEnabled(enabled: Boolean) = playerSettingsDataStore.setExoChaptersEnabled(enabled)
    suspend fun setForceOpticalPassthrough(enabled: Boolean) = playerSettingsDataStore.setForceOpticalPassthrough(enabled)
    suspend fun setMaintainOriginalAudioOnDownmix(enabled: Boolean) = playerSettingsDataStore.setMaintainOriginalAudioOnDownmix(enabled)
    suspend fun setMpvHi10pGnextSoftwareFallbackEnabled(enabled: Boolean) = playerSettingsDataStore.setMpvHi10pGnextSoftwareFallbackEnabled(enabled)
    suspend fun setPostPlayRecommendationsEnabled(enabled: Boolean) = playerSettingsDataStore.setPostPlayRecommendationsEnabled(enabled)
    suspend fun setPreloadNextEpisodeSources(enabled: Boolean) = playerSettingsDataStore.setPreloadNextEpisodeSources(enabled)
    suspend fun setRememberAudioDelayPerDevice(enabled: Boolean) = playerSettingsDataStore.setRememberAudioDelayPerDevice(enabled)
    /**
     * Changes resolution matching alone. disableAfrAndResolution also switches frame-rate matching
     * off in the same call.
     */
    suspend fun setResolutionMatchingEnabled(enabled: Boolean) = playerSettingsDataStore.setResolutionMatchingEnabled(enabled)
    suspend fun setSkipSilence(enabled: Boolean) = playerSettingsDataStore.setSkipSilence(enabled)
    suspend fun setStillWatchingEnabled(enabled: Boolean) = playerSettingsDataStore.setStillWatchingEnabled(enabled)
    suspend fun setStreamAutoPlayNextEpisodeEnabled(enabled: Boolean) = playerSettingsDataStore.setStreamAutoPlayNextEpisodeEnabled(enabled)
    suspend fun setStreamAutoPlayNextEpisodeFallbackEnabled(enabled: Boolean) = playerSettingsDataStore.setStreamAutoPlayNextEpisodeFallbackEnabled(enabled)
    suspend fun setStreamAutoPlayPreferBingeGroupForNextEpisode(enabled: Boolean) = playerSettingsDataStore.setStreamAutoPlayPreferBingeGroupForNextEpisode(enabled)
    suspend fun setStreamAutoPlayReuseBingeGroup(enabled: Boolean) = playerSettingsDataStore.setStreamAutoPlayReuseBingeGroup(enabled)
    suspend fun setStreamReuseLastLinkEnabled(enabled: Boolean) = playerSettingsDataStore.setStreamReuseLastLinkEnabled(enabled)
    suspend fun setStripHdr10PlusSei(enabled: Boolean) = playerSettingsDataStore.setStripHdr10PlusSei(enabled)
    suspend fun setSubtitleBold(enabled: Boolean) = playerSettingsDataStore.setSubtitleBold(enabled)
    suspend fun setSubtitleHdrStyleEnabled(enabled: Boolean) = playerSettingsDataStore.setSubtitleHdrStyleEnabled(enabled)
    suspend fun setSubtitleOutlineEnabled(enabled: Boolean) = playerSettingsDataStore.setSubtitleOutlineEnabled(enabled)
    suspend fun setSubtitleShowOnlyPreferredLanguages(enabled: Boolean) = playerSettingsDataStore.setSubtitleShowOnlyPreferredLanguages(enabled)
    suspend fun setSubtitleStripSdh(enabled: Boolean) = playerSettingsDataStore.setSubtitleStripSdh(enabled)
    suspend fun setSysalinPerformanceModeEnabled(enabled: Boolean) = playerSettingsDataStore.setSysalinPerformanceModeEnabled(enabled)
    suspend fun setTunnelingEnabled(enabled: Boolean) = playerSettingsDataStore.setTunnelingEnabled(enabled)
    suspend fun setUseForcedSubtitles(enabled: Boolean) = playerSettingsDataStore.setUseForcedSubtitles(enabled)
    suspend fun setUseLibass(enabled: Boolean) = playerSettingsDataStore.setUseLibass(enabled)
    suspend fun setUseParallelConnections(enabled: Boolean) = playerSettingsDataStore.setUseParallelConnections(enabled)
    suspend fun setVodCacheEnabled(enabled: Boolean) = playerSettingsDataStore.setVodCacheEnabled(enabled)
    /**
     * The buffer durations are in milliseconds and each is written on its own. Nothing here keeps
     * them consistent with each other, for example min buffer at or below max buffer.
     */
    suspend fun setBufferBackBufferDurationMs(durationMs: Int) = playerSettingsDataStore.setBufferBackBufferDurationMs(durationMs)
    suspend fun setBufferForPlaybackAfterRebufferMs(durationMs: Int) = playerSettingsDataStore.setBufferForPlaybackAfterRebufferMs(durationMs)
    suspend fun setBufferForPlaybackMs(durationMs: Int) = playerSettingsDataStore.setBufferForPlaybackMs(durationMs)
    suspend fun setBufferMaxBufferMs(durationMs: Int) = playerSettingsDataStore.setBufferMaxBufferMs(durationMs)
    suspend fun setBufferMinBufferMs(durationMs: Int) = playerSettingsDataStore.setBufferMinBufferMs(durationMs)
    /**
     * The target buffer size is in megabytes, unlike the millisecond duration setters above it.
     */
    suspend fun setBufferTargetSizeMb(megabytes: Int) = playerSettingsDataStore.setBufferTargetSizeMb(megabytes)
    suspend fun setDecoderPriority(priority: Int) = playerSettingsDataStore.setDecoderPriority(priority)
    suspend fun setDv7LibdoviModeOverride(mode: Int) = playerSettingsDataStore.setDv7LibdoviModeOverride(mode)
    /**
     * The chunk size is in kilobytes; it goes with setUseParallelConnections and
     * setParallelConnectionCount.
     */
    suspend fun setParallelChunkSizeKb(kilobytes: Int) = playerSettingsDataStore.setParallelChunkSizeKb(kilobytes)
    suspend fun setParallelConnectionCount(count: Int) = playerSettingsDataStore.setParallelConnectionCount(count)
    suspend fun setPostPlayMovieThresholdPercent(percent: Int) = playerSettingsDataStore.setPostPlayMovieThresholdPercent(percent)
    suspend fun setStillWatchingEpisodeThreshold(episodes: Int) = playerSettingsDataStore.setStillWatchingEpisodeThreshold(episodes)
    suspend fun setStreamAutoPlayTimeoutSeconds(seconds: Int) = playerSettingsDataStore.setStreamAutoPlayTimeoutSeconds(seconds)
    suspend fun setStreamReuseLastLinkCacheHours(hours: Int) = playerSettingsDataStore.setStreamReuseLastLinkCacheHours(hours)
    /**
     * The colour setters take a plain Int. A packed colour literal whose top bit is set, such as
     * 0xFFFFFFFF, is a Long in Kotlin and needs .toInt() before it can be passed.
     */
    suspend fun setSubtitleBackgroundColor(argb: Int) = playerSettingsDataStore.setSubtitleBackgroundColor(argb)
    suspend fun setSubtitleHdrBrightness(brightness: Int) = playerSettingsDataStore.setSubtitleHdrBrightness(brightness)
    suspend fun setSubtitleHdrTextColor(argb: Int) = playerSettingsDataStore.setSubtitleHdrTextColor(argb)
    suspend fun setSubtitleOutlineColor(argb: Int) = playerSettingsDataStore.setSubtitleOutlineColor(argb)
    suspend fun setSubtitleSize(size: Int) = playerSettingsDataStore.setSubtitleSize(size)
    suspend fun setSubtitleTextColor(argb: Int) = playerSettingsDataStore.setSubtitleTextColor(argb)
    suspend fun setSubtitleVerticalOffset(offset: Int) = playerSettingsDataStore.setSubtitleVerticalOffset(offset)
    suspend fun setVodCacheSizeMb(megabytes: Int) = playerSettingsDataStore.setVodCacheSizeMb(megabytes)
    /**
     * The enum setters pass the chosen constant through; which constants a picker offers is up to
     * the page.
     */
    suspend fun setDv7HandlingMode(mode: Dv7HandlingMode) = playerSettingsDataStore.setDv7HandlingMode(mode)
    suspend fun setFrameRateMatchingMode(mode: FrameRateMatchingMode) = playerSettingsDataStore.setFrameRateMatchingMode(mode)
    suspend fun setLibassRenderType(mode: LibassRenderType) = playerSettingsDataStore.setLibassRenderType(mode)
    suspend fun setMpvHardwareDecodeMode(mode: MpvHardwareDecodeMode) = playerSettingsDataStore.setMpvHardwareDecodeMode(mode)
    suspend fun setNextEpisodeThresholdMode(mode: NextEpisodeThresholdMode) = playerSettingsDataStore.setNextEpisodeThresholdMode(mode)
    suspend fun setStreamAutoPlayMode(mode: StreamAutoPlayMode) = playerSettingsDataStore.setStreamAutoPlayMode(mode)
    suspend fun setStreamAutoPlaySource(mode: StreamAutoPlaySource) = playerSettingsDataStore.setStreamAutoPlaySource(mode)
    suspend fun setVodCacheSizeMode(mode: VodCacheSizeMode) = playerSettingsDataStore.setVodCacheSizeMode(mode)
    suspend fun setAudioOutputChannels(channels: AudioOutputChannels) = playerSettingsDataStore.setAudioOutputChannels(channels)
    /**
     * The threshold percent and the minutes-before-end value are Floats and are stored separately.
     * setNextEpisodeThresholdMode is the setter that chooses between the two modes.
     */
    suspend fun setNextEpisodeThresholdPercent(percent: Float) = playerSettingsDataStore.setNextEpisodeThresholdPercent(percent)
    suspend fun setNextEpisodeThresholdMinutesBeforeEnd(minutes: Float) = playerSettingsDataStore.setNextEpisodeThresholdMinutesBeforeEnd(minutes)
    /**
     * The pattern is stored as text and is not compiled here. A pattern that would not compile is
     * saved all the same.
     */
    suspend fun setStreamAutoPlayRegex(regex: String) = playerSettingsDataStore.setStreamAutoPlayRegex(regex)
    /**
     * The selections are sets of names of the kind listed by installedAddonNames and
     * enabledPluginNames. Because those lists are deduplicated, each name stands for one row.
     */
    suspend fun setStreamAutoPlaySelectedAddons(selected: Set<String>) = playerSettingsDataStore.setStreamAutoPlaySelectedAddons(selected)
    suspend fun setStreamAutoPlaySelectedPlugins(selected: Set<String>) = playerSettingsDataStore.setStreamAutoPlaySelectedPlugins(selected)
    suspend fun setPreferredAudioLanguage(language: String) = playerSettingsDataStore.setPreferredAudioLanguage(language)
    suspend fun setSubtitlePreferredLanguage(language: String) = playerSettingsDataStore.setSubtitlePreferredLanguage(language)
    /**
     * Both resets are carried out by the store; which keys return to their defaults is decided
     * there, not in this class.
     */
    suspend fun resetBufferSettingsToDefaults() = playerSettingsDataStore.resetBufferSettingsToDefaults()
    suspend fun resetNetworkSettingsToDefaults() = playerSettingsDataStore.resetNetworkSettingsToDefaults()
}
