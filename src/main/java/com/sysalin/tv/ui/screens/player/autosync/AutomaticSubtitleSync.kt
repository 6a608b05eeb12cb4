package com.sysalin.tv.ui.screens.player.autosync

import android.util.Log
import com.sysalin.tv.ui.screens.player.SubtitleSyncCue
import java.io.IOException
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withContext

/**
 * Automatic subtitle sync: aligns an addon subtitle's cue timeline to the subtitle timeline the
 * video itself carries (its embedded tracks, read by [EmbeddedSubtitleTimelineLoader]) and returns
 * the fitted timeline, from which the player re-times the subtitle.
 */
object AutomaticSubtitleSync {

    private const val TAG = "AutoSync"
    private const val MIN_REFERENCE_CUES = 10
    private const val MAX_REFERENCES_PER_SUBTITLE = 3
    private const val MAX_ALTERNATIVES = 4

    @OptIn(ExperimentalCoroutinesApi::class)
    val autoSyncDispatcher: CoroutineDispatcher = Dispatchers.Default.limitedParallelism(2)

    private val defaultDownloadSemaphore = Semaphore(2)
    private val defaultParseSemaphore = Semaphore(2)

    /** A downloaded subtitle and its normalised cues. */
    data class LoadedSubtitle(
        val url: String,
        val headers: Map<String, String>,
        val body: String,
        val cues: List<SubtitleSyncCue>,
    )

    /** An embedded track ranked for one subtitle: [suitability] by language and kind, [cheapAffinity] by cue counts. */
    data class RankedReferenceCandidate(
        val track: ReferenceTrack,
        val suitability: Int,
        val cheapAffinity: Double,
    )

    /** The chosen subtitle and the timeline fitted for it. */
    data class TimelineRetime(
        val subtitleUrl: String,
        val subtitleHeaders: Map<String, String>,
        val subtitleBody: String?,
        val timeline: AutoSyncTimelineRetimeResult,
    )

    /** Downloads a subtitle's text; throws when the server does not answer with a body. */
    suspend fun downloadSubtitleBody(url: String, headers: Map<String, String>, languageHint: String): String {
        val response = requestSubtitleResponse(url, headers, languageHint)
        if (!response.isSuccessful) throw IOException("Subtitle download failed: HTTP ${response.code}")
        if (response.body.isBlank()) throw IOException("Subtitle download returned an empty body")
        return response.body
    }

    /**
     * Downloads (unless [rawText] is given) and parses a subtitle; null when either fails or no
     * timed cue is left.
     */
    suspend fun loadSelectedSubtitle(
        url: String,
        headers: Map<String, String>,
        preferredLanguage: String = "",
        rawText: String? = null,
        downloadSemaphore: Semaphore = defaultDownloadSemaphore,
        parseSemaphore: Semaphore = defaultParseSemaphore,
    ): LoadedSubtitle? {
        val body = rawText ?: try {
            downloadSemaphore.withPermit { downloadSubtitleBody(url, headers, preferredLanguage) }
        } catch (e: IOException) {
            Log.w(TAG, "subtitle download failed url=$url: ${e.message}")
            return null
        }
        val cues = parseSemaphore.withPermit { parseAndNormalizeOnDispatcher(body, url) }
        if (cues.isEmpty()) return null
        return LoadedSubtitle(url, headers, body, cues)
    }

    /** Whether an embedded track is a hearing-impaired (SDH/CC) one, going by its name. */
    fun isSdhReferenceTrack(track: ReferenceTrack): Boolean {
        val name = track.name?.lowercase(Locale.ROOT) ?: return false
        return name.contains("sdh") || name.contains("hearing") ||
            Regex("""(^|[^a-z])(cc|hi)([^a-z]|$)""").containsMatchIn(name)
    }

