/*
 * Loads an add-on subtitle from its URL, parses it into timed cue groups and draws the cues active
 * at the player's position onto a bound SubtitleView, apart from the player's own text track.
 * startSidecarAddonSubtitle and commitPreparedSidecarSubtitle set shared controller state (active
 * key, generation, timed cues, last signature) and launch a loop that calls
 * renderSidecarCuesAtCurrentPosition every 100 ms. That method collects the active cues, skips
 * frames whose signature is unchanged and posts the result to the main thread. Each switch issues
 * a new generation or clears it, and background steps and posted view updates recheck key,
 * generation and view tag so that work for a replaced track is dropped.
 */
package com.sysalin.tv.ui.screens.player

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.common.text.Cue
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.extractor.text.DefaultSubtitleParserFactory
import androidx.media3.extractor.text.SubtitleParser
import androidx.media3.ui.SubtitleView
import com.sysalin.tv.R
import com.sysalin.tv.domain.model.Subtitle
import com.sysalin.tv.ui.screens.player.autosync.AutoSyncSubtitleCueParser
import com.sysalin.tv.ui.screens.player.autosync.AutoSyncSyncedSubtitle
import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Fixed signatures for an empty cue list, one per stripSdh setting, so consecutive empty frames
 * compare equal without hashing.
 */
private const val EMPTY_CUE_SIGNATURE = 336439167311L
private const val EMPTY_CUE_SIGNATURE_SDH = 86128426831617L
/**
 * Period of both render loops, so a cue change shows at most about this late.
 */
private const val SIDECAR_RENDER_INTERVAL_MS = 100L

/**
 * Shared by every call here, both to test whether a mime type is parseable and to create parsers.
 */
private val sidecarParserFactory = DefaultSubtitleParserFactory()
/**
 * Lets postToSubtitleView move view work onto the main thread from background callers.
 */
private val mainHandler = Handler(Looper.getMainLooper())

/**
 * Hash of the visible cues (text and layout) so an unchanged frame can skip re-rendering.
 */
internal fun activeCueSignature(cues: List<Cue>, stripSdh: Boolean): Long {
    if (cues.isEmpty()) {
        return if (stripSdh) EMPTY_CUE_SIGNATURE_SDH else EMPTY_CUE_SIGNATURE
    }
    // Seeding with the cue count and stripSdh means the same cues under the other SDH setting give
    // a new signature and force a redraw. Each field is then folded in with multiplier 31; for
    // example, one cue with stripSdh starts from 32 before its fields are added.
    var signature = cues.size * 31L + if (stripSdh) 1L else 0L
    for (cue in cues) {
        signature = signature * 31L + (cue.text?.hashCode() ?: 0)
        // Layout fields are hashed too, so a cue that only moves is still redrawn; toBits makes
        // float comparison exact.
        signature = signature * 31L + cue.line.toBits()
        signature = signature * 31L + cue.position.toBits()
        signature = signature * 31L + cue.lineAnchor
        signature = signature * 31L + cue.positionAnchor
        signature = signature * 31L + cue.size.toBits()
    }
    return signature
}

/**
 * The view is held weakly so the controller does not keep it alive. If a sidecar track is already
 * loaded, the new view gets the active key as its tag, which the render path checks before
 * drawing. The signature is cleared so the current frame is drawn at once rather than skipped as
 * unchanged.
 */
internal fun PlayerRuntimeController.bindExoSubtitleView(subtitleView: SubtitleView?) {
    exoSubtitleViewRef = subtitleView?.let { WeakReference(it) }
    if (subtitleView != null && activeSidecarSubtitleKey != null && sidecarTimedCues.isNotEmpty()) {
        subtitleView.setTag(R.id.player_view_sidecar_generation_tag, activeSidecarSubtitleKey)
        lastSidecarCueSignature = null
        renderSidecarCuesAtCurrentPosition()
    }
}

/**
 * Returns the cues of every group active at [positionUs]. The groups must be sorted by start time.
 */
internal fun collectActiveSidecarCues(cues: List<CuesWithTiming>, positionUs: Long): List<Cue> {
    if (cues.isEmpty()) return emptyList()
    val active = ArrayList<Cue>(4)
    for (group in cues) {
        // Because groups are sorted by start, the scan can stop at the first group starting later;
        // all earlier groups are still checked, since a long one may still be running.
        if (group.startTimeUs > positionUs) break
        // End comes from endTimeUs, else start plus duration, else open-ended. For example, start
        // 1_000_000 and duration 2_000_000 give end 3_000_000: position 2_500_000 is active and
        // 3_000_000 is not, as the end is exclusive.
        val endTimeUs = when {
            group.endTimeUs != C.TIME_UNSET -> group.endTimeUs
            group.durationUs != C.TIME_UNSET -> group.startTimeUs + group.durationUs
            else -> Long.MAX_VALUE
        }
        if (positionUs < endTimeUs) {
            active.addAll(group.cues)
        }
    }
    return active
}

