/*
 * Runs one automatic subtitle alignment pass for the mpv engine. It asks AutomaticSubtitleSync for
 * a retimed match against the stream, then applies that match only if the stream, the engine and
 * the user's chosen subtitle still fit the state captured when the pass began. A shift within the
 * user's tolerance keeps the loaded subtitle and only resets the delay. A larger shift writes a
 * retimed file and loads it into the mpv view as an external track. Both applied paths zero the
 * delay without persisting it and mark the subtitle URL as synced.
 */
package com.sysalin.tv.ui.screens.player

import android.util.Log
import com.sysalin.tv.R
import com.sysalin.tv.domain.model.Subtitle
import com.sysalin.tv.ui.screens.player.autosync.AutoSyncAnalysisOutcome
import com.sysalin.tv.ui.screens.player.autosync.AutoSyncCandidateScope
import com.sysalin.tv.ui.screens.player.autosync.AutoSyncPreferences
import com.sysalin.tv.ui.screens.player.autosync.AutoSyncSyncedSubtitle
import com.sysalin.tv.ui.screens.player.autosync.AutomaticSubtitleSync
import com.sysalin.tv.ui.screens.player.autosync.maxAlignmentShiftMs
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.update

internal suspend fun PlayerRuntimeController.autoSyncMpvSubtitle(
    candidateScope: AutoSyncCandidateScope,
    selectedSubtitle: Subtitle,
    candidatesAtStart: List<Subtitle>,
    sourceUrlAtStart: String,
    selectedUrl: String,
    sourceHeadersAtStart: Map<String, String>,
    controller: PlayerRuntimeController,
    candidateByUrl: Map<String, Subtitle>
) {
    // Set by the onOutcome callback during the search, so the no-match toast can explain why the
    // alignment failed.
    var failureOutcome: AutoSyncAnalysisOutcome? = null
    try {
        Log.d("PlayerViewModel", "AUTO_SYNC_V2 mpv start scope=${candidateScope.name} lang=${selectedSubtitle.lang} candidates=${candidatesAtStart.size}")
        val match = AutomaticSubtitleSync.findTimelineRetime(
            videoPath = sourceUrlAtStart,
            subtitleUrl = selectedUrl,
            subtitleHeaders = selectedSubtitle.headers.orEmpty(),
            lang = selectedSubtitle.lang,
            initialCandidates = if (candidateScope == AutoSyncCandidateScope.STARTUP_SEARCH) {
                // Only the startup search gets other candidates. Its lazy source reads the UI
                // state when it is invoked, so it also sees addon subtitles that arrived after the
                // pass started. Other scopes pass no candidates and no lazy source.
                candidatesAtStart.map { subtitle -> subtitle.toAutoSyncCandidate() }
            } else {
                emptyList()
            },
            lazyCandidates = if (candidateScope == AutoSyncCandidateScope.STARTUP_SEARCH) {
                { controller._uiState.value.addonSubtitles.map { subtitle -> subtitle.toAutoSyncCandidate() } }
            } else {
                null
            },
            onOutcome = { outcome -> failureOutcome = outcome },
            headerLookup = sourceHeadersAtStart,
            forceRefresh = false
        )
        // Waits for any pending mpv addon subtitle selection to finish, so the selection checks
        // below read settled state.
        controller.mpvAddonSubtitleSelectionJob?.join()
        // Drops the result if the stream changed or playback left mpv while the search ran.
        if (controller.currentStreamUrl != sourceUrlAtStart || !controller.isUsingMpvEngine()) return
        val currentExternalUrl = controller._uiState.value.selectedAddonSubtitle?.url
        if (match == null) {
            Log.d("PlayerViewModel", "AUTO_SYNC_V2 mpv no match outcome=$failureOutcome")
            // The failure toast appears only while the analysed subtitle is still the selected
            // one.
            if (currentExternalUrl == selectedUrl) {
                controller.showAutoSyncToast(controller.context.buildAutoSyncFailureToast(failureOutcome))
            }
            return
        }
        // The match is applied only if the current pick is the analysed subtitle or the matched
        // one; any other pick is left alone.
        if (currentExternalUrl != selectedUrl && currentExternalUrl != match.subtitleUrl) return

        // Falls back to the current addon list for candidates that were found lazily. If the
        // matched URL is found in neither place, nothing is applied.
        val resolvedSubtitle = candidateByUrl[match.subtitleUrl]
            ?: controller._uiState.value.addonSubtitles.firstOrNull { it.url == match.subtitleUrl }
            ?: return
        val subtitleSwitchNeeded = resolvedSubtitle.url != selectedUrl
        // A tolerance of 0 turns off the keep-timing path. For example, with a tolerance of 200
        // and a largest shift of 150 on the selected URL, the timing is kept; with a shift of 250,
        // a retimed file is written.
        val toleranceMs = AutoSyncPreferences.syncToleranceMs.value.toInt()
        // Within the tolerance the already loaded subtitle keeps its timing and no retimed file is written.
        val shouldPreservePlaybackTiming = toleranceMs > 0 &&
            match.subtitleUrl == selectedUrl &&
            maxAlignmentShiftMs(match.timeline) <= toleranceMs
        if (shouldPreservePlaybackTiming) {
            if (subtitleSwitchNeeded) {
                controller._uiState.update { it.copy(selectedAddonSubtitle = resolvedSubtitle) }
                controller.rememberAddonSubtitleSelection(resolvedSubtitle)
            }
            controller.setSubtitleDelayMs(0, persist = false)
            AutoSyncSyncedSubtitle.mark(resolvedSubtitle.url)
            Log.d(
                "PlayerViewModel",
                "AUTO_SYNC_V2 mpv applied id=${resolvedSubtitle.id} switched=$subtitleSwitchNeeded " +
                    "keptTiming=true source=${match.timeline.alignmentSource} " +
                    "scale=${match.timeline.alignmentScale} interceptMs=${match.timeline.alignmentInterceptMs.toLong()}"
            )
            return
        }
        // After the write, the stream, the engine and the selection are checked again against the
        // values captured earlier.
        val syncedPath = controller.writeMpvAutoSyncedSubtitle(resolvedSubtitle, match)
        if (controller.currentStreamUrl != sourceUrlAtStart || !controller.isUsingMpvEngine()) return
        // Compares against the URL read before the write, so a selection change made during the
        // write cancels the load.
        if (controller._uiState.value.selectedAddonSubtitle?.url != currentExternalUrl) return

        // The playing state is read before the track is added and is passed to
        // keepMpvPlayingIfNeeded afterwards.
        val shouldResumePlayback = controller.isPlaybackCurrentlyPlaying()
        val mpvView = controller.mpvView
        // This is false if the write returned null, if there is no mpv view, or if adding the
        // track did not return true.
        val loaded = syncedPath != null && mpvView?.addAndSelectExternalSubtitle(
            path = syncedPath,
            trackId = controller.buildAddonSubtitleTrackId(resolvedSubtitle),
            language = PlayerSubtitleUtils.normalizeLanguageCode(resolvedSubtitle.lang)
        ) == true
        if (!loaded) {
            controller.showAutoSyncToast(controller.context.getString(R.string.autosync_toast_failed))
            return
        }
        controller.keepMpvPlayingIfNeeded(shouldResumePlayback)
        if (subtitleSwitchNeeded) {
            controller._uiState.update { it.copy(selectedAddonSubtitle = resolvedSubtitle) }
            controller.rememberAddonSubtitleSelection(resolvedSubtitle)
        }
        // Refreshes the track list so the new external track is listed.
        controller.updateMpvAvailableTracks()
        // The retimed file carries the alignment, so any manual delay is reset, but the reset is
        // not saved.
        controller.setSubtitleDelayMs(0, persist = false)
        AutoSyncSyncedSubtitle.mark(resolvedSubtitle.url)
        Log.d(
            "PlayerViewModel",
            "AUTO_SYNC_V2 mpv applied id=${resolvedSubtitle.id} switched=$subtitleSwitchNeeded keptTiming=$shouldPreservePlaybackTiming " +
                "source=${match.timeline.alignmentSource} " +
                "scale=${match.timeline.alignmentScale} interceptMs=${match.timeline.alignmentInterceptMs.toLong()}"
        )
    } catch (e: CancellationException) {
        // Rethrown so that coroutine cancellation propagates instead of being reported as a sync
        // failure.
        throw e
    } catch (e: Throwable) {
        Log.w("PlayerViewModel", "AUTO_SYNC_V2 mpv failed", e)
        // Uses the same guards as the no-match path, so no toast appears for a stream, engine or
        // subtitle the user has already left.
        if (controller.currentStreamUrl == sourceUrlAtStart &&
            controller.isUsingMpvEngine() &&
            controller._uiState.value.selectedAddonSubtitle?.url == selectedUrl
        ) {
            controller.showAutoSyncToast(controller.context.getString(R.string.autosync_toast_failed))
        }
    }
}
