/*
 * Launches a coroutine that re-times an addon subtitle against the playing stream and installs the
 * re-timed subtitle in the sidecar subtitle engine. The selected subtitle's body is loaded in a
 * child coroutine into a shared deferred that the analysis also receives, and in startup-search
 * scope other addon candidates are analysed as well. Before changing player state, each branch
 * that acts first checks that the stream, and usually the selection, still match the values
 * captured at start. When no result is found, applying fails, or a non-cancellation error is
 * thrown, it falls back to the plain selected sidecar subtitle and shows a toast.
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
import com.sysalin.tv.ui.screens.player.autosync.applyAutoSyncSidecarTimeline
import com.sysalin.tv.ui.screens.player.autosync.maxAlignmentShiftMs
import com.sysalin.tv.ui.screens.player.autosync.replaceAutoSyncSidecarSubtitle
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Runs automatic subtitle sync after a subtitle is selected.
 * It analyzes the selected subtitle asynchronously and applies the re-timed result through the
 * sidecar engine; when that is not possible it falls back to the plain sidecar subtitle and
 * shows a failure toast.
 */
internal fun runAutomaticSubtitleSync(
    controller: PlayerRuntimeController,
    scope: CoroutineScope,
    sourceUrlAtStart: String,
    selectedSubtitle: Subtitle,
    selectedUrl: String,
    selectedBodyPrefetch: CompletableDeferred<String>,
    sidecarRequestHeaders: Map<String, String>,
    candidateByUrl: Map<String, Subtitle>,
    candidateScope: AutoSyncCandidateScope,
    candidatesAtStart: List<Subtitle>,
    useLibass: Boolean,
) {
    scope.launch {
        // Runs as a child of the outer coroutine, so cancelling the outer job also cancels the
        // body load; the analysis below gets the same deferred.
        launch { loadSelectedSubtitleBody(selectedUrl, selectedSubtitle, selectedBodyPrefetch) }
        // Set only through the onAnalysisOutcome callback; if the analysis never reports, it stays
        // null when passed to the failure toast builder.
        var analysisOutcome: AutoSyncAnalysisOutcome? = null
        try {
            Log.d("PlayerViewModel", "AUTO_SYNC_V2 start scope=${candidateScope.name} lang=${selectedSubtitle.lang} candidates=${candidatesAtStart.size}")
            // Only STARTUP_SEARCH passes the startup candidates and a lambda that reads the live
            // addon list; every other scope passes an empty list and null.
            val result = AutomaticSubtitleSync.findTimelineRetime(
                sourceUrl = sourceUrlAtStart,
                selectedUrl = selectedUrl,
                selectedHeaders = selectedSubtitle.headers.orEmpty(),
                selectedBodyDeferred = selectedBodyPrefetch,
                targetLanguage = selectedSubtitle.lang,
                candidates = if (candidateScope == AutoSyncCandidateScope.STARTUP_SEARCH) {
                    candidatesAtStart.map { it.toAutoSyncCandidate() }
                } else {
                    emptyList()
                },
                currentCandidates = if (candidateScope == AutoSyncCandidateScope.STARTUP_SEARCH) {
                    { controller._uiState.value.addonSubtitles.map { it.toAutoSyncCandidate() } }
                } else {
                    null
                },
                // no-op callback
                {},
                onAnalysisOutcome = { analysisOutcome = it },
                sourceHeaders = sidecarRequestHeaders
            )
            if (result == null) {
                // Stale-run guard: if the stream or the selected subtitle changed while analysis
                // ran, nothing is done, so a newer choice is not overridden.
                if (controller.currentStreamUrl != sourceUrlAtStart ||
                    controller._uiState.value.selectedAddonSubtitle?.url != selectedUrl
                ) {
                    return@launch
                }
                // Starts the plain subtitle only when no sidecar is active, leaving any running
                // sidecar in place.
                if (controller.activeSidecarSubtitleKey == null) {
                    controller.startSidecarAddonSubtitle(selectedSubtitle)
                }
                val message = buildAutoSyncFailureToast(controller.context, analysisOutcome)
                showAutoSyncToast(controller, message)
                return@launch
            }

            if (controller.currentStreamUrl != sourceUrlAtStart) return@launch
            val currentSelectedUrl = controller._uiState.value.selectedAddonSubtitle?.url
            // Accepts either the originally selected URL or the winning URL as the current
            // selection; any other selection means the user moved on.
            if (currentSelectedUrl != selectedUrl && currentSelectedUrl != result.subtitleUrl) {
                return@launch
            }
            // Resolves the winner from the startup map, then the live addon list, then the
            // selected subtitle itself; if none matches, it returns silently.
            val applyTarget = candidateByUrl[result.subtitleUrl]
                ?: controller._uiState.value.addonSubtitles.firstOrNull { it.url == result.subtitleUrl }
                ?: selectedSubtitle.takeIf { it.url == result.subtitleUrl }
                ?: return@launch
            val autoSyncTolerance = AutoSyncPreferences.syncToleranceMs.value
            // Example: with a tolerance of 200 and a largest alignment shift of 150 on the same
            // subtitle, the sidecar is kept unchanged. A tolerance of 0 disables this path.
            val useSingleBodySidecar = autoSyncTolerance > 0 &&
                result.subtitleUrl == selectedUrl &&
                result.timeline.maxAlignmentShiftMs() <= autoSyncTolerance
            val applied = when {
                useSingleBodySidecar -> {
                    // Counts as applied only if the running sidecar is already the selected
                    // subtitle.
                    controller.activeSidecarSubtitleKey == selectedUrl
                }
                result.subtitleUrl == selectedUrl -> {
                    applyAutoSyncSidecarTimeline(controller, selectedUrl, result.timeline)
                }
                // A different subtitle won and no sidecar is active: it is started with the
                // prefetched body, when one exists, wrapped as a suspend supplier. If the start
                // returns false, the else branch runs instead.
                controller.activeSidecarSubtitleKey == null &&
                    controller.startSidecarAddonSubtitle(
                        applyTarget,
                        result.subtitleBody?.let { body -> suspend { body } }
                    ) -> {
                    applyAutoSyncSidecarTimeline(controller, result.subtitleUrl, result.timeline)
                }
                else -> {
                    // Otherwise the active sidecar keyed by selectedUrl is swapped for the winning
                    // subtitle with the new timeline.
                    replaceAutoSyncSidecarSubtitle(
                        controller,
                        selectedUrl,
                        result.subtitleUrl,
                        result.subtitleHeaders,
                        result.subtitleBody,
                        useLibass,
                        result.timeline
                    )
                }
            }
            if (!applied) {
                // Uses the same stale-run guard as the no-result path before falling back.
                if (controller.currentStreamUrl != sourceUrlAtStart ||
                    controller._uiState.value.selectedAddonSubtitle?.url != selectedUrl
                ) {
                    return@launch
                }
                if (controller.activeSidecarSubtitleKey == null) {
                    controller.startSidecarAddonSubtitle(selectedSubtitle)
                }
                showAutoSyncToast(
                    controller,
                    controller.context.getString(R.string.autosync_toast_failed)
                )
                return@launch
            }
            // When another candidate won, the UI selection and the remembered selection move to
            // it.
            if (applyTarget.url != selectedUrl) {
                controller._uiState.update { it.copy(selectedAddonSubtitle = applyTarget) }
                controller.rememberAddonSubtitleSelection(applyTarget)
            }
            // The sidecar now plays a re-timed copy; clear any user subtitle delay.
            controller.setSubtitleDelayMs(0, persist = false)
            AutoSyncSyncedSubtitle.mark(applyTarget.url)
        } catch (e: CancellationException) {
            // Cancellation is rethrown so it propagates instead of being reported as a failed
            // sync.
            throw e
        } catch (e: Throwable) {
            Log.w("PlayerViewModel", "AUTO_SYNC_V2 failed", e)
            if (controller.currentStreamUrl != sourceUrlAtStart ||
                controller._uiState.value.selectedAddonSubtitle?.url != selectedUrl
            ) {
                return@launch
            }
            if (controller.activeSidecarSubtitleKey == null) {
                controller.startSidecarAddonSubtitle(selectedSubtitle)
            }
                // This fallback applies the same stale-run guard first.
                showAutoSyncToast(
                    controller,
                    controller.context.getString(R.string.autosync_toast_failed)
                )
        }
    }
}