/**
 * Installs cues parsed elsewhere only if the active key still equals expectedCurrentUrl and, when
 * given, the generation still matches. Otherwise, or for empty cues, it returns false and changes
 * nothing.
 */
internal fun PlayerRuntimeController.commitPreparedSidecarSubtitle(
    expectedCurrentUrl: String,
    newUrl: String,
    cues: List<CuesWithTiming>,
    expectedGeneration: Long? = null
): Boolean {
    if (cues.isEmpty()) return false
    if (activeSidecarSubtitleKey != expectedCurrentUrl) return false
    if (expectedGeneration != null && activeSidecarGeneration != expectedGeneration) return false

    val urlChanged = newUrl != expectedCurrentUrl
    // A different URL counts as a new track: the old loop is cancelled and a new generation
    // issued. With the same URL, the running loop continues and picks up the new cues.
    if (urlChanged) {
        sidecarSubtitleJob?.cancel()
        activeSidecarSubtitleKey = newUrl
        sidecarGenerationCounter += 1
        activeSidecarGeneration = sidecarGenerationCounter
    }
    val committedGeneration = activeSidecarGeneration
    sidecarTimedCues = cues
    // Cleared so the next render draws the new cues even if their signature equals the last
    // frame's.
    lastSidecarCueSignature = null
    // The render below is discarded unless the view tag equals newUrl. Both updates come from this
    // thread and run in order, so the tag is set first.
    postToSubtitleView { view ->
        view.setTag(R.id.player_view_sidecar_generation_tag, newUrl)
    }
    renderSidecarCuesAtCurrentPosition()
    if (urlChanged) {
        // Stops when cancelled or when a later start, commit or stop changes the key or
        // generation.
        sidecarSubtitleJob = scope.launch {
            while (isActive &&
                activeSidecarSubtitleKey == newUrl &&
                activeSidecarGeneration == committedGeneration
            ) {
                renderSidecarCuesAtCurrentPosition()
                delay(SIDECAR_RENDER_INTERVAL_MS)
            }
        }
    }
    return true
}

/**
 * Zero means no active track, so even a matching URL yields null then.
 */
internal fun PlayerRuntimeController.currentSidecarGenerationFor(url: String): Long? =
    activeSidecarGeneration.takeIf { activeSidecarSubtitleKey == url && it != 0L }

internal fun PlayerRuntimeController.isSidecarAddonSubtitleActive(): Boolean =
    activeSidecarSubtitleKey != null && _uiState.value.selectedAddonSubtitle != null

/**
 * Lenient fallback used when no Media3 parser yields cues.
 */
internal fun parseSidecarTimedCuesLenient(
    rawText: String,
    sourceUrl: String
): List<CuesWithTiming> {
    // A throwing parser gives an empty result, and rows with blank text or a negative start are
    // dropped.
    val rows = try {
        AutoSyncSubtitleCueParser.parse(rawText, sourceUrl) {}
            .filter { it.text.isNotBlank() && it.startTimeMs >= 0L }
    } catch (e: Exception) {
        emptyList()
    }

    if (rows.isEmpty()) return emptyList()

    // Milliseconds become microseconds, with one plain-text cue per row. The end is kept at least
    // 1 µs after the start: 1500 ms to 1500 ms gives start 1_500_000 and duration 1. The result is
    // sorted by start because collectActiveSidecarCues relies on that order.
    return rows.map { row ->
        val startUs = row.startTimeMs * 1000L
        val endUs = (row.endTimeMs * 1000L)
            .coerceAtLeast(startUs + 1L)
        CuesWithTiming(
            listOf(Cue.Builder().setText(row.text).build()),
            startUs,
            (endUs - startUs).coerceAtLeast(1L)
        )
    }.sortedBy { it.startTimeUs }
}

/**
 * Tries each mime candidate with Media3 first, then the lenient parser.
 */
