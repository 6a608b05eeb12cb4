package com.sysalin.tv.ui.screens.player.autosync

import android.util.Log
import com.sysalin.tv.ui.screens.player.SubtitleSyncCue
import java.io.IOException
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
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
    private const val MAX_PARALLEL_FITS = 2
    private const val USABLE_ATTEMPTS_PER_FAMILY = 2
    private const val FULL_DIALOGUE_SHARE = 0.4
    private const val MIN_PREFLIGHT_OVERLAP = 0.2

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
     * An embedded track as a reference: [fullDialogue] when it carries the whole dialogue (not
     * forced, and not much sparser than the fullest track), [rankingScore] its number of cues.
     */
    data class ReferenceProfile(
        val track: ReferenceTrack,
        val fullDialogue: Boolean,
        val rankingScore: Double,
    )

    /** A loaded subtitle and its place in the run: 0 is the selected one, alternatives follow in load order. */
    data class LoadedCandidate(val index: Int, val subtitle: LoadedSubtitle)

    /**
     * Subtitles whose cue timings are identical (the same release under several URLs) are fitted
     * once, through the first of them loaded; [completedUsableAttempts] counts its confident fits.
     */
    class CandidateTimingFamilyState(
        val representative: LoadedCandidate,
        val targetActivity: AutoSyncTimelineRetimer.PreparedActivity,
        val timingSignature: List<Long>,
    ) {
        var completedUsableAttempts: Int = 0
        var best: AutoSyncTimelineRetimeResult? = null
    }

    /** One fit to run: a family against a ranked reference. */
    data class PairHypothesis(
        val family: CandidateTimingFamilyState,
        val rankedReference: RankedReferenceCandidate,
        val preflightChampion: Boolean,
        val schedulingScore: Double,
    )

    class CompletedPairEvaluation(
        val hypothesis: PairHypothesis,
        val result: AutoSyncTimelineRetimeResult?,
    )

    /** What the scheduler waits for: a candidate finished loading (null when it failed), or a fit finished. */
    sealed interface SchedulerEvent {
        class CandidateLoaded(val url: String, val loaded: LoadedSubtitle?) : SchedulerEvent
        class PairEvaluated(val jobId: Int, val evaluation: CompletedPairEvaluation) : SchedulerEvent
    }

    fun preparedReferenceActivity(
        track: ReferenceTrack,
        referenceActivityCache: Map<String, AutoSyncTimelineRetimer.PreparedActivity>,
    ): AutoSyncTimelineRetimer.PreparedActivity? = referenceActivityCache[track.key]

    /** Full-dialogue tracks first, then by cue count, plain before SDH, then by key. */
    fun orderReferenceProfiles(tracks: List<ReferenceTrack>): List<ReferenceProfile> {
        val fullest = tracks.maxOfOrNull { it.cues.size } ?: return emptyList()
        val profiles = tracks.map { track ->
            ReferenceProfile(
                track = track,
                fullDialogue = !track.forced && track.cues.size >= fullest * FULL_DIALOGUE_SHARE,
                rankingScore = track.cues.size.toDouble(),
            )
        }
        return profiles.sortedWith(
            OrderReferenceProfilesThenByTrackKey(
                OrderReferenceProfilesThenByNonSdh(
                    OrderReferenceProfilesThenByRankingScoreDescending(ReferenceProfileFullDialogueComparator()),
                ),
            ),
        )
    }

    // Ascending priority: the last hypothesis in this order is fitted next.
    private val hypothesisOrder: Comparator<PairHypothesis> =
        ThenByTrackKey(
            ThenByFamilyRepresentativeIndex(
                ThenByCheapAffinity(
                    ThenBySchedulingScore(
                        ThenByRankedReferenceSuitability(
                            ThenByPreflightChampion(CompletedUsableAttemptsComparator()),
                        ),
                    ),
                ),
            ),
        )

    /**
     * Finds the timeline of the selected subtitle (or, for a startup search, of a better-fitting
     * subtitle of the same language) against the video's embedded subtitle timeline. References
     * that disagree with the others are dropped, full-dialogue tracks are preferred (forced ones
     * are the fallback); each subtitle family gets a preflight that names its champion reference,
     * and a scheduler fits family/reference pairs two at a time, best-placed first, while the
     * alternatives are still loading. Reports how the analysis ended through [onAnalysisOutcome];
     * null when nothing could be fitted.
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
    ): TimelineRetime? = withContext(Dispatchers.Default) {
        coroutineScope {
            val pipelineContext = currentCoroutineContext()
            val timeline = async(Dispatchers.IO) {
                try {
                    IndexedTimelineDeferred(sourceUrl, sourceHeaders)(this)
                } catch (e: IOException) {
                    Log.w(TAG, "embedded timeline unavailable: ${e.message}")
                    null
                }
            }
            val selected = loadSelectedSubtitleFromDeferred(selectedBodyDeferred, selectedUrl, selectedHeaders, targetLanguage)
            selected?.let { onSubtitleLoaded(it) }

            val usable = timeline.await()?.tracks.orEmpty()
                .filter { it.cues.size >= MIN_REFERENCE_CUES }
                .sortedWith(ReferenceTrackThenByKey(ReferenceTrackNonSdhFirst()))
            val referenceActivityCache = usable.associateTo(HashMap()) { it.key to AutoSyncTimelineRetimer.prepareActivity(it.cues) }
            val outliers = findReferenceOutliers(usable, referenceActivityCache, pipelineContext)
            val profiles = orderReferenceProfiles(usable.filter { it.key !in outliers })
            val dialogueTracks = profiles.filter { it.fullDialogue }.map { it.track }
            val forcedFallbackTracks = profiles.filter { !it.fullDialogue }.map { it.track }
            if (profiles.isEmpty()) {
                onAnalysisOutcome(AutoSyncAnalysisOutcome.NO_REFERENCE)
                return@coroutineScope null
            }

            val alternatives = (candidates + currentCandidates?.invoke().orEmpty())
                .filter { it.url != selectedUrl && languagesMatch(it.language, targetLanguage) }
                .distinctBy { it.url }
                .take(MAX_ALTERNATIVES)
            val events = Channel<SchedulerEvent>(Channel.UNLIMITED)
            val alternativeDownloads = Semaphore(2)
            val alternativeParses = Semaphore(2)
            alternatives.forEach { candidate ->
                launch {
                    val loaded = loadAlternativeSubtitle(candidate, alternativeDownloads, alternativeParses)
                    loaded?.let { onSubtitleLoaded(it) }
                    events.send(if (loaded != null) CandidateLoadedEvent(candidate.url)(loaded) else SchedulerEvent.CandidateLoaded(candidate.url, null))
                }
            }

            val families = ArrayList<CandidateTimingFamilyState>()
            val queue = ArrayList<PairHypothesis>()
            var nextIndex = 0
            var preferredReferenceKey: String? = null

            suspend fun admit(loaded: LoadedSubtitle) {
                val index = if (loaded === selected) 0 else ++nextIndex
                val signature = loaded.cues.map { it.startTimeMs }
                // Same timings as a family already admitted: its fits stand for this subtitle too.
                if (families.any { it.timingSignature == signature }) return
                val family = CandidateTimingFamilyState(
                    LoadedCandidate(index, loaded),
                    AutoSyncTimelineRetimer.prepareActivity(loaded.cues),
                    signature,
                )
                families += family
                val references = Ref.ObjectRef<List<ReferenceTrack>>().apply { element = dialogueTracks }
                var preflight = AdmittedLoadedCandidatePreflight(references, loaded, referenceActivityCache, family.targetActivity, pipelineContext)(this@coroutineScope)
                if (preflight.overlapRatio < MIN_PREFLIGHT_OVERLAP && forcedFallbackTracks.isNotEmpty()) {
                    val forced = Ref.ObjectRef<List<ReferenceTrack>>().apply { element = forcedFallbackTracks }
                    val fallback = ForcedFallbackPreflight(forced, loaded.cues, referenceActivityCache, family, pipelineContext)(this@coroutineScope)
                    if (fallback.overlapRatio > preflight.overlapRatio) {
                        preflight = fallback
                        references.element = forcedFallbackTracks
                    }
                }
                if (index == 0) preferredReferenceKey = preflight.championKey
                val ranked = rankReferenceCandidates(references.element, loaded.cues.size, targetLanguage, preferredReferenceKey)
                    .take(MAX_REFERENCES_PER_SUBTITLE)
                ranked.forEachIndexed { position, reference ->
                    queue += PairHypothesis(
                        family = family,
                        rankedReference = reference,
                        preflightChampion = reference.track.key == preflight.championKey,
                        schedulingScore = (ranked.size - position).toDouble(),
                    )
                }
            }

            var running = 0
            var nextJobId = 0
            fun startJobs() {
                queue.removeAll { it.family.completedUsableAttempts >= USABLE_ATTEMPTS_PER_FAMILY }
                while (running < MAX_PARALLEL_FITS && queue.isNotEmpty()) {
                    val hypothesis = queue.maxWith(hypothesisOrder)
                    queue.remove(hypothesis)
                    running++
                    val jobId = nextJobId++
                    launch(autoSyncDispatcher) {
                        val family = hypothesis.family
                        val activity = preparedReferenceActivity(hypothesis.rankedReference.track, referenceActivityCache)
                        val result = activity?.let {
                            AutoSyncTimelineRetimer.fitTimeline(family.representative.subtitle.cues, family.targetActivity, it) {
                                pipelineContext.ensureActive()
                            }
                        }
                        events.send(PairEvaluatedEvent(jobId)(CompletedPairEvaluation(hypothesis, result)))
                    }
                }
            }

            selected?.let { admit(it) }
            var pendingLoads = alternatives.size
            startJobs()
            while (pendingLoads > 0 || running > 0) {
                when (val event = events.receive()) {
                    is SchedulerEvent.CandidateLoaded -> {
                        pendingLoads--
                        event.loaded?.let { admit(it) }
                    }
                    is SchedulerEvent.PairEvaluated -> {
                        running--
                        val family = event.evaluation.hypothesis.family
                        val result = event.evaluation.result
                        if (result != null && result.confident) {
                            family.completedUsableAttempts++
                            val best = family.best
                            if (best == null || result.medianGroupResidualMs < best.medianGroupResidualMs) family.best = result
                        }
                    }
                }
                startJobs()
            }

            if (families.isEmpty()) {
                onAnalysisOutcome(AutoSyncAnalysisOutcome.SUBTITLE_UNAVAILABLE)
                return@coroutineScope null
            }
            // The selected subtitle keeps the match unless another one disagrees with it and fits tighter.
            var chosen: CandidateTimingFamilyState? = families.firstOrNull { it.representative.index == 0 && it.best != null }
            for (family in families.filter { it.representative.index != 0 && it.best != null }.sortedBy { it.best!!.medianGroupResidualMs }) {
                val current = chosen
                if (current == null || preferTighterFitOnDisagreement(family.best!!, current.best!!) == true) chosen = family
            }
            val winner = chosen
            val fit = winner?.best
            if (winner == null || fit == null) {
                onAnalysisOutcome(AutoSyncAnalysisOutcome.NO_CONFIDENT_MATCH)
                return@coroutineScope null
            }
            onAnalysisOutcome(AutoSyncAnalysisOutcome.MATCHED)
            val subtitle = winner.representative.subtitle
            Log.d(
                TAG,
                "matched url=${subtitle.url} scale=${fit.alignmentScale} interceptMs=${fit.alignmentInterceptMs} " +
                    "residualMs=${fit.medianGroupResidualMs}",
            )
            TimelineRetime(subtitle.url, subtitle.headers, subtitle.body, fit)
        }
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
        val order = RankReferenceCandidatesThenByTrackKey(
            RankReferenceCandidatesThenByNonSdh(
                RankReferenceCandidatesThenByCheapAffinityDescending(
                    RankReferenceCandidatesThenBySuitabilityDescending(
                        RankReferenceCandidatesPreferredKeyFirst<RankedReferenceCandidate>(preferredReferenceKey.orEmpty()),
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
