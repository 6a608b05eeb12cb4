package com.sysalin.tv.ui.screens.player

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.sysalin.tv.R
import com.sysalin.tv.domain.model.Subtitle
import com.sysalin.tv.ui.screens.player.autosync.AutoSyncAnalysisOutcome
import com.sysalin.tv.ui.screens.player.autosync.AutoSyncCandidateScope
import com.sysalin.tv.ui.screens.player.autosync.AutoSyncSubtitleCandidate
import com.sysalin.tv.ui.screens.player.autosync.AutomaticSubtitleSync
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch

/**
 * Starts an auto-sync of [subtitle] (see runAutomaticSubtitleSync) for the stream playing now; a
 * run still going for an earlier pick is cancelled. The stream's own request headers go with the
 * range requests that read its embedded subtitle index.
 */
internal fun PlayerRuntimeController.maybeRunAutomaticSubtitleSync(
    subtitle: Subtitle,
    candidateScope: AutoSyncCandidateScope,
) {
    val sourceUrl = currentStreamUrl.takeIf { it.isNotEmpty() } ?: return
    autoSyncJob?.cancel()
    val candidates = _uiState.value.addonSubtitles
    val controller = this
    autoSyncJob = scope.launch {
        runAutomaticSubtitleSync(
            controller = controller,
            scope = this,
            sourceUrlAtStart = sourceUrl,
            selectedSubtitle = subtitle,
            selectedUrl = subtitle.url,
            selectedBodyPrefetch = CompletableDeferred(),
            sidecarRequestHeaders = currentHeaders,
            candidateByUrl = candidates.associateBy { it.url },
            candidateScope = candidateScope,
            candidatesAtStart = candidates,
            useLibass = requestedUseLibassByUser,
        )
    }
}

internal fun Subtitle.toAutoSyncCandidate(): AutoSyncSubtitleCandidate = AutoSyncSubtitleCandidate(url = url, language = lang)

/**
 * Downloads the selected subtitle into [prefetch] for the analysis; a failed download cancels the
 * deferred, which the analysis reads as "no body".
 */
internal suspend fun loadSelectedSubtitleBody(
    selectedUrl: String,
    selectedSubtitle: Subtitle,
    prefetch: CompletableDeferred<String>,
) {
    val body = CompletableDeferred<String?>()
    try {
        AutoSyncSubtitleDownload(selectedUrl, selectedSubtitle, body).invoke()
    } catch (e: CancellationException) {
        prefetch.cancel(e)
        throw e
    }
    // The download logs its failure and completes with null: the analysis then reads "no body".
    body.await()?.let { prefetch.complete(it) } ?: prefetch.cancel(CancellationException("Subtitle download failed"))
}

/** The sidecar renderer's download of an addon subtitle's text. */
internal suspend fun PlayerRuntimeController.downloadSubtitleBody(
    url: String,
    lang: String,
    headers: Map<String, String>?,
): String = AutomaticSubtitleSync.downloadSubtitleBody(url, headers.orEmpty(), lang)

/**
 * What to tell the user when the analysis found nothing to apply; null when the video carries no
 * subtitle timeline to sync against (nothing was attempted the user would miss).
 */
internal fun buildAutoSyncFailureToast(context: Context, outcome: AutoSyncAnalysisOutcome?): String? = when (outcome) {
    AutoSyncAnalysisOutcome.NO_REFERENCE -> null
    AutoSyncAnalysisOutcome.SUBTITLE_UNAVAILABLE -> context.getString(R.string.autosync_toast_subtitle_unavailable)
    AutoSyncAnalysisOutcome.NO_CONFIDENT_MATCH -> context.getString(R.string.autosync_toast_no_match)
    AutoSyncAnalysisOutcome.MATCHED, null -> context.getString(R.string.autosync_toast_failed)
}

internal fun showAutoSyncToast(controller: PlayerRuntimeController, message: String?) {
    message ?: return
    Handler(Looper.getMainLooper()).post {
        Toast.makeText(controller.context, message, Toast.LENGTH_SHORT).show()
    }
}