internal fun parseSidecarTimedCuesRobust(rawText: String, sourceUrl: String): SidecarParseResult {
    // Removes U+FEFF marks and runs the mojibake sanitizer once; every parse attempt below uses
    // this cleaned text.
    val sanitized = SubtitleMojibakeSanitizer.sanitize(rawText.replace("\uFEFF", "")).toString()
    val candidates = PlayerSubtitleUtils.sidecarMimeCandidates(sanitized, sourceUrl)
    // The first candidate that yields any cues wins. The result records its mime and source,
    // media3 or lenient, for logging.
    for (mime in candidates) {
        val parsed = parseSidecarTimedCuesWithMime(sanitized, mime)
        if (parsed.isNotEmpty()) {
            val rtlFixed = PlayerSubtitleRtlFix.fixTimedCues(parsed, false)
            // Only WebVTT cues get bottom-position normalization.
            val timedCues = if (mime == "text/vtt") normalizeTimedCuePositions(rtlFixed) else rtlFixed
            return SidecarParseResult(timedCues, mime, "media3")
        }
    }
    val lenient = parseSidecarTimedCuesLenient(sanitized, sourceUrl)
    if (lenient.isNotEmpty()) {
        val sniffedMime = PlayerSubtitleUtils.sniffSubtitleMimeType(sanitized, sourceUrl)
        val rtlFixed = PlayerSubtitleRtlFix.fixTimedCues(lenient, false)
        val timedCues = if (sniffedMime == "text/vtt") normalizeTimedCuePositions(rtlFixed) else rtlFixed
        return SidecarParseResult(timedCues, sniffedMime, "lenient")
    }
    // When nothing parsed, cues are empty, the mime is the first candidate or SubRip, and the
    // source is none.
    return SidecarParseResult(emptyList(), candidates.firstOrNull() ?: "application/x-subrip", "none")
}

internal fun PlayerRuntimeController.postToSubtitleView(block: (SubtitleView) -> Unit) {
    // With no bound view, nothing runs; on the main thread the block runs at once, otherwise it is
    // posted.
    val view = exoSubtitleViewRef?.get() ?: return
    if (Looper.myLooper() == Looper.getMainLooper()) {
        block(view)
    } else {
        // Re-read the reference on the main thread; the view may have been unbound meanwhile.
        mainHandler.post { exoSubtitleViewRef?.get()?.let(block) }
    }
}

/**
 * Rebuilds each group with normalized bottom positions and an explicit duration. An unset duration
 * is derived from end minus start, at least 1, or left unset; for example, start 2_000_000 and end
 * 4_500_000 give 2_500_000.
 */
private fun normalizeTimedCuePositions(cues: List<CuesWithTiming>): List<CuesWithTiming> =
    cues.map { group ->
        CuesWithTiming(
            group.cues.map { PlayerSubtitleUtils.normalizeBottomCuePosition(it) },
            group.startTimeUs,
            group.durationUs.takeIf { it != C.TIME_UNSET }
                ?: group.endTimeUs.takeIf { it != C.TIME_UNSET }?.let { end ->
                    group.startTimeUs.takeIf { it != C.TIME_UNSET }
                        ?.let { start -> (end - start).coerceAtLeast(1L) }
                }
                ?: C.TIME_UNSET
        )
    }

private fun parseSidecarTimedCuesWithMime(
    rawText: String,
    mimeType: String
): List<CuesWithTiming> {
    val format = Format.Builder()
        .setSampleMimeType(mimeType)
        .build()
    // An unsupported mime or a thrown exception returns empty, so the caller tries the next
    // candidate.
    if (!sidecarParserFactory.supportsFormat(format)) return emptyList()

    return try {
        val parser = sidecarParserFactory.create(format)
        val bytes = rawText.toByteArray(Charsets.UTF_8)
        val cues = ArrayList<CuesWithTiming>(256)
        // allCues emits every group; groups without a start time are left out because they cannot
        // be placed on the timeline.
        parser.parse(
            bytes,
            SubtitleParser.OutputOptions.allCues()
        ) { cueGroup ->
            if (cueGroup.startTimeUs != C.TIME_UNSET) {
                cues.add(cueGroup)
            }
        }
        // Sorted because collectActiveSidecarCues stops at the first later start.
        cues.sortedBy { it.startTimeUs }
    } catch (e: Exception) {
        Log.d("PlayerViewModel", "Sidecar Media3 parse failed mime=$mimeType: ${e.message}")
        emptyList()
    }
}

/**
 * Returns false without touching state if the subtitle cannot go through the sidecar path.
 * Otherwise it replaces any current track, clears the view and returns true before the body has
 * loaded.
 */
