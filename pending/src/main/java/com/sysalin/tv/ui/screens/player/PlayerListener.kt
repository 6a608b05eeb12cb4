/*
 * Turns ExoPlayer callbacks into updates on a PlayerRuntimeController. Every override runs inside
 * with(controller), so it reads and changes the controller's mutable fields and its _uiState flow,
 * and calls the controller's helpers. Play and pause changes drive the progress timers, the pause
 * overlay and scrobbles. Playback-state changes handle rebuffer timing, the loading overlay,
 * watchdogs, the startup autoplay policy, pending seeks and natural end. Errors go through an
 * ordered chain of recovery attempts that each return early, and only an unclaimed error reaches
 * the error UI. The hasRenderedFirstFrame flag and the rebufferStartedAtMs zero sentinel are
 * shared between callbacks. The diagnostics record sits in a Ref.ObjectRef so that replacing it
 * here is seen by whoever else holds the Ref.
 */
package com.sysalin.tv.ui.screens.player

import android.os.SystemClock
import android.util.Log
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.ScrubbingModeParameters
import com.sysalin.tv.R
import com.sysalin.tv.core.player.DoviBridge
import com.sysalin.tv.core.player.LastPlaybackDiagnostics
import com.sysalin.tv.core.tracking.TrackingScrobbleAction
import com.sysalin.tv.data.local.InternalPlayerEngine
import com.sysalin.tv.data.local.PlayerSettings
import com.sysalin.tv.data.repository.PlaybackIssueErrorInput
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.net.SocketTimeoutException

