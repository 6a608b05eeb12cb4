/*
 * Keeps the local player in step with a watch party through extension functions on
 * PlayerRuntimeController. bindParty watches the joined party id and runs runPartySync for as long
 * as that id stays the same; collectLatest cancels the running loop when the id changes or becomes
 * null. Every 250 ms the loop reports member status, shares the host's stream and applies each new
 * room command, identified by its seq and member id. Between commands it either corrects drift
 * with a seek or a rate nudge, or marks this member as behind. The loop shares state with the
 * user-facing functions through _uiState (partyBehind, partyBehindMs) and the controller fields
 * partyRateNudge and partyPreviousKey.
 */
package com.sysalin.tv.ui.screens.player

import androidx.media3.exoplayer.SeekParameters
import com.sysalin.tv.R
import com.sysalin.tv.core.party.OwnSeek
import com.sysalin.tv.core.party.PartyCorrection
import com.sysalin.tv.core.party.PartyEvent
import com.sysalin.tv.core.party.PartyMedia
import com.sysalin.tv.core.party.PartyMemberStatus
import com.sysalin.tv.core.party.PartyPlayback
import com.sysalin.tv.core.party.PartySource
import com.sysalin.tv.core.party.PartyStream
import com.sysalin.tv.core.party.PartySync
import com.sysalin.tv.core.party.isShareableStreamUrl
import com.sysalin.tv.core.party.partyMediaKey
import com.sysalin.tv.ui.screens.party.messageRes
import kotlin.math.abs
import kotlin.time.DurationUnit
import kotlin.time.TimeMark
import kotlin.time.TimeSource
import kotlin.time.toDuration
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Period of the sync loop; each iteration waits this long first, so the first check runs 250 ms
 * after joining.
 */
private val PARTY_TICK = 250.toDuration(DurationUnit.MILLISECONDS)

/**
 * Buffering shorter than this is still reported as Ready, so brief stalls don't reach the room.
 */
private val BUFFERING_REPORT_DELAY = 1000.toDuration(DurationUnit.MILLISECONDS)

/**
 * Drift corrections wait this long after any seek or applied command, so the seek's own start-up
 * isn't treated as drift.
 */
private val SEEK_SETTLE = 2500.toDuration(DurationUnit.MILLISECONDS)

/** Minimum spacing between two drift corrections. */
private val CORRECTION_INTERVAL = 500.toDuration(DurationUnit.MILLISECONDS)

/**
 * Upper bound for the learned seek lead; measured drifts of this size or larger are not learned
 * from.
 */
private const val MAX_SEEK_LEAD_MS = 3_000L

/** Behind readout granularity: the shown gap only refreshes on a change this large. */
private const val BEHIND_DISPLAY_STEP_MS = 1_000L

/** How long an outside pause/play has to persist before it's acted on. */
private val OUTSIDE_TOGGLE_DELAY = 1200.toDuration(DurationUnit.MILLISECONDS)

/**
 * Caps the description length copied into currentPartyMedia.
 */
private const val DESCRIPTION_LIMIT = 600

/**
 * Without force, does nothing when the local play intent already matches the wanted state
 * (paused=false with an active intent). For the mpv engine, progress updates, watch-progress
 * saving and scrobbles are stopped or started here explicitly; for other engines these steps are
 * skipped.
 */
private fun PlayerRuntimeController.applyPartyPaused(paused: Boolean, force: Boolean) {
    if (!force && hasActivePlayIntent() == !paused) return
    if (paused) {
        userPausedManually = true
        setPlaybackPaused(true)
        if (isUsingMpvEngine()) {
            stopProgressUpdates()
            stopWatchProgressSaving()
            emitPauseScrobbleForCurrentProgress()
        }
    } else {
        userPausedManually = false
        cancelPauseOverlay()
        setPlaybackPaused(false)
        if (isUsingMpvEngine()) {
            startProgressUpdates()
            startWatchProgressSaving()
            emitScrobbleStart()
        }
    }
}

