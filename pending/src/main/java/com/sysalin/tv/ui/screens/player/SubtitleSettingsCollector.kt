/*
 * Applies each emitted PlayerSettings snapshot to a PlayerRuntimeController by copying preference
 * values into the controller's fields and its _uiState. Side effects run only when a relevant
 * value actually changed. Change detection compares the new prefs with values read before they are
 * overwritten, so the order of reads before writes carries meaning throughout. Audio gain and
 * center mix are resolved per session through initialization flags and pushed to the audio path
 * only on change. Later steps cover frame-rate matching, the pause overlay, autoplay, caching, mpv
 * decoding, language and subtitle selection, the parental guide and skip intervals.
 */
package com.sysalin.tv.ui.screens.player

import com.sysalin.tv.data.local.FrameRateMatchingMode
import com.sysalin.tv.data.local.InternalPlayerEngine
import com.sysalin.tv.data.local.PlayerSettings
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Runs every emit inside with(controller), so unqualified names are controller members; the flow
 * calls emit sequentially, so fields such as the last* subtitle values hold what the previous
 * emission left.
 */
private class SubtitleSettingsCollector(private val controller: PlayerRuntimeController) : FlowCollector<PlayerSettings> {
    override suspend fun emit(prefs: PlayerSettings) {
        with(controller) {
        currentPlayerSettingsForReport = prefs
        // Read before the update below replaces subtitleStyle; reading it afterwards would always
        // compare equal and the filter/refetch branch would never run.
        val subSettingsChanged = controller._uiState.value.subtitleStyle.showOnlyPreferredLanguages != prefs.subtitleStyle.showOnlyPreferredLanguages

        val rememberAudioDelayPerDeviceChanged = rememberAudioDelayPerDeviceEnabled != prefs.rememberAudioDelayPerDevice
        rememberAudioDelayPerDeviceEnabled = prefs.rememberAudioDelayPerDevice
        val previousAudioAmplificationDb = controller._uiState.value.audioAmplificationDb
        val previousCenterMixLevelDb = controller._uiState.value.centerMixLevelDb
        // Precedence is runtime override, then resolvedAutoPlayerEngine, then the stored
        // preference; for example, with no override and an auto-resolved MVP_PLAYER, MVP_PLAYER is
        // used whatever the preference says.
        val runtimeInternalPlayerEngineOverride: InternalPlayerEngine? = controller.runtimeInternalPlayerEngineOverride ?: resolvedAutoPlayerEngine ?: prefs.internalPlayerEngine
        val effectiveInternalPlayerEngineSetting: InternalPlayerEngine = runtimeInternalPlayerEngineOverride

        // Start the session at 0 dB unless audio amplification is persisted.
        val effectiveAudioAmplificationDb = if (!hasInitializedAudioAmplificationForSession) {
            hasInitializedAudioAmplificationForSession = true
            if (prefs.persistAudioAmplification) {
                prefs.audioAmplificationDb
            } else {
                0
            }
        } else {
            if (prefs.persistAudioAmplification) {
                prefs.audioAmplificationDb
            } else {
                controller._uiState.value.audioAmplificationDb
            }
        }

        // Start the session at 0 dB center mix unless it is persisted.
        val effectiveCenterMixLevelDb = if (!hasInitializedCenterMixForSession) {
            hasInitializedCenterMixForSession = true
            if (prefs.persistAudioAmplification) {
                prefs.centerMixLevelDb
            } else {
                0
            }
        } else {
            if (prefs.persistAudioAmplification) {
                prefs.centerMixLevelDb
            } else {
                controller._uiState.value.centerMixLevelDb
            }
        }

        controller._uiState.update {
            // A disabled overlay is hidden; before the first frame, buffering forces it on;
            // otherwise the current visibility is kept.
            val effectiveLoadingOverlayEnabled = if (!prefs.loadingOverlayEnabled) {
                false
            } else if (!hasRenderedFirstFrame && it.isBuffering) {
                true
            } else {
                it.showLoadingOverlay
            }

            it.copy(
                subtitleStyle = prefs.subtitleStyle,
                loadingOverlayEnabled = prefs.loadingOverlayEnabled,
                showPlayerLoadingStatus = prefs.showPlayerLoadingStatus,
                playbackIssueReportsEnabled = prefs.playbackIssueReportsEnabled,
                loadingIssueReportVisible = if (prefs.playbackIssueReportsEnabled) {
                    it.loadingIssueReportVisible
                } else {
                    false
                },
                showLoadingOverlay = effectiveLoadingOverlayEnabled,
                pauseOverlayEnabled = prefs.pauseOverlayEnabled,
                showClock = prefs.osdClockEnabled,
                internalPlayerEngine = effectiveInternalPlayerEngineSetting,
                frameRateMatchingMode = prefs.frameRateMatchingMode,
                isTunnelingActive = prefs.effectiveTunnelingEnabled && effectiveInternalPlayerEngineSetting != InternalPlayerEngine.MVP_PLAYER,
                audioAmplificationDb = effectiveAudioAmplificationDb,
                persistAudioAmplification = prefs.persistAudioAmplification,
                centerMixLevelDb = effectiveCenterMixLevelDb
            )
        }
        // Pushed only on change, so emissions that alter unrelated settings do not re-apply the
        // same gain.
        if (effectiveAudioAmplificationDb != previousAudioAmplificationDb) {
            applyAudioAmplification(effectiveAudioAmplificationDb)
        }
        if (effectiveCenterMixLevelDb != previousCenterMixLevelDb) {
            applyCenterMixLevel(effectiveCenterMixLevelDb)
        }
        if (prefs.rememberAudioDelayPerDevice && rememberAudioDelayPerDeviceChanged) {
            applyStoredAudioDelayForCurrentRouteIfEnabled()
        }
        // Copied on every emission, so turning buffer logging on or off takes effect without a
        // restart.
        bufferLogsEnabled = prefs.enableBufferLogs

        // Clear frame rate display when feature is turned off
        if (prefs.frameRateMatchingMode == FrameRateMatchingMode.OFF) {
            // The probe job is cancelled and afrProbeRunning forced false so the UI shows no probe
            // in progress once matching is off.
            frameRateProbeJob?.cancel()
            controller._uiState.update {
                clearFrameRateDetection(it).copy(afrProbeRunning = false)
            }
        }

        // Pause Overlay
        if (!prefs.pauseOverlayEnabled) {
            // Turning the overlay off cancels any pending or shown pause overlay; the else branch
            // only re-arms it for a manual pause after the first frame when no timer is pending.
            cancelPauseOverlay()
        } else if (!_uiState.value.isPlaying && !_uiState.value.showPauseOverlay && pauseOverlayJob == null && userPausedManually && hasRenderedFirstFrame) {
            // Restart the debounce timer if already paused but it wasn't running (e.g. toggled back on while paused)
            schedulePauseOverlay()
        }

        streamReuseLastLinkEnabled = prefs.streamReuseLastLinkEnabled

        autoSwitchInternalPlayerOnErrorEnabled = prefs.autoSwitchInternalPlayerOnError
        currentInternalPlayerEngine = effectiveInternalPlayerEngineSetting

        // These fields hold autoplay, next-episode and still-watching settings for the controller;
        // only three of them are mirrored into UI state below.
        streamAutoPlayModeSetting = prefs.streamAutoPlayMode
        streamAutoPlayNextEpisodeEnabledSetting = prefs.streamAutoPlayNextEpisodeEnabled
        streamAutoPlayTimeoutSecondsSetting = prefs.streamAutoPlayTimeoutSeconds
        preloadNextEpisodeSourcesSetting = prefs.preloadNextEpisodeSources
        controller._uiState.update {
            it.copy(streamAutoPlayMode = prefs.streamAutoPlayMode, streamAutoPlayNextEpisodeEnabled = prefs.streamAutoPlayNextEpisodeEnabled, streamAutoPlayPreferBingeGroupForNextEpisode = prefs.streamAutoPlayPreferBingeGroupForNextEpisode)
        }
        streamAutoPlayPreferBingeGroupForNextEpisodeSetting = prefs.streamAutoPlayPreferBingeGroupForNextEpisode
        nextEpisodeThresholdModeSetting = prefs.nextEpisodeThresholdMode
        nextEpisodeThresholdPercentSetting = prefs.nextEpisodeThresholdPercent
        nextEpisodeThresholdMinutesBeforeEndSetting = prefs.nextEpisodeThresholdMinutesBeforeEnd
        stillWatchingEnabledSetting = prefs.stillWatchingEnabled
        stillWatchingEpisodeThresholdSetting = prefs.stillWatchingEpisodeThreshold

        // Apply buffer preference changes immediately when possible.
        if (prefs.bufferEngineEnabled) {
            // Cache sizing reaches the factory only while the buffer engine is enabled; otherwise
            // the factory keeps its earlier values.
            mediaSourceFactory.setVodCacheSizeMode(prefs.vodCacheSizeMode)
            mediaSourceFactory.setVodCacheSizeMb(prefs.vodCacheSizeMb)
        }
        // The new decode mode is always stored, but mpv receives it only when it differs and mpv
        // is the active engine.
        val previousMpvHardwareDecodeMode = mpvHardwareDecodeModeSetting
        mpvHardwareDecodeModeSetting = prefs.mpvHardwareDecodeMode
        if (isUsingMpvEngine && previousMpvHardwareDecodeMode != mpvHardwareDecodeModeSetting) {
            mpvView?.applyHardwareDecodeMode(mpvHardwareDecodeModeSetting)
        }

        // The mpv list is rebuilt from primary, secondary, device and content languages; mpv is
        // told, and its track list refreshed, only when the resolved list changes.
        val resolvedPreferredAudioLanguages = resolvePreferredAudioLanguages(
            primary = prefs.preferredAudioLanguage,
            secondary = prefs.secondaryPreferredAudioLanguage,
            deviceLanguages = resolveDeviceAudioLanguages(),
            contentLanguage = contentLanguage
        )
        val mpvPreferredAudioLanguagesChanged = resolvedPreferredAudioLanguages != mpvPreferredAudioLanguages
        mpvPreferredAudioLanguages = resolvedPreferredAudioLanguages
        if (mpvPreferredAudioLanguagesChanged && isUsingMpvEngine) {
            mpvView?.applyAudioLanguagePreferences(resolvedPreferredAudioLanguages)
            updateMpvAvailableTracks()
        }
        // Subtitle language preferences are applied on every emission, while auto-selection below
        // runs only when they change.
        applySubtitlePreferences(
            primaryPreference = prefs.subtitleStyle.preferredLanguage,
            secondaryPreference = prefs.subtitleStyle.secondaryPreferredLanguage
        )
        val prefsChanged =
            lastSubtitlePreferredLanguage != prefs.subtitleStyle.preferredLanguage ||
                lastSubtitleSecondaryLanguage != prefs.subtitleStyle.secondaryPreferredLanguage ||
                lastUseForcedSubtitles != prefs.subtitleStyle.useForcedSubtitles
        if (prefsChanged) {
            // Clearing autoSubtitleSelected lets the auto-select call pick a track again, unless a
            // persisted disable or restored addon choice is in force, in which case the flag is
            // left as it was.
            if (!subtitleDisabledByPersistedPreference && !subtitleAddonRestoredByPersistedPreference) {
                autoSubtitleSelected = false
            }
            lastSubtitlePreferredLanguage = prefs.subtitleStyle.preferredLanguage
            lastSubtitleSecondaryLanguage = prefs.subtitleStyle.secondaryPreferredLanguage
            lastUseForcedSubtitles = prefs.subtitleStyle.useForcedSubtitles
            tryAutoSelectPreferredSubtitleFromAvailableTracks()
        }

        // Handle subtitle settings changes
        if (subSettingsChanged) {
            if (prefs.subtitleStyle.showOnlyPreferredLanguages) {
                // Filter currently loaded subtitles
                _uiState.update { state ->
                    val filtered = filterToVisibleAddonSubtitles(state.addonSubtitles)
                    val currentSelected = state.selectedAddonSubtitle

                    // If currently selected subtitle is no longer in the allowed list, deselect it
                    val newSelected = if (currentSelected != null && filtered.none { subtitle -> subtitle.id == currentSelected.id }) {
                        null
                    } else {
                        currentSelected
                    }

                    state.copy(
                        addonSubtitles = filtered,
                        selectedAddonSubtitle = newSelected
                    )
                }
            } else {
                // Setting turned OFF: Fetch all available subtitles
                if (playerSettingsInitialized || _uiState.value.addonSubtitles.isNotEmpty() || _uiState.value.selectedAddonSubtitle != null) {
                    // Just restart fetch to get everything
                    fetchAddonSubtitles()
                }
            }
        }

        val skipIntroSettingChanged = skipIntroEnabled != prefs.skipIntroEnabled
        skipIntroEnabled = prefs.skipIntroEnabled
        parentalGuideEnabled = prefs.parentalGuideEnabled
        autoSkipSegmentTypes = prefs.autoSkipSegmentTypes
        playerSettingsInitialized = true

        // Fetch parental guide when enabled and no warnings are loaded yet
        if (prefs.parentalGuideEnabled && _uiState.value.parentalWarnings.isEmpty()) {
            fetchParentalGuide(contentId, contentType, currentSeason, currentEpisode)
        }

        if (!skipIntroEnabled) {
            if (skipIntervals.isNotEmpty() || _uiState.value.activeSkipInterval != null) {
                skipIntervals = emptyList()
                skipIntroFetchedKey = null
                autoSkippedIntervalKeys.clear()
                _uiState.update { it.copy(activeSkipInterval = null, skipIntervalDismissed = true) }
            }
        } else if (skipIntroSettingChanged || skipIntroFetchedKey == null) {
            _uiState.update { it.copy(skipIntervalDismissed = false) }
            fetchSkipIntervals(contentId, currentSeason, currentEpisode)
        }
        }
    }
}