// Player listener installed by initializePlayer; all work runs against the controller's state.
internal class PlayerListener(
    private val controller: PlayerRuntimeController,
    private val player: ExoPlayer,
    private val currentDiagnostics: Ref.ObjectRef<LastPlaybackDiagnostics>,
    private val startPaused: Boolean,
    private val isTunneledPlayback: Boolean,
    private val playerSettings: PlayerSettings,
    private val allowEngineFailover: Boolean,
) : Player.Listener {
    /**
     * Keeps timers, overlays, scrobbles and saved progress in step with whether the player is
     * actually advancing. The order is: mirror the flag into UI state, run the playing or
     * non-playing branch, and always refresh the stable-progress gate at the end.
     */
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        with(controller) {
            logScrobbleDiagnostic(
                action = "exo_is_playing_changed",
                details = "isPlaying=$isPlaying playbackState=${player.playbackState} playWhenReady=${player.playWhenReady} userPaused=$userPausedManually"
            )
            // Mirrors the flag into UI state before any branch runs, so the UI flag changes on
            // every callback, whichever side effects follow.
            _uiState.update { it.copy(isPlaying = isPlaying) }

            if (isPlaying) {
                // Once playback runs, the manual-pause flag is cleared. A later pause that the
                // user did not start (buffering, end, error) then cancels the pause overlay rather
                // than scheduling it.
                userPausedManually = false
                cancelPauseOverlay()
                startProgressUpdates()
                startWatchProgressSaving()
                scheduleHideControls()
                tryShowParentalGuide()
                emitScrobbleStart()
            } else {
                // Only a pause the user asked for schedules the pause overlay. Any other stop
                // removes a pending or visible one.
                if (userPausedManually) {
                    schedulePauseOverlay()
                } else {
                    cancelPauseOverlay()
                }
                // Progress updates stop only when playback is over or idle. A buffering or
                // paused-while-ready player leaves them running, so the position display keeps
                // refreshing.
                if (player.playbackState == Player.STATE_ENDED ||
                    player.playbackState == Player.STATE_IDLE
                ) {
                    stopProgressUpdates()
                }
                // The periodic watch-progress saver stops on every non-playing transition,
                // including buffering.
                stopWatchProgressSaving()
                // A buffering stall is treated as temporary: progress is saved only if needed and
                // no scrobble is sent. Every other non-playing state maps to a tracking action and
                // then saves progress unconditionally.
                if (player.playbackState == Player.STATE_BUFFERING) {
                    saveWatchProgressIfNeeded()
                } else {
                    // START is ignored because the player is not playing, and null means the state
                    // needs no scrobble.
                    when (trackingActionForNonPlayingState(player.playbackState)) {
                        null -> Unit
                        TrackingScrobbleAction.START -> Unit
                        TrackingScrobbleAction.PAUSE -> emitPauseScrobbleForCurrentProgress()
                        TrackingScrobbleAction.STOP -> emitStopScrobbleForCurrentProgress()
                    }
                    saveWatchProgress()
                }
            }
            refreshStableProgressResetGate()
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        with(controller) {
            // Callbacks that arrive while the player is being released are dropped, so teardown
            // cannot reopen overlays or start watchdogs.
            if (isReleasingPlayer) return
            logScrobbleDiagnostic(
                action = "exo_playback_state",
                details = "playbackState=$playbackState playWhenReady=${player.playWhenReady} isPlaying=${player.isPlaying} userPaused=$userPausedManually"
            )

            if (playbackState == Player.STATE_READY) {
                // Prefetch is unlocked on any READY. The tunneled first-ready action and
                // onRenderedFirstFrame unlock it again, so repeated calls must be harmless.
                mediaSourceFactory.unlockStartupPrefetch()
            }

            // Remember the longest duration the player has reported so far.
            val exoDuration = player.duration
            // Only a larger value replaces lastKnownDuration. A negative "unknown" duration
            // therefore never lowers it, and the remembered value survives a source that
            // temporarily reports no duration.
            if (exoDuration > lastKnownDuration) {
                lastKnownDuration = exoDuration
            }

            val isBuffering = playbackState == Player.STATE_BUFFERING
            // Unknown or negative durations are clamped to 0 before they reach the timeline.
            updatePlaybackTimeline(durationMs = exoDuration.coerceAtLeast(0L))
            val currentState = _uiState.value
            // Any non-blank error text counts as a playback error. onPlayerError sets that text,
            // so an ENDED that follows a fatal error does not show the next-episode card.
            val hasPlaybackError = currentState.error?.isNotBlank() == true
            // Takes the larger of the current and remembered duration. Example: player reports
            // unknown (clamped to 0) and lastKnownDuration is 5_400_000, so 5_400_000 is used for
            // the completion check.
            val effectiveDuration = maxOf(exoDuration.coerceAtLeast(0L), lastKnownDuration)
            val shouldHideBufferingForSeek = SysalinExoPlayerPerformanceHelper.shouldSuppressBufferingUi(
                suppressBufferingUiForSeek = suppressBufferingUiForSeek,
                seekBufferingUiDeferred = seekBufferingUiDeferred,
                isBuffering = isBuffering,
            )
            // The next-episode card is recomputed on every state change. Any state other than
            // ENDED, or an ENDED that is not a natural completion, hides it.
            _uiState.update {
                it.copy(
                    isBuffering = if (shouldHideBufferingForSeek) false else isBuffering,
                    showNextEpisodeCard = playbackState == Player.STATE_ENDED &&
                        shouldTreatAsNaturalPlaybackCompletion(
                            hasRenderedFirstFrame = hasRenderedFirstFrame,
                            hasPlaybackError = hasPlaybackError,
                            durationMs = effectiveDuration,
                        )
                )
            }
            updateAudioControlAvailability()

            if (playbackState == Player.STATE_BUFFERING) {
                // A stall is counted only after the first frame, since earlier buffering is
                // startup rather than a rebuffer. The zero check keeps repeated BUFFERING
                // callbacks from counting one stall twice.
                if (hasRenderedFirstFrame && rebufferStartedAtMs == 0L) {
                    rebufferCount += 1
                    // Uses elapsedRealtime, a monotonic clock, so wall-clock changes cannot
                    // distort stall length.
                    rebufferStartedAtMs = SystemClock.elapsedRealtime()
                    playbackAnalyticsDiagnostics.onRebufferStarted(player, rebufferCount)
                    Log.i(
                        "PlayerViewModel",
                        "REBUFFER: count=$rebufferCount totalRebufferMs=$rebufferTotalMs bufferEngine=${currentDiagnostics.element.bufferEngineEnabled} dv7dovi=$isExperimentalDv7ToDv81ActiveForCurrentPlayback host=${safeHost(currentStreamUrl)}"
                    )
                }
            } else if (rebufferStartedAtMs != 0L) {
                // Leaving BUFFERING for any state closes the open stall. Example: started at
                // 10_000 and now 12_500, so 2_500 ms is added to rebufferTotalMs and the sentinel
                // returns to 0.
                val rebufferDuration = (SystemClock.elapsedRealtime() - rebufferStartedAtMs).coerceAtLeast(0L)
                rebufferTotalMs += rebufferDuration
                rebufferStartedAtMs = 0L
                playbackAnalyticsDiagnostics.onRebufferEnded(player, rebufferTotalMs, rebufferDuration)
            }

            // Leave scrubbing mode on any playback state change
            if (isScrubbingModeActive) {
                isScrubbingModeActive = false
                // An empty builder gives default scrubbing parameters, which undoes the scrubbing
                // configuration.
                _exoPlayer?.scrubbingModeParameters = ScrubbingModeParameters.Builder().build()
            }

            // Buffering before the first frame: reopen the loading overlay if it is
            // enabled but currently hidden.
            if (playbackState == Player.STATE_BUFFERING && !hasRenderedFirstFrame) {
                _uiState.update {
                    // The overlay is shown again, with controls hidden, only if it is enabled and
                    // currently hidden. Otherwise only the message changes, and the diagnostic
                    // event is recorded without an overlay-hidden reason.
                    if (it.loadingOverlayEnabled && !it.showLoadingOverlay) {
                        recordLoadingDiagnosticEvent(
                            event = "buffering_before_first_frame",
                            overlayShownReason = context.getString(R.string.player_loading_buffering),
                            overlayHiddenReason = "overlay_reopened"
                        )
                        it.copy(
                            showControls = false,
                            showLoadingOverlay = true,
                            loadingMessage = context.getString(R.string.player_loading_buffering)
                        )
                    } else {
                        recordLoadingDiagnosticEvent(
                            event = "buffering_before_first_frame",
                            overlayShownReason = context.getString(R.string.player_loading_buffering)
                        )
                        it.copy(loadingMessage = context.getString(R.string.player_loading_buffering))
                    }
                }
            }
            if (playbackState == Player.STATE_BUFFERING) {
                // The stall watchdog may be scheduled only while buffering. Every other state
                // cancels it.
                maybeScheduleStallWatchdog()
            } else {
                cancelStallWatchdog()
            }

            // If READY had only been assumed for a pending seek before its first frame, buffering
            // again undoes that. The zeroed ready time lets the next READY measure seek latency
            // afresh.
            if (
                playbackState == Player.STATE_BUFFERING &&
                pendingSeekTelemetryAwaitingFirstFrame &&
                pendingSeekTelemetryReadyAssumed
            ) {
                pendingSeekTelemetryReadyAtMs = 0L
                pendingSeekTelemetryReadyLatencyMs = -1L
                pendingSeekTelemetryReadyAssumed = false
            }
            when (playbackState) {
                // Idle means no first frame is coming, so the first-frame watchdog is cancelled
                // here and again on ENDED.
                Player.STATE_IDLE -> {
                    cancelFirstFrameWatchdog()
                }
                Player.STATE_READY -> {
                    // Seek readiness is stamped once per pending seek, only when a request time
                    // exists and no ready time is recorded yet. Example: requested at 1_000_000
                    // and ready at 1_000_350 gives 350 ms.
                    if (pendingSeekTelemetryRequestedAtMs > 0L && pendingSeekTelemetryReadyAtMs <= 0L) {
                        val readyLatencyMs = (System.currentTimeMillis() - pendingSeekTelemetryRequestedAtMs).coerceAtLeast(0L)
                        pendingSeekTelemetryReadyAtMs = System.currentTimeMillis()
                        pendingSeekTelemetryReadyLatencyMs = readyLatencyMs
                    }

                    // The startup policy decides how playback proceeds on READY.
                    val readyTransition = PlayerStartupPlaybackPolicy.onStateReady(
                        state = PlayerStartupPlaybackPolicy.ReadyState(
                            shouldEnforceAutoplayOnFirstReady = shouldEnforceAutoplayOnFirstReady,
                            hasRenderedFirstFrame = hasRenderedFirstFrame,
                            userPausedManually = userPausedManually,
                            startPaused = startPaused,
                            isTunneledPlayback = isTunneledPlayback,
                        )
                    )
                    // Only the autoplay-enforcement flag is copied back in every case. The
                    // policy's first-frame flag is adopted only for tunneled playback; otherwise
                    // hasRenderedFirstFrame is left to onRenderedFirstFrame.
                    shouldEnforceAutoplayOnFirstReady = readyTransition.nextState.shouldEnforceAutoplayOnFirstReady
                    if (readyTransition.nextState.hasRenderedFirstFrame && isTunneledPlayback) {
                        hasRenderedFirstFrame = true
                    }

                    // Each action's setPlayWhenReady and callPlay flags decide separately whether
                    // playWhenReady is set and whether play() is called. PostFirstFrameResume can
                    // only call play(), and None does nothing.
                    when (val action = readyTransition.action) {
                        is PlayerStartupPlaybackPolicy.ReadyAction.TunneledFirstReady -> {
                            // The tunneled first READY is treated as the first frame. It repeats
                            // the first-frame bookkeeping of onRenderedFirstFrame and also reports
                            // a synthetic first frame to analytics.
                            mediaSourceFactory.unlockStartupPrefetch()
                            playbackAnalyticsDiagnostics.onSyntheticFirstFrame(player)
                            if (_uiState.value.postPlayDismissedForCurrentEpisode) {
                                _uiState.update {
                                    it.copy(
                                        postPlayDismissedForCurrentEpisode = false
                                    )
                                }
                            }
                            if (action.setPlayWhenReady) {
                                player.playWhenReady = true
                            }
                            if (action.callPlay) {
                                player.play()
                            }
                            finishLoadingDiagnostics(reason = "first_frame_ready")
                            currentDiagnostics.element = recordFirstFrameDiagnostics(
                                player = player,
                                currentDiagnostics = currentDiagnostics.element,
                                playerSettings = playerSettings,
                            )
                            // Progress snaps to 1f only when a progress value was showing. A null
                            // progress stays null, so no bar appears.
                            _uiState.update {
                                it.copy(
                                    showLoadingOverlay = false,
                                    loadingMessage = null,
                                    loadingProgress = if (it.loadingProgress != null) 1f else null,
                                    isAwaitingFirstFrame = false,
                                )
                            }
                        }

                        is PlayerStartupPlaybackPolicy.ReadyAction.ColdStartPrime -> {
                            if (action.setPlayWhenReady) {
                                player.playWhenReady = true
                            }
                            if (action.callPlay) {
                                player.play()
                            }
                        }

                        is PlayerStartupPlaybackPolicy.ReadyAction.PreFirstFrameResume -> {
                            if (action.setPlayWhenReady) {
                                player.playWhenReady = true
                            }
                            if (action.callPlay) {
                                player.play()
                            }
                        }

                        is PlayerStartupPlaybackPolicy.ReadyAction.PostFirstFrameResume -> {
                            if (action.callPlay) {
                                player.play()
                            }
                        }

                        PlayerStartupPlaybackPolicy.ReadyAction.None -> Unit
                    }
                    // Saved resume progress is applied before the UI's pending seek, so an
                    // explicit seek the user requested is applied last.
                    tryApplyPendingResumeProgress(player)
                    val pendingSeekPosition = _uiState.value.pendingSeekPosition
                    if (pendingSeekPosition != null) {
                        // The seek moves the player out of READY and back. The pending position is
                        // cleared below so that the next READY does not seek again.
                        player.seekTo(pendingSeekPosition)
                        if (SysalinExoPlayerPerformanceHelper.enabled) {
                            seekBufferingUiDeferred = true
                            // Only the newest seek's timer may clear the flags. After 400 ms the
                            // suppression ends, and a buffering flag left in UI state is cleared
                            // only if the player is READY by then.
                            seekBufferingUiJob?.cancel()
                            seekBufferingUiJob = scope.launch {
                                delay(400)
                                suppressBufferingUiForSeek = false
                                seekBufferingUiDeferred = false
                                // Clear a leftover buffering flag once the player is ready again
                                if (_exoPlayer?.playbackState == Player.STATE_READY) {
                                    _uiState.update { it.copy(isBuffering = false) }
                                }
                            }
                        }
                        _uiState.update { it.copy(pendingSeekPosition = null) }
                    }
                    tryAutoSelectPreferredSubtitleFromAvailableTracks()
                    // The track-selection parameters are reassigned as an unchanged copy. This is
                    // skipped only when the helper guards rebuilds and a frame has already been
                    // rendered; before the first frame it always runs.
                    if (!SysalinExoPlayerPerformanceHelper.shouldGuardTrackRebuild() || !hasRenderedFirstFrame) {
                        player.trackSelectionParameters =
                            player.trackSelectionParameters.buildUpon().build()
                    }
                    maybeScheduleFirstFrameWatchdog()
                }
                Player.STATE_ENDED -> {
                    cancelFirstFrameWatchdog()
                }
            }
            if (playbackState == Player.STATE_ENDED) {
                Log.i(
                    "PlayerViewModel",
                    "BUFFER_SUMMARY: rebuffers=$rebufferCount rebufferTotalMs=$rebufferTotalMs bufferEngine=${currentDiagnostics.element.bufferEngineEnabled} host=${safeHost(currentStreamUrl)}"
                )
                // Enrichment and natural-end handling run only when the diagnostics result is
                // "Played". The record is then updated with cache stats and rebuffer totals.
                if (currentDiagnostics.element.result == "Played") {
                    currentDiagnostics.element = currentDiagnostics.element.copy(
                        cachedBytes = mediaSourceFactory.vodCacheStatsLabel(context),
                        rebufferCount = rebufferCount,
                        totalRebufferMs = rebufferTotalMs
                    )
                    // A snapshot is taken so that the launched coroutine works on this exact
                    // record even if the Ref is replaced before it runs.
                    val naturalEndDiagnostics = currentDiagnostics.element
                    lastPlaybackDiagnosticsForReport = naturalEndDiagnostics
                    scope.launch {
                        handleNaturalEndDiagnostics(naturalEndDiagnostics)
                    }
                }
                // Runs on every ENDED, whatever the diagnostics result.
                handleNaturalPlaybackEnded()
            }
            refreshStableProgressResetGate()
        }
    }

    /**
     * Tries recoveries in a fixed order, and the first one that claims the error returns. Only an
     * error that nothing claims closes rebuffer timing, records failure diagnostics and shows the
     * error. Moving a step changes which recovery wins.
     */
    override fun onPlayerError(error: PlaybackException) {
        with(controller) {
            // While the player is being released, only timeouts are ignored; other errors still go
            // through the chain.
            if (isReleasingPlayer && error.errorCode == PlaybackException.ERROR_CODE_TIMEOUT) return
            cancelFirstFrameWatchdog()
            val errorMessage = error.toDisplayMessage(context)
            cancelStableProgressReset()
            val currentTrackIsVc1 = currentVideoTrackIsLikelyVc1
            val currentStreamName = _uiState.value.currentStreamName ?: streamName ?: currentFilename
            // A VC-1 failure is checked first and handled entirely by its own path.
            if (Vc1VideoFormatHeuristics.isVc1PlaybackFailure(error, currentTrackIsVc1, currentStreamName)) {
                handleVc1PlaybackFailure(errorMessage)
                return
            }
            if (isInBackground && isRetryablePlaybackError(error)) {
                // In the background a retryable error saves the position, using 0 when the
                // position is not positive, and flags recovery. Any earlier retry job is
                // cancelled, so only one retry runs.
                backgroundCrashSavedPositionMs = player.currentPosition.takeIf { it > 0L } ?: 0L
                pendingBackgroundCrashRecovery = true
                errorRetryJob?.cancel()
                errorRetryJob = scope.launch { retryAfterBackgroundError() }
                return
            }
            // Dolby Vision decoder failures step down a ladder unless HEVC mapping is already
            // active. HEVC mapping is the last step, so it is never retried.
            if (
                isDolbyVisionDecoderFailure(error) &&
                !isMapDv7ToHevcActiveForCurrentPlayback
            ) {
                // Manual mode 2 first retries the same URL at mode 1, once per URL because the set
                // records it. Example: the first failure adds the URL and retries at mode 1, and a
                // second failure skips this and forces HEVC.
                if (
                    isManualDv81Mode2ActiveForCurrentPlayback &&
                    currentStreamUrl !in dv7Mode1ForcedStreamUrls
                ) {
                    dv7Mode1ForcedStreamUrls.add(currentStreamUrl)
                    Log.i(
                        "PlayerViewModel",
                        "DV7_MODE2_PLAYBACK_FALLBACK: mode 2 decode failed; retrying stream at mode 1 host=${safeHost(currentStreamUrl)}"
                    )
                    retryCurrentStreamWithDv7Mode1Fallback(player.currentPosition)
                    return
                }
                if (
                    isExperimentalDv7ToDv81ActiveForCurrentPlayback &&
                    !hasAttemptedDv7ToDv81ForCurrentPlayback
                ) {
                    // The conversion probe runs at most once per playback. Its reason and bridge
                    // version are only stored here and do not change which fallback follows.
                    hasAttemptedDv7ToDv81ForCurrentPlayback = true
                    val probe = DoviBridge.probeRealtimeConversionSupport(currentStreamUrl)
                    dv7ToDv81LastProbeReasonForCurrentPlayback = probe.reason
                    dv7ToDv81BridgeVersionForCurrentPlayback = probe.bridgeVersion
                }
                // Adding the URL to the forced set before retrying lets the retried playback take
                // the HEVC path.
                dv7ToHevcForcedStreamUrls.add(currentStreamUrl)
                retryCurrentStreamWithDolbyVisionFallback(player.currentPosition)
                return
            }
            // FAILED_RUNTIME_CHECK follows the same ladder as decoder failures, but only while a
            // DV conversion is active and HEVC mapping is not.
            if (
                error.errorCode == PlaybackException.ERROR_CODE_FAILED_RUNTIME_CHECK &&
                (isExperimentalDv7ToDv81ActiveForCurrentPlayback || isManualDv81Mode2ActiveForCurrentPlayback) &&
                !isMapDv7ToHevcActiveForCurrentPlayback
            ) {
                if (
                    isManualDv81Mode2ActiveForCurrentPlayback &&
                    currentStreamUrl !in dv7Mode1ForcedStreamUrls
                ) {
                    dv7Mode1ForcedStreamUrls.add(currentStreamUrl)
                    Log.i(
                        "PlayerViewModel",
                        "DV7_MODE2_RUNTIME_CHECK_FALLBACK: mode 2 hit FAILED_RUNTIME_CHECK; retrying stream at mode 1 host=${safeHost(currentStreamUrl)}"
                    )
                    retryCurrentStreamWithDv7Mode1Fallback(player.currentPosition)
                    return
                }
                if (
                    isExperimentalDv7ToDv81ActiveForCurrentPlayback &&
                    !hasAttemptedDv7ToDv81ForCurrentPlayback
                ) {
                    hasAttemptedDv7ToDv81ForCurrentPlayback = true
                    val probe = DoviBridge.probeRealtimeConversionSupport(currentStreamUrl)
                    dv7ToDv81LastProbeReasonForCurrentPlayback = probe.reason
                    dv7ToDv81BridgeVersionForCurrentPlayback = probe.bridgeVersion
                }
                Log.i(
                    "PlayerViewModel",
                    "DV_RUNTIME_CHECK_FALLBACK: FAILED_RUNTIME_CHECK with DV conversion active; forcing HDR10 base layer for host=${safeHost(currentStreamUrl)}"
                )
                dv7ToHevcForcedStreamUrls.add(currentStreamUrl)
                retryCurrentStreamWithDolbyVisionFallback(player.currentPosition)
                return
            }
            val decodingFailed = error.errorCode == PlaybackException.ERROR_CODE_DECODING_FAILED
            // When the error carries no renderer format or MIME type, the format is assumed to be
            // audio, so the audio fallback is still tried.
            val renderFormatLooksLikeAudio = (error as? ExoPlaybackException)?.rendererFormat?.sampleMimeType
                ?.let { MimeTypes.isAudio(it) } ?: true
            // tryNextAudioFallbackStep both tests for and applies the next step. A false return
            // lets the chain continue. This first audio check applies only when automatic engine
            // switching is off.
            if ((decodingFailed || error.errorCode == PlaybackException.ERROR_CODE_FAILED_RUNTIME_CHECK) &&
                !autoSwitchInternalPlayerOnErrorEnabled &&
                renderFormatLooksLikeAudio &&
                tryNextAudioFallbackStep(player.currentPosition)
            ) {
                return
            }
            if (tryAudioTrackPcmFallback(error)) {
                return
            }
            if (isAudioTrackFailure(error) && tryNextAudioFallbackStep(player.currentPosition)) {
                return
            }
            if (isStuckPlayingNoProgress(error) && tryNextAudioFallbackStep(player.currentPosition)) {
                return
            }
            // Walks the whole cause chain, not just the direct cause, for a socket timeout.
            val socketTimeout = generateSequence(error as Throwable?) { it.cause }
                .firstOrNull { it is SocketTimeoutException }
            // Timeouts are retried only while timeoutRecoveryAttempts is below 2. This listener
            // never changes that counter.
            if (socketTimeout != null && timeoutRecoveryAttempts < 2) {
                retryCurrentStreamAfterTimeout(player.currentPosition)
                return
            }
            if (isUnexpectedLoaderNullPointer(error) && !hasRetriedCurrentStreamAfterUnexpectedNpe) {
                // Each of these one-shot retries sets its flag before retrying, so the same crash
                // on the retried stream falls through to later steps.
                hasRetriedCurrentStreamAfterUnexpectedNpe = true
                retryCurrentStreamAfterUnexpectedNpe(player.currentPosition)
                return
            }
            if (isMediaPeriodHolderStateCrash(error) && !hasRetriedCurrentStreamAfterMediaPeriodHolderCrash) {
                hasRetriedCurrentStreamAfterMediaPeriodHolderCrash = true
                retryCurrentStreamAfterMediaPeriodHolderCrash(player.currentPosition)
                return
            }
            // Only the direct cause is checked for a 416 response, and this code does not set
            // hasRetriedCurrentStreamAfter416 itself.
            val invalidResponseCode = (error.cause as? HttpDataSource.InvalidResponseCodeException)?.responseCode
            if (invalidResponseCode == 416 && !hasRetriedCurrentStreamAfter416) {
                retryCurrentStreamFromStartAfter416()
                return
            }
            // The remaining steps run in order: parsing-probe fallback, engine switch on a startup
            // error, generic auto retry, then another server.
            if (tryParsingErrorProbeFallback(error, errorMessage, allowEngineFailover, player.currentPosition, userPausedManually)) {
                return
            }
            if (maybeAutoSwitchInternalPlayerOnStartupError(errorMessage, allowEngineFailover)) {
                return
            }
            if (attemptAutoRetry(error, errorMessage)) {
                return
            }
            if (tryServerFallback()) {
                return
            }

            // A stall still open at failure is closed, so the reported rebuffer total includes the
            // time up to the error.
            if (rebufferStartedAtMs != 0L) {
                val rebufferDuration = (SystemClock.elapsedRealtime() - rebufferStartedAtMs).coerceAtLeast(0L)
                rebufferTotalMs += rebufferDuration
                rebufferStartedAtMs = 0L
                playbackAnalyticsDiagnostics.onRebufferEnded(player, rebufferTotalMs, rebufferDuration)
            }
            // The failure record is a copy. The Ref keeps its earlier record, and the copy goes
            // only to the report field and the issue diagnostics.
            val failureDiagnostics = currentDiagnostics.element.copy(
                result = "Error: $errorMessage",
                rebufferCount = rebufferCount,
                totalRebufferMs = rebufferTotalMs
            )
            lastPlaybackDiagnosticsForReport = failureDiagnostics
            // The HTTP code is found with findInvalidResponseCodeException, separately from the
            // direct-cause check used for the 416 retry.
            lastPlaybackIssueError = PlaybackIssueErrorInput(
                message = errorMessage,
                playbackErrorCode = error.errorCode,
                playbackErrorCodeName = error.errorCodeName,
                exceptionType = error.javaClass.name,
                causeType = error.cause?.javaClass?.name,
                causeMessage = error.cause?.message,
                httpResponseCode = error.findInvalidResponseCodeException()?.responseCode
            )
            scope.launch {
                recordPlaybackIssueDiagnostics(failureDiagnostics)
            }
            cancelNextEpisodeAutoPlayOnFatalError()
            // Decoder and unsupported-format errors outside the MVP engine may be
            // solved by switching engines.
            val suggestPlayerEngineSwitch =
                currentInternalPlayerEngine != InternalPlayerEngine.MVP_PLAYER &&
                    (
                        error.errorCode == PlaybackException.ERROR_CODE_DECODER_INIT_FAILED ||
                            error.errorCode == PlaybackException.ERROR_CODE_DECODING_FAILED ||
                            error.errorCode == PlaybackException.ERROR_CODE_DECODING_FORMAT_UNSUPPORTED ||
                            error.errorCode == PlaybackException.ERROR_CODE_DECODING_FORMAT_EXCEEDS_CAPABILITIES ||
                            error.errorCode == PlaybackException.ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED ||
                            error.errorCode == PlaybackException.ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED
                        )
            // The final error state hides every loading, pause and next-episode surface and drops
            // any recovery message. The error text set here also stops later ENDED states from
            // showing the next-episode card.
            _uiState.update {
                it.copy(
                    showNextEpisodeCard = false,
                    showLoadingOverlay = false,
                    showSlowLoadingHint = false,
                    loadingStartedAtMs = 0L,
                    showPauseOverlay = false,
                    error = errorMessage,
                    suggestPlayerEngineSwitch = suggestPlayerEngineSwitch,
                    recoveryMessage = null
                )
            }
        }
    }

    /**
     * Only user or programmatic seeks are logged. Other discontinuity reasons are ignored.
     */
    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {
        with(controller) {
            if (isReleasingPlayer) return
            if (reason == Player.DISCONTINUITY_REASON_SEEK) {
                // The position is captured before launching, and the previous logging job is
                // cancelled, so during fast seeking only the latest seek is logged unless an
                // earlier job has already finished.
                val seekPositionMs = newPosition.positionMs
                seekSourceLogJob?.cancel()
                seekSourceLogJob = scope.launch {
                    logSeekSource(seekPositionMs)
                }
            }
        }
    }

    /**
     * Work that must happen once is keyed on the flag's value before this call. Unlocking,
     * audio-control refresh, autoplay, watchdog cancel and overlay hiding run on every call.
     */
    override fun onRenderedFirstFrame() {
        with(controller) {
            val hadRenderedFirstFrame = hasRenderedFirstFrame
            hasRenderedFirstFrame = true
            mediaSourceFactory.unlockStartupPrefetch()
            // The post-play dismissal is reset only on the first frame of a playback, not on
            // frames rendered after later seeks.
            if (!hadRenderedFirstFrame && _uiState.value.postPlayDismissedForCurrentEpisode) {
                _uiState.update {
                    it.copy(
                        postPlayDismissedForCurrentEpisode = false
                    )
                }
            }
            updateAudioControlAvailability()

            // Playback is forced on unless the screen started paused or the user paused.
            if (!startPaused && !userPausedManually) {
                player.playWhenReady = true
                player.play()
            }
            refreshStableProgressResetGate()
            cancelFirstFrameWatchdog()

            // Unlike the tunneled READY path, this also clears the slow-loading hint and the
            // loading start time.
            _uiState.update {
                it.copy(
                    showLoadingOverlay = false,
                    loadingMessage = null,
                    loadingProgress = if (it.loadingProgress != null) 1f else null,
                    showSlowLoadingHint = false,
                    loadingStartedAtMs = 0L,
                    isAwaitingFirstFrame = false,
                )
            }
            finishLoadingDiagnostics(reason = "first_frame_rendered")
            // If tunneled READY already set hasRenderedFirstFrame, this one-time block, including
            // chapter loading, is skipped.
            if (!hadRenderedFirstFrame) {
                currentDiagnostics.element = recordFirstFrameDiagnostics(
                    player = player,
                    currentDiagnostics = currentDiagnostics.element,
                    playerSettings = playerSettings,
                )
                loadExoChapters()
            }
        }
    }

    override fun onTracksChanged(tracks: Tracks) {
        with(controller) {
            // Track lists are handed straight to the controller, with no filtering here.
            updateAvailableTracks(tracks)
        }
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        with(controller) {
            // Zero or negative sizes are ignored, so the last positive resolution is kept until a
            // new valid size arrives.
            if (videoSize.width > 0 && videoSize.height > 0) {
                currentVideoWidth = videoSize.width
                currentVideoHeight = videoSize.height
                Log.d("PlayerViewModel", "onVideoSizeChanged: updated resolution to ${videoSize.width}x${videoSize.height}")
            }
        }
    }
}