/**
 * Changes both the engine speed and the stored UI speed; a nudge changes only the engine speed,
 * which is what lets clearPartyNudge fall back to the UI speed.
 */
private fun PlayerRuntimeController.applyPartyRate(rate: Float) {
    setPlaybackSpeedInternal(rate)
    _uiState.update { it.copy(playbackSpeed = rate) }
}

/**
 * Launches two collectors in scope. Mapping to the party id keeps playback or presence updates
 * from restarting the sync loop. When the id becomes null, the cancelled loop's finally block has
 * already cleared the nudge, and the behind flag is reset here.
 */
fun PlayerRuntimeController.bindParty() {
    // One sync loop per joined party; leaving drops any local adjustments.
    scope.launch {
        party.state
            .map { it.party?.id }
            .distinctUntilChanged()
            .collectLatest { partyId ->
                if (partyId == null) {
                    clearPartyNudge()
                    setPartyBehind(false)
                } else {
                    runPartySync()
                }
            }
    }
    // Only MediaChanged events are acted on; other events are ignored.
    scope.launch {
        party.events.collect { event ->
            if (event is PartyEvent.MediaChanged) {
                handlePartyMediaChange(event.media)
            }
        }
    }
}

/**
 * Clearing the flag is enough: on the next tick the loop takes its catch-up path, which resets
 * appliedRemote and re-applies the room's state with a forced pause/play and a seek.
 */
fun PlayerRuntimeController.catchUpParty() {
    setPartyBehind(false)
}

/**
 * The default argument is read at call time. Example: nudge 1.05 with a room rate of 1.0 restores
 * 1.0; without room playback, the UI speed is used instead.
 */
private fun PlayerRuntimeController.clearPartyNudge(playback: PartyPlayback? = party.playback.value) {
    if (partyRateNudge == null) return
    partyRateNudge = null
    setPlaybackSpeedInternal(playback?.rate ?: _uiState.value.playbackSpeed)
}

/**
 * Describes the current title for the room; a blank contentName falls back to title, and the
 * source block carries torrent/file identifiers and the stream name.
 */
fun PlayerRuntimeController.currentPartyMedia(): PartyMedia = PartyMedia(
    contentType.orEmpty(),
    contentId.orEmpty(),
    contentType.orEmpty(),
    currentVideoId,
    currentSeason,
    currentEpisode,
    contentName?.takeIf { it.isNotBlank() } ?: title,
    currentEpisodeTitle,
    _uiState.value.description?.take(DESCRIPTION_LIMIT),
    poster,
    backdrop,
    logo,
    PartySource(
        infoHash = currentInfoHash,
        fileIdx = currentFileIdx,
        filename = currentFilename,
        videoSize = currentVideoSize,
        bingeGroup = currentStreamBingeGroup,
        name = _uiState.value.currentStreamName,
    ),
)

/**
 * Returns null for torrents, server streams and URLs rejected by isShareableStreamUrl; the result
 * is tagged with partyKey.
 */
fun PlayerRuntimeController.currentPartyStream(): PartyStream? {
    // Torrents and server streams aren't shared.
    if (isTorrentStream || _uiState.value.isServerStream) return null
    val url = currentStreamUrl
    if (!isShareableStreamUrl(url)) return null
    return PartyStream(
        mediaKey = partyKey,
        url = url,
        headers = currentHeaders,
        responseHeaders = currentStreamResponseHeaders,
        name = _uiState.value.currentStreamName,
        description = currentStreamDescription,
        addonName = currentAddonName.orEmpty(),
        addonLogo = currentAddonLogo,
        filename = currentFilename,
        videoSize = currentVideoSize,
        bingeGroup = currentStreamBingeGroup,
    )
}

/**
 * Hides the panel and restarts the auto-hide timer for the controls.
 */
fun PlayerRuntimeController.dismissPartyPanel() {
    _uiState.update { it.copy(showPartyPanel = false) }
    scheduleHideControls()
}