internal fun PlayerRuntimeController.startSidecarAddonSubtitle(
    subtitle: Subtitle,
    rawBodyLoader: (suspend () -> String?)? = null
): Boolean {
    if (!canAttachAddonSubtitleViaSidecar(subtitle)) return false
    val url = subtitle.url
    val lang = subtitle.lang
    val headers = subtitle.headers
    val urlMimeHint = PlayerSubtitleUtils.mimeTypeFromUrl(url)
    sidecarSubtitleJob?.cancel()
    sidecarGenerationCounter += 1
    // The new generation, captured here, is what isStillCurrent compares against after each
    // suspension.
    val generation = sidecarGenerationCounter
    activeSidecarGeneration = generation
    AutoSyncSyncedSubtitle.clear()
    activeSidecarSubtitleKey = url
    lastSidecarCueSignature = null
    sidecarTimedCues = emptyList()
    postToSubtitleView { view ->
        view.setTag(R.id.player_view_sidecar_generation_tag, url)
        showSidecarCues(view, emptyList())
    }

    sidecarSubtitleJob = scope.launch {
        fun isStillCurrent(): Boolean =
            activeSidecarSubtitleKey == url && activeSidecarGeneration == generation

        try {
            // A supplied loader is used first; if it is missing or returns null, the body is
            // downloaded.
            val body = rawBodyLoader?.invoke() ?: downloadSubtitleBody(url, lang, headers)
            // Rechecked after each suspension because a newer start or a stop may have replaced
            // this track meanwhile.
            if (!isStillCurrent()) return@launch

            val sniffedMime = PlayerSubtitleUtils.sniffSubtitleMimeType(body, url)
            // Parsing runs on Dispatchers.Default to keep it off the scope's own dispatcher.
            val parsed = withContext(Dispatchers.Default) {
                parseSidecarTimedCuesRobust(body, subtitle.url)
            }
            if (!isStillCurrent()) return@launch

            if (parsed.cues.isEmpty()) {
                // A parse failure clears the sidecar only; the media is not reloaded.
                Log.w(
                    "PlayerViewModel",
                    "Sidecar subtitle parse empty for id=${subtitle.id} urlMime=$urlMimeHint " +
                        "sniffed=$sniffedMime (buffer preserved; no media reload)"
                )
                // Resets state as a stop would, and deselects the subtitle in UI state only if the
                // selection is still this URL.
                activeSidecarSubtitleKey = null
                activeSidecarGeneration = 0L
                sidecarTimedCues = emptyList()
                postToSubtitleView { view ->
                    view.setTag(R.id.player_view_sidecar_generation_tag, null)
                    showSidecarCues(view, emptyList())
                }
                _uiState.update { state -> state.copy(selectedAddonSubtitle = state.selectedAddonSubtitle?.takeIf { it.url != url }) }
                return@launch
            }
            sidecarTimedCues = parsed.cues
            Log.d(
                "PlayerViewModel",
                "Sidecar subtitle ready id=${subtitle.id} cues=${parsed.cues.size} mime=${parsed.effectiveMime} " +
                    "source=${parsed.source} (buffer preserved)"
            )

            // Keep the view in step with playback while this track stays current.
            while (isActive && isStillCurrent()) {
                renderSidecarCuesAtCurrentPosition()
                delay(SIDECAR_RENDER_INTERVAL_MS)
            }
        } catch (error: CancellationException) {
            // Cancellation is rethrown so the generic handler below does not treat it as a
            // failure.
            throw error
        } catch (error: Exception) {
            // A failure from a replaced track is ignored so it cannot clear the newer track's
            // state.
            if (!isStillCurrent()) return@launch
            Log.w(
                "PlayerViewModel",
                "Sidecar subtitle failed id=${subtitle.id}: ${error.message} (buffer preserved; no media reload)"
            )
            activeSidecarSubtitleKey = null
            activeSidecarGeneration = 0L
            sidecarTimedCues = emptyList()
            postToSubtitleView { view ->
                view.setTag(R.id.player_view_sidecar_generation_tag, null)
                showSidecarCues(view, emptyList())
            }
            // Nothing of it is drawn: the panel no longer shows it as the subtitle on.
            _uiState.update { state -> state.copy(selectedAddonSubtitle = state.selectedAddonSubtitle?.takeIf { it.url != url }) }
        }
    }
    return true
}

/**
 * Cancels the loop and resets the shared state; with clearView false, the view keeps its current
 * cues and tag.
 */