    /**
     * Finds the timeline of the selected subtitle (or, for a startup search, of a better-fitting
     * subtitle of the same language) against the video's embedded subtitle timeline. Reports how
     * the analysis ended through [onAnalysisOutcome]; null when nothing could be fitted.
     */
    suspend fun findTimelineRetime(
        sourceUrl: String,
        selectedUrl: String,
        selectedHeaders: Map<String, String>,
        selectedBodyDeferred: Deferred<String>?,
        targetLanguage: String,
        candidates: List<AutoSyncSubtitleCandidate>,
        currentCandidates: (() -> List<AutoSyncSubtitleCandidate>)?,
        onSubtitleLoaded: suspend (LoadedSubtitle) -> Unit,
        onAnalysisOutcome: (AutoSyncAnalysisOutcome) -> Unit,
        sourceHeaders: Map<String, String>,
    ): TimelineRetime? = coroutineScope {
        val timeline = async(Dispatchers.IO) {
            try {
                EmbeddedSubtitleTimelineLoader.load(sourceUrl, sourceHeaders)
            } catch (e: IOException) {
                Log.w(TAG, "embedded timeline unavailable: ${e.message}")
                null
            }
        }
        val selected = loadSelectedSubtitleFromDeferred(selectedBodyDeferred, selectedUrl, selectedHeaders, targetLanguage)
        selected?.let { onSubtitleLoaded(it) }

        val references = timeline.await()?.tracks.orEmpty()
            .filter { it.cues.size >= MIN_REFERENCE_CUES }
            .sortedWith(RankReferenceCandidatesLambda0ThenBy1(RankReferenceCandidatesLambda0CompareBy1()))
        if (references.isEmpty()) {
            onAnalysisOutcome(AutoSyncAnalysisOutcome.NO_REFERENCE)
            return@coroutineScope null
        }
        val referenceActivity = references.associate { it.key to AutoSyncTimelineRetimer.prepareActivity(it.cues) }

        val selectedFit = selected?.let { fitAgainstReferences(it, references, referenceActivity, targetLanguage, null) }
        val alternatives = (candidates + currentCandidates?.invoke().orEmpty())
            .filter { it.url != selectedUrl && languagesMatch(it.language, targetLanguage) }
            .distinctBy { it.url }
            .take(MAX_ALTERNATIVES)
        val alternativeDownloads = Semaphore(2)
        val alternativeParses = Semaphore(2)
        val alternativeFits = alternatives.map { candidate ->
            async {
                val loaded = loadAlternativeSubtitle(candidate, alternativeDownloads, alternativeParses) ?: return@async null
                onSubtitleLoaded(loaded)
                fitAgainstReferences(loaded, references, referenceActivity, targetLanguage, selectedFit?.second?.track?.key)
                    ?.let { loaded to it.first }
            }
        }.awaitAll().filterNotNull().filter { it.second.confident }

        if (selected == null && alternativeFits.isEmpty()) {
            onAnalysisOutcome(AutoSyncAnalysisOutcome.SUBTITLE_UNAVAILABLE)
            return@coroutineScope null
        }
        // The selected subtitle keeps the match unless another one disagrees with it and fits tighter.
        var best: Pair<LoadedSubtitle, AutoSyncTimelineRetimeResult>? =
            selectedFit?.first?.takeIf { it.confident }?.let { selected to it }
        for (alternative in alternativeFits.sortedBy { it.second.medianGroupResidualMs }) {
            val current = best
            if (current == null || preferTighterFitOnDisagreement(alternative.second, current.second) == true) {
                best = alternative
            }
        }
        val chosen = best
        if (chosen == null) {
            onAnalysisOutcome(AutoSyncAnalysisOutcome.NO_CONFIDENT_MATCH)
            return@coroutineScope null
        }
        onAnalysisOutcome(AutoSyncAnalysisOutcome.MATCHED)
        Log.d(
            TAG,
            "matched url=${chosen.first.url} scale=${chosen.second.alignmentScale} " +
                "interceptMs=${chosen.second.alignmentInterceptMs} residualMs=${chosen.second.medianGroupResidualMs}",
        )
        TimelineRetime(chosen.first.url, chosen.first.headers, chosen.first.body, chosen.second)
    }