/**
 * Requires a non-blank content id and type; the "cloud" type is excluded in any letter case.
 */
val PlayerRuntimeController.canUseParty: Boolean
    get() = !contentId.isNullOrBlank() &&
        !contentType.isNullOrBlank() &&
        !contentType.equals("cloud", ignoreCase = true)

/**
 * Differs per season and episode; it is compared with the room's media key and with
 * playback.mediaKey throughout this file.
 */
val PlayerRuntimeController.partyKey: String
    get() = partyMediaKey(contentType.orEmpty(), contentId.orEmpty(), currentSeason, currentEpisode)

/**
 * Ignored when the room already shows our item. The room is followed automatically only when it
 * has the same meta id and exactly the aired next episode; any other media opens the panel.
 */
private fun PlayerRuntimeController.handlePartyMediaChange(media: PartyMedia) {
    if (media.key == partyKey) return
    // The room moved on to our next episode: follow it; anything else opens the panel.
    val nextEpisode = _uiState.value.nextEpisode
    if (media.metaId == contentId && nextEpisode != null && nextEpisode.hasAired &&
        nextEpisode.season == media.season && nextEpisode.episode == media.episode
    ) {
        playNextEpisode(true)
        return
    }
    showPartyPanel()
}

/**
 * True only inside a party without control rights while playing the room's item; off the room's
 * item, nothing is locked.
 */
fun PlayerRuntimeController.isPartyControlLocked(): Boolean {
    val active = party.state.value.party
    return active != null && !active.canControl && active.media.key == partyKey
}

/**
 * False outside a party, since a null key never equals partyKey.
 */
fun PlayerRuntimeController.isPartySynced(): Boolean =
    party.state.value.party?.media?.key == partyKey

/**
 * A member counts as still watching when it is another member on the same media key and not
 * Browsing. The pause is published at our position, or at the room's last position when ours is
 * unknown. The status is set to Browsing with no key in every case.
 */
fun PlayerRuntimeController.leavePartyPlayback() {
    val active = party.state.value.party ?: return
    val playback = party.playback.value
    val othersWatching = active.presence.values.any {
        it.memberId != active.memberId &&
            it.mediaKey == active.media.key &&
            it.status != PartyMemberStatus.Browsing
    }
    // The last one watching leaves the room paused.
    if (active.media.key == partyKey && playback != null && !playback.paused && !othersWatching) {
        party.publishPlayback(true, currentPlaybackPositionMs() ?: playback.positionMs, playback.rate)
    }
    party.setLocalStatus(PartyMemberStatus.Browsing, null)
}

/**
 * Returns the position to seek to, or null to drop the seek. Without room playback the target
 * passes unchanged. On Behind, the member is marked behind and seeks freely. On CatchUp, the
 * behind flag is cleared and the sync loop realigns. On Blocked, the host-only note is shown.
 */
fun PlayerRuntimeController.ownSeekTarget(targetMs: Long): Long? {
    val playback = party.playback.value ?: return targetMs
    val seek = PartySync.ownSeek(
        targetMs,
        PartySync.expectedPositionMs(playback, party.nowMs(), currentPlaybackDurationMs().coerceAtLeast(0L)),
        _uiState.value.partyBehind,
    )
    return when (seek) {
        is OwnSeek.Behind -> {
            setPartyBehind(true)
            seek.positionMs
        }
        OwnSeek.CatchUp -> {
            setPartyBehind(false)
            null
        }
        OwnSeek.Blocked -> {
            partyBlocksControl()
            null
        }
    }
}

/**
 * The room's rate rather than the engine speed, so a temporary nudge is never published as the
 * rate.
 */
fun PlayerRuntimeController.partyBaseRate(): Float =
    party.playback.value?.rate ?: _uiState.value.playbackSpeed

/**
 * Callers abandon their action when this returns true; the note is shown only in that case.
 */