internal fun PlayerRuntimeController.stopSidecarAddonSubtitle(clearView: Boolean = true) {
    sidecarSubtitleJob?.cancel()
    sidecarSubtitleJob = null
    activeSidecarSubtitleKey = null
    activeSidecarGeneration = 0L
    AutoSyncSyncedSubtitle.clear()
    sidecarTimedCues = emptyList()
    lastSidecarCueSignature = null
    if (clearView) {
        postToSubtitleView { view ->
            view.setTag(R.id.player_view_sidecar_generation_tag, null)
            showSidecarCues(view, emptyList())
        }
    }
}

internal fun PlayerRuntimeController.showSidecarCues(
    view: SubtitleView,
    cues: List<Cue>
) {
    // Sidecar draws in this file go through here, so subtitleCueTracker sees what the view shows.
    view.setCues(cues)
    subtitleCueTracker.update(cues)
}

internal fun PlayerRuntimeController.renderSidecarCuesAtCurrentPosition() {
    // Does nothing with no cues, no active key or no player.
    if (sidecarTimedCues.isEmpty() || activeSidecarSubtitleKey == null) return
    val player = exoPlayer ?: return
    // Position in microseconds is shifted by audio delay minus subtitle delay, then clamped at
    // zero. For example, 10_000 ms with audio 200_000 and subtitle 500_000 gives 9_700_000.
    val positionUs = (player.currentPosition.coerceAtLeast(0L) * 1_000L) +
        audioDelayUs.get() - subtitleDelayUs.get()
    val activeCues = collectActiveSidecarCues(sidecarTimedCues, positionUs.coerceAtLeast(0L))
    val stripSdh = currentPlayerSettingsForReport.subtitleStyle.stripSdh
    val signature = activeCueSignature(activeCues, stripSdh)
    // An unchanged frame returns here without posting any view work.
    if (signature == lastSidecarCueSignature) return
    lastSidecarCueSignature = signature
    // Each cue is sanitized for mojibake; with stripSdh set, the SDH filter also runs. Overlapping
    // cues are then merged.
    val cleanedCues = if (stripSdh) {
        activeCues.map { cue ->
            SubtitleMojibakeSanitizer.sanitizeCue(cue)
        }.let { SubtitleSdhFilter.filterCues(it) }
    } else {
        activeCues.map { cue ->
            SubtitleMojibakeSanitizer.sanitizeCue(cue)
        }
    }
    val mergedCues = PlayerSubtitleUtils.mergeOverlappingCues(cleanedCues)
    // Key and generation are captured now and compared again on the main thread.
    val expectedUrl = activeSidecarSubtitleKey ?: return
    val expectedGeneration = activeSidecarGeneration
        .takeIf { it != 0L } ?: return
    postToSubtitleView { view ->
        // Drop the result if the track changed or the view is tagged for another source
        // by the time this runs on the main thread.
        if (activeSidecarSubtitleKey != expectedUrl ||
            activeSidecarGeneration != expectedGeneration ||
            view.getTag(R.id.player_view_sidecar_generation_tag) != expectedUrl
        ) {
            return@postToSubtitleView
        }
        showSidecarCues(view, mergedCues)
    }
}

/**
 * ASS stays off the sidecar when mpv is not the engine and libass is requested by the user or in
 * use by the player.
 */
private fun PlayerRuntimeController.shouldKeepAssOnLibassMediaPath(): Boolean =
    !isUsingMpvEngine() && (requestedUseLibassByUser || activePlayerUsesLibass)

/**
 * Decided from the URL's mime alone: SSA is refused when it should stay on the libass path,
 * otherwise any mime the Media3 factory supports is accepted.
 */
internal fun PlayerRuntimeController.canAttachAddonSubtitleViaSidecar(subtitle: Subtitle): Boolean {
    val mime = PlayerSubtitleUtils.mimeTypeFromUrl(subtitle.url)
    if (mime == MimeTypes.TEXT_SSA && shouldKeepAssOnLibassMediaPath()) {
        return false
    }
    val format = Format.Builder()
        .setSampleMimeType(mime)
        .build()
    return sidecarParserFactory.supportsFormat(format)
}

/**
 * Same test, but with the caller's libass choice instead of controller state.
 */
internal fun PlayerRuntimeController.canAttachAddonSubtitleViaSidecar(
    url: String,
    useLibass: Boolean
): Boolean {
    val mime = PlayerSubtitleUtils.mimeTypeFromUrl(url)
    if (mime == MimeTypes.TEXT_SSA && useLibass) {
        return false
    }
    val format = Format.Builder()
        .setSampleMimeType(mime)
        .build()
    return sidecarParserFactory.supportsFormat(format)
}