    /**
     * Fits [subtitle] against its best-ranked references and keeps the tightest confident fit
     * (or, when none is confident, the first one) with the reference it was fitted on.
     */
    private suspend fun fitAgainstReferences(
        subtitle: LoadedSubtitle,
        references: List<ReferenceTrack>,
        referenceActivity: Map<String, AutoSyncTimelineRetimer.PreparedActivity>,
        targetLanguage: String,
        preferredReferenceKey: String?,
    ): Pair<AutoSyncTimelineRetimeResult, RankedReferenceCandidate>? = withContext(autoSyncDispatcher) {
        val context = currentCoroutineContext()
        val targetActivity = AutoSyncTimelineRetimer.prepareActivity(subtitle.cues)
        val fits = rankReferenceCandidates(references, subtitle.cues.size, targetLanguage, preferredReferenceKey)
            .take(MAX_REFERENCES_PER_SUBTITLE)
            .mapNotNull { ranked ->
                val activity = referenceActivity[ranked.track.key] ?: return@mapNotNull null
                AutoSyncTimelineRetimer.fitTimeline(subtitle.cues, targetActivity, activity) { context.ensureActive() }
                    ?.let { it to ranked }
            }
        fits.filter { it.first.confident }.minByOrNull { it.first.medianGroupResidualMs } ?: fits.firstOrNull()
    }

    private fun rankReferenceCandidates(
        references: List<ReferenceTrack>,
        targetCueCount: Int,
        targetLanguage: String,
        preferredReferenceKey: String?,
    ): List<RankedReferenceCandidate> {
        val ranked = references.map { track ->
            val suitability = when {
                // A forced track only covers foreign-language lines, so it is the last resort.
                track.forced -> 0
                languagesMatch(track.language, targetLanguage) -> 3
                track.language.isNullOrBlank() || track.language == "und" -> 2
                else -> 1
            }
            val counts = listOf(track.cues.size, targetCueCount)
            RankedReferenceCandidate(track, suitability, counts.min().toDouble() / counts.max().coerceAtLeast(1))
        }
        val order = RankReferenceCandidatesThenBy2(
            RankReferenceCandidatesThenBy1(
                RankReferenceCandidatesThenByDescending1(
                    RankReferenceCandidatesThenByDescending2(
                        RankReferenceCandidatesCompareByDescending1<RankedReferenceCandidate>(preferredReferenceKey.orEmpty()),
                    ),
                ),
            ),
        )
        return ranked.sortedWith(order)
    }

    /** Two language tags name the same language (two- or three-letter codes, region ignored). */
    private fun languagesMatch(first: String?, second: String?): Boolean {
        val a = languageKey(first) ?: return false
        val b = languageKey(second) ?: return false
        return a == b
    }

    private fun languageKey(tag: String?): String? {
        val base = tag?.trim()?.lowercase(Locale.ROOT)?.split('-', '_')?.firstOrNull()?.takeIf { it.isNotEmpty() } ?: return null
        // Bibliographic ISO 639-2 codes that differ from the terminology ones Locale uses.
        val terminology = mapOf("fre" to "fra", "ger" to "deu", "dut" to "nld", "chi" to "zho", "cze" to "ces", "gre" to "ell", "per" to "fas", "rum" to "ron", "slo" to "slk", "alb" to "sqi", "arm" to "hye", "baq" to "eus", "bur" to "mya", "geo" to "kat", "ice" to "isl", "mac" to "mkd", "mao" to "mri", "may" to "msa", "wel" to "cym", "tib" to "bod")
        val code = terminology[base] ?: base
        return runCatching { Locale(code).isO3Language }.getOrNull()?.takeIf { it.isNotEmpty() } ?: code
    }
}