fun PlayerRuntimeController.partyBlocksControl(): Boolean {
    if (!isPartyControlLocked()) return false
    showPartyMessage(context.getString(R.string.party_host_only_note))
    return true
}

/**
 * Null when not on the room's item, when there is no playback, or when the playback is tagged with
 * another media key; an untagged playback is accepted.
 */
fun PlayerRuntimeController.partyResumePositionMs(): Long? {
    if (!isPartySynced()) return null
    val playback = party.playback.value ?: return null
    if (playback.mediaKey != null && playback.mediaKey != partyKey) return null
    return PartySync.expectedPositionMs(playback, party.nowMs())
}

/**
 * Defaults are evaluated per call: position 0 when unknown, the base rate, and paused taken from
 * the play intent. Does nothing unless we are on the room's item.
 */
fun PlayerRuntimeController.publishPartyPlayback(
    positionMs: Long = currentPlaybackPositionMs() ?: 0L,
    rate: Float = partyBaseRate(),
    paused: Boolean = !hasActivePlayIntent(),
) {
    if (!isPartySynced()) return
    party.publishPlayback(paused, positionMs, rate)
}

/**
 * Runs until the party is gone or the coroutine is cancelled, and the finally block always drops
 * any nudge. The locals carry state across ticks. appliedRemote holds the (seq, memberId) of the
 * last applied room command, and null means the next command is applied as a fresh arrival with a
 * forced pause state.
 */
private suspend fun PlayerRuntimeController.runPartySync() {
    var pendingCatchUpToast = false
    var wasInBackground = false
    var appliedRemote: Pair<Long, String?>? = null
    var bufferingSince: TimeMark? = null
    var outsideToggleSince: TimeMark? = null
    var lastSeekAt: TimeMark? = null
    var lastCorrectionAt: TimeMark? = null
    /** Start-up lag measured after a seek on a playing stream, used as a seek lead. */
    var seekLeadMs = 0L
    var pendingLead = false
    // Last (status, key, gap) sent, so unchanged reports are not resent every tick.
    var lastReported: Triple<PartyMemberStatus, String, Long?>? = null
    // Once true, the host doesn't publish an opening state again during this loop.
    var hostPublishedOpening = false
    var prevSharedStream: PartyStream? = null
    var prevRendered = false
    try {
        while (currentCoroutineContext().isActive) {
            delay(PARTY_TICK)
            // Leaving the party ends the loop even before collectLatest cancels it.
            val party = party.state.value.party ?: break
            val state = _uiState.value
            val key = partyKey

            // partyPreviousKey lives on the controller, so it survives loop restarts. If we move
            // off the room's current item, our new item is published at position 0.
            val previousKey = partyPreviousKey
            if (previousKey != key) {
                partyPreviousKey = key
                // New episode/title: the old "behind" describes the previous one.
                setPartyBehind(false)
                // Moving on from the room's item takes the room along.
                if (previousKey != null && party.media.key == previousKey) {
                    this.party.publishMedia(currentPartyMedia(), 0L)
                }
            }

            // The host shares what it's playing with the room; a change,
            // including to nothing shareable, goes out once.
            val shared = if (party.isHost && party.sharing) currentPartyStream() else null
            // Compared with the last value, so only a change is sent, including a change to null.
            if (shared != prevSharedStream) {
                if (party.isHost && party.sharing) {
                    this.party.shareStream(shared)
                }
                prevSharedStream = shared
            }

            // True only on the first tick after returning from the background.
            val backgrounding = wasInBackground && !isInBackground
            wasInBackground = isInBackground
            // Just came back: treat it as a fresh arrival and re-apply the room's playback.
            if (backgrounding) appliedRemote = null

            val rendered = hasRenderedFirstFrame
            // A fresh render is a fresh arrival too.
            if (rendered && !prevRendered) appliedRemote = null
            prevRendered = rendered

            // The loading overlay counts as buffering too.
            val buffering = state.isBuffering || state.showLoadingOverlay

            // The gap is only measured while we're in the room's episode.
            val behindMs = this.party.playback.value
                ?.takeIf { state.partyBehind && party.media.key == key }
                ?.let { playback ->
                    currentPlaybackPositionMs()?.let { position ->
                        PartySync.expectedPositionMs(
                            playback,
                            this.party.nowMs(),
                            currentPlaybackDurationMs().coerceAtLeast(0L),
                        ) - position
                    }
                }

            // Report our status to the room.
            val status = when {
                // Checked in order, so an error or the background wins over Behind, and Behind
                // wins over Loading and Buffering.
                state.error != null || isInBackground -> PartyMemberStatus.Browsing
                behindMs != null -> PartyMemberStatus.Behind
                !hasRenderedFirstFrame -> PartyMemberStatus.Loading
                buffering && !state.playbackEnded -> {
                    // The mark is kept across ticks until a non-buffering tick resets it.
                    val since = bufferingSince ?: TimeSource.Monotonic.markNow()
                        .also { bufferingSince = it }
                    // Short buffering is still reported as Ready.
                    if (since.elapsedNow() > BUFFERING_REPORT_DELAY) PartyMemberStatus.Buffering
                    else PartyMemberStatus.Ready
                }
                else -> {
                    bufferingSince = null
                    PartyMemberStatus.Ready
                }
            }
            // The gap is reduced by reportedGapMs and sent only with the Behind status.
            val report = Triple(
                status,
                key,
                behindMs?.takeIf { status == PartyMemberStatus.Behind }?.let(PartySync::reportedGapMs),
            )
            // Only publish when status, episode or reported gap changed.
            if (report != lastReported) {
                lastReported = report
                this.party.setLocalStatus(status, key, report.third)
            }

            // Everything below needs a local position on the room's item while in the foreground
            // without an error.
            val local = currentPlaybackPositionMs()
            if (
                party.media.key != key ||
                local == null ||
                state.error != null ||
                isInBackground
            ) {
                // Not playing the room's item here: drop any rate nudge.
                clearPartyNudge()
                continue
            }

            // Negative durations become 0, and a 0 duration leaves seek targets uncapped below.
            val durationMs = currentPlaybackDurationMs().coerceAtLeast(0L)
            val playback = this.party.playback.value
            // Until the room has playback, only the host may publish, and only after the first
            // frame renders.
            if (playback == null) {
                // No room playback yet: the host publishes its opening state once.
                if (rendered && !hostPublishedOpening && party.isHost) {
                    hostPublishedOpening = true
                    this.party.publishPlayback(
                        paused = !hasActivePlayIntent(),
                        positionMs = local,
                        rate = state.playbackSpeed,
                    )
                }
                continue
            }
            // Set as soon as room playback exists, so the host doesn't publish an opening state if
            // playback later disappears.
            hostPublishedOpening = true
            // Commands are not applied before the first frame; the render reset of appliedRemote
            // then makes the first command a fresh arrival.
            if (!hasRenderedFirstFrame) continue

            // The host can always take the room back.
            if (_uiState.value.partyBehind && party.canControl) {
                setPartyBehind(false)
            }
            // We chose to sit out; the bending waits for a Catch Up.
            if (_uiState.value.partyBehind) {
                clearPartyNudge(playback)
                outsideToggleSince = null
                val expectedMs = PartySync.expectedPositionMs(playback, this.party.nowMs(), durationMs)
                val lagMs = expectedMs - local
                // While not rejoining, the loop only updates the readout. Example: shown 10000 and
                // lag 10600 leave it unchanged, while lag 11000 refreshes it; a negative lag is
                // shown as 0.
                if (!PartySync.shouldRejoin(lagMs, hasActivePlayIntent() && !buffering)) {
                    // Only refresh the shown gap when it moved by a full step.
                    val shown = _uiState.value.partyBehindMs
                    if (shown == null || abs(lagMs - shown) >= BEHIND_DISPLAY_STEP_MS) {
                        _uiState.update { it.copy(partyBehindMs = lagMs.coerceAtLeast(0L)) }
                    }
                    pendingCatchUpToast = true
                    continue
                }
                // Rejoining falls through to the catch-up step on this same tick.
                setPartyBehind(false)
            }
            // Set by any tick spent behind. Resetting appliedRemote forces the current command to
            // be re-applied with force and, on a gap, a seek.
            if (pendingCatchUpToast) {
                if (!party.canControl) {
                    showPartyMessage(context.getString(R.string.party_caught_up))
                }
                pendingCatchUpToast = false
                appliedRemote = null
            }

            val expectedMs = PartySync.expectedPositionMs(playback, this.party.nowMs(), durationMs)

            // A command counts as new when either seq or sender changes.
            val remoteKey = playback.seq to playback.memberId
            if (remoteKey != appliedRemote) {
                val firstApply = appliedRemote == null
                appliedRemote = remoteKey
                applyPartyPaused(playback.paused, firstApply)
                // Our own command isn't replayed while playing; seek only on a real gap.
                if ((playback.memberId != party.memberId || firstApply || playback.paused) &&
                    abs(local - expectedMs) > 500L
                ) {
                    // When playing, seek ahead by the measured start-up lead.
                    val lead = if (playback.paused) 0L else seekLeadMs
                    seekPlaybackTo(expectedMs + lead, SeekParameters.EXACT)
                    // Only a seek on a playing stream arms lead learning for the next measured
                    // drift.
                    pendingLead = !playback.paused
                }
                // Marked even when no seek happened, so drift correction waits SEEK_SETTLE after
                // every applied command.
                lastSeekAt = TimeSource.Monotonic.markNow()
                // Follow the room's rate unless a nudge is bending it.
                if (partyRateNudge == null && abs(state.playbackSpeed - playback.rate) > 0.01f) {
                    applyPartyRate(playback.rate)
                }
                outsideToggleSince = null
            } else if (buffering || pendingPreviewSeekPosition != null || state.playbackEnded) {
                // Internal transport states aren't the member's buttons.
                outsideToggleSince = null
            } else if (hasActivePlayIntent() == playback.paused) {
                // Playback was toggled outside the party controls: the host
                // publishes it, members snap back or fall behind.
                val since = outsideToggleSince ?: TimeSource.Monotonic.markNow()
                    .also { outsideToggleSince = it }
                // The mismatch must persist for more than 1.2 s. Controllers publish their state,
                // playing members are forced back to the room's state, and paused members become
                // behind.
                if (since.elapsedNow() > OUTSIDE_TOGGLE_DELAY) {
                    outsideToggleSince = null
                    if (party.canControl) {
                        this.party.publishPlayback(
                            paused = !hasActivePlayIntent(),
                            positionMs = local,
                            rate = playback.rate,
                        )
                    } else if (hasActivePlayIntent()) {
                        // Members snap back to the room's state.
                        applyPartyPaused(playback.paused, true)
                    } else {
                        // A member sitting still falls behind the room.
                        setPartyBehind(true)
                    }
                }
            } else {
                outsideToggleSince = null
                // Correction needs both the settle time after the last seek and the spacing since
                // the last correction.
                val settled = lastSeekAt.let { it == null || it.elapsedNow() > SEEK_SETTLE }
                val spaced = lastCorrectionAt.let { it == null || it.elapsedNow() >= CORRECTION_INTERVAL }
                if (settled && spaced) {
                    lastCorrectionAt = TimeSource.Monotonic.markNow()
                    // Positive drift means we are ahead of the room.
                    val drift = local - expectedMs
                    // The first drift measured on a playing stream after a seek
                    // is its start-up lag: remember it as the seek lead.
                    if (pendingLead && !playback.paused) {
                        pendingLead = false
                        if (abs(drift) < MAX_SEEK_LEAD_MS) {
                            // Example: lead 0 and drift -400 give a lead of 400; a later drift of
                            // +100 lowers it to 300. The result is clamped to 0..3000.
                            seekLeadMs = (seekLeadMs - drift).coerceIn(0L, MAX_SEEK_LEAD_MS)
                        }
                    }
                    when (
                        val correction = PartySync.correction(
                            local,
                            expectedMs,
                            playback,
                            partyRateNudge != null,
                        )
                    ) {
                        is PartyCorrection.Seek -> {
                            clearPartyNudge(playback)
                            // The lead is added only while playing; the target is capped at the
                            // duration when the duration is known.
                            var target = if (playback.paused) correction.positionMs
                            else correction.positionMs + seekLeadMs
                            if (durationMs > 0L) {
                                target = target.coerceAtMost(durationMs)
                            }
                            seekPlaybackTo(target, SeekParameters.EXACT)
                            lastSeekAt = TimeSource.Monotonic.markNow()
                            pendingLead = !playback.paused
                        }
                        is PartyCorrection.Nudge -> if (partyRateNudge != correction.rate) {
                            partyRateNudge = correction.rate
                            setPlaybackSpeedInternal(correction.rate)
                        }
                        PartyCorrection.InSync -> clearPartyNudge(playback)
                    }
                }
            }
        }
    } finally {
        clearPartyNudge()
    }
}

/**
 * Does nothing when the flag is unchanged. Clearing drops the shown gap, while setting keeps any
 * previous value until the loop refreshes it.
 */
private fun PlayerRuntimeController.setPartyBehind(behind: Boolean) {
    if (_uiState.value.partyBehind == behind) return
    _uiState.update {
        it.copy(
            partyBehind = behind,
            partyBehindMs = if (behind) it.partyBehindMs else null,
        )
    }
}

/**
 * Reuses the stream-source indicator and hides the aspect-ratio indicator. Cancelling the earlier
 * hide job gives each message its full 2.2 s.
 */
fun PlayerRuntimeController.showPartyMessage(text: String) {
    hideStreamSourceIndicatorJob?.cancel()
    _uiState.update {
        it.copy(
            showAspectRatioIndicator = false,
            showStreamSourceIndicator = true,
            streamSourceIndicatorText = text,
        )
    }
    hideStreamSourceIndicatorJob = scope.launch {
        delay(2200L)
        _uiState.update { it.copy(showStreamSourceIndicator = false) }
    }
}

/**
 * The controls are shown and the leave confirmation is reset as well.
 */
fun PlayerRuntimeController.showPartyPanel() {
    // Opening the party panel closes the other panels and dialogs.
    _uiState.update {
        it.copy(
            showControls = true,
            showAudioOverlay = false,
            showSubtitleOverlay = false,
            showSubtitleStylePanel = false,
            showSubtitleDelayOverlay = false,
            showSpeedDialog = false,
            showMoreDialog = false,
            showEpisodesPanel = false,
            showSourcesPanel = false,
            openMenu = null,
            showPartyPanel = true,
            showPartyLeaveConfirm = false,
        )
    }
}

/**
 * create returns an error or null; a null result shows no message.
 */
fun PlayerRuntimeController.startParty() {
    // A press while the start it made still runs (the panel sees busy only once the repository says so) starts no second party.
    if (partyStartJob?.isActive == true) return
    partyStartJob = scope.launch {
        val error = party.create(currentPartyMedia()) ?: return@launch
        showPartyMessage(context.getString(error.messageRes))
    }
}

/**
 * While playing, this member drops behind and pauses. While paused and behind, it resumes locally
 * and stays behind. Otherwise it shows the host-only note when locked and does nothing when not.
 * The controls are shown in every case.
 */
fun PlayerRuntimeController.toggleOwnPlayback() {
    if (hasActivePlayIntent()) {
        setPartyBehind(true)
        applyPartyPaused(true, true)
    } else if (_uiState.value.partyBehind) {
        applyPartyPaused(false, true)
    } else {
        partyBlocksControl()
    }
    showControlsTemporarily()
}
