package com.sysalin.tv.ui.screens.player

import android.util.Log
import com.sysalin.tv.core.tmdb.TmdbService
import com.sysalin.tv.data.repository.TraktRelatedService
import com.sysalin.tv.data.trailer.TrailerService
import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.data.local.MDBListSettingsDataStore
import com.sysalin.tv.data.repository.MDBListRepository
import com.sysalin.tv.domain.model.MDBListRatings
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.repository.MetaRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * What the player offers when a title ends without a next episode to go to: the titles Trakt
 * relates to it, one at a time (previous/next), each with its artwork and, on request, its trailer.
 * It watches [playbackController]'s state, timeline and settings together ([SnapshotCombiner],
 * [SnapshotCollector]): a movie offers them from the settings' share of its length on, a show once
 * its last available episode ends; switched off in the settings, nothing is offered.
 */
class PostPlayRecommendationController(
    internal val playbackController: PlayerRuntimeController,
    private val traktRelatedService: TraktRelatedService,
    private val tmdbService: TmdbService,
    internal val trailerService: TrailerService,
    private val metaRepository: MetaRepository,
    private val mdbListRepository: MDBListRepository,
    private val mdbListSettingsDataStore: MDBListSettingsDataStore,
) {
    private val scope: CoroutineScope get() = playbackController.scope

    private val _state = MutableStateFlow(PostPlayRecommendationUiState())
    val state: StateFlow<PostPlayRecommendationUiState> = _state.asStateFlow()

    private var loadJob: Job? = null
    private var detailsJob: Job? = null
    private var trailerJob: Job? = null

    /** The title or episode the last snapshot was of, and that snapshot. */
    internal var lastPlaybackIdentity: PlaybackIdentity? = null
    internal var lastSnapshot: PlaybackSnapshot? = null

    // Offered (or dismissed) once per title: it doesn't come back until another one plays.
    private var offeredIdentity: PlaybackIdentity? = null

    // Trakt's previews of the titles offered, in the order of the state's recommendations.
    private var previews: List<MetaPreview> = emptyList()

    /** A related title with its full meta from the addons (null when none has it). */
    class ResolvedCandidate(val meta: Meta?)

    /** Whether MDBList is set up (key and ratings on), so its ratings can be asked for. */
    class RatingPreferences(val isMdbListActive: Boolean)

    /** Which title or episode plays. */
    data class PlaybackIdentity(
        val contentType: String?,
        val contentId: String?,
        val videoId: String?,
        val season: Int?,
        val episode: Int?,
    )

    /** The playback facts one post-play decision rests on. */
    data class PlaybackSnapshot(
        val identity: PlaybackIdentity,
        val contentType: String?,
        val postPlayRecommendationsEnabled: Boolean,
        val movieThresholdPercent: Int,
        val isNextEpisodeMetadataResolved: Boolean,
        val nextEpisodeHasAired: Boolean?,
        val nextEpisodeAvailable: Boolean?,
        val nextEpisodeReleased: String?,
        val hasError: Boolean,
        val blocksPostPlayRecommendation: Boolean,
        val playbackEnded: Boolean,
        val currentTimeMs: Long,
        val durationMs: Long,
        val isAutoplayPending: Boolean,
    )

    /** Follows the player for as long as its scope lives. */
    fun start() {
        scope.launch {
            combine(
                playbackController.uiState,
                playbackController.timelineState,
                playbackController.playerSettingsDataStore.playerSettings,
                SnapshotCombiner(this@PostPlayRecommendationController),
            ).collect(SnapshotCollector(this@PostPlayRecommendationController))
        }
    }

    /** Offers the related titles once [snapshot] is due (see [isDue]); an IMDb title only, that is how they are found. */
    fun evaluate(snapshot: PlaybackSnapshot) {
        if (offeredIdentity == snapshot.identity || !isDue(snapshot)) return
        val imdbId = snapshot.identity.contentId?.substringBefore(':')?.takeIf { it.startsWith("tt") } ?: return
        offeredIdentity = snapshot.identity
        show(snapshot.contentType?.trim()?.lowercase() ?: "movie", imdbId)
    }

    /** Another title plays: what was offered for the last one goes. */
    fun clearRecommendationState() {
        offeredIdentity = null
        dismiss()
    }

    /**
     * Playback of [imdbId] ended: looks up its related titles (once) and brings the overlay up on
     * the first; with none (or no answer) nothing shows.
     */
    fun show(contentType: String, imdbId: String) {
        if (_state.value.isVisible || loadJob?.isActive == true) return
        _state.value = PostPlayRecommendationUiState(isLoadingRecommendation = true)
        loadJob = scope.launch {
            val related = try {
                traktRelatedService.getRelated(contentType, imdbId).getOrThrow()
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                Log.w("PostPlayRecommendation", "related titles unavailable", error)
                emptyList()
            }
            previews = related.filter { it.id != imdbId }.take(MAX_RECOMMENDATIONS)
            val recommendations = previews.map { it.toRecommendation() }
            _state.value = PostPlayRecommendationUiState(recommendations = recommendations, isVisible = recommendations.isNotEmpty())
            if (recommendations.isNotEmpty()) loadDetails()
        }
    }

    fun previous() = select(_state.value.selectedIndex - 1)

    fun next() = select(_state.value.selectedIndex + 1)

    private fun select(index: Int) {
        if (index !in _state.value.recommendations.indices) return
        trailerJob?.cancel()
        _state.update { it.copy(selectedIndex = index, trailer = null, isTrailerPlaying = false) }
        loadDetails()
    }

    /**
     * The shown title's details, looked up once: its meta from the addons (artwork, description),
     * its ratings ([RatingsJobBlock]) and its TMDB id (its trailer needs it), else TMDB's artwork.
     */
    private fun loadDetails() {
        val index = _state.value.selectedIndex
        val recommendation = _state.value.current ?: return
        if (recommendation.tmdbId != null) return
        val preview = previews.getOrNull(index) ?: return
        detailsJob?.cancel()
        detailsJob = scope.launch {
            _state.update { it.copy(isChangingRecommendation = true) }
            try {
                val meta = runCatching {
                    metaRepository.getMetaFromAllAddons(recommendation.contentType, recommendation.id)
                        .first(CandidateResultNotLoading())
                }.onFailure { if (it is CancellationException) throw it }.getOrNull()?.let { it as? NetworkResult.Success }?.data
                if (meta != null) {
                    updateCachedRecommendation(index) {
                        it.copy(
                            description = it.description ?: meta.description,
                            poster = it.poster ?: meta.poster,
                            backdrop = it.backdrop ?: meta.background,
                        )
                    }
                }
                val isMdbListActive = runCatching {
                    val settings = mdbListSettingsDataStore.settings.first()
                    settings.enabled && mdbListRepository.isAvailable(settings)
                }.onFailure { if (it is CancellationException) throw it }.getOrDefault(false)
                launch { RatingsJobBlock(this@PostPlayRecommendationController, preview, ResolvedCandidate(meta), RatingPreferences(isMdbListActive), index)(this) }
                val tmdbId = runCatching { tmdbService.ensureTmdbId(recommendation.id, recommendation.contentType) }
                    .onFailure { if (it is CancellationException) throw it }.getOrNull()
                val images = if (_state.value.recommendations.getOrNull(index)?.backdrop == null) {
                    runCatching { tmdbService.fetchImdbImages(recommendation.id, recommendation.contentType) }
                        .onFailure { if (it is CancellationException) throw it }.getOrNull()
                } else {
                    null
                }
                _state.update { state ->
                    state.copy(
                        recommendations = state.recommendations.map {
                            if (it.id != recommendation.id) it
                            else it.copy(
                                tmdbId = tmdbId,
                                backdrop = it.backdrop ?: images?.backdropUrl,
                                poster = it.poster ?: images?.posterUrl,
                            )
                        },
                    )
                }
            } finally {
                _state.update { it.copy(isChangingRecommendation = false) }
            }
        }
    }

    /** MDBList's ratings of the title when [allowMdbList] and its meta is known, else the IMDb rating of [fallback]. */
    internal suspend fun loadRatings(fallback: MetaPreview, meta: Meta?, allowMdbList: Boolean): MDBListRatings? {
        if (allowMdbList && meta != null) {
            runCatching { mdbListRepository.getRatingsForMeta(meta, fallback.id, fallback.apiType) }
                .onFailure { if (it is CancellationException) throw it }
                .getOrNull()?.let { return it.ratings }
        }
        // Trakt gives 0 to a title nobody rated yet: that is no rating.
        return fallback.imdbRating?.takeIf { it > 0f }?.let { MDBListRatings(imdb = it.toDouble()) }
    }

    /** Changes the recommendation at [index] (if the list still holds it). */
    internal fun updateCachedRecommendation(index: Int, transform: (PostPlayRecommendation) -> PostPlayRecommendation) {
        _state.update { state ->
            if (index !in state.recommendations.indices) state
            else state.copy(recommendations = state.recommendations.toMutableList().also { it[index] = transform(it[index]) })
        }
    }

    /** Plays the shown title's trailer behind the overlay, or stops it. */
    fun toggleTrailer() {
        if (_state.value.isTrailerPlaying || trailerJob?.isActive == true) {
            stopTrailer()
            return
        }
        trailerJob = scope.launch {
            detailsJob?.join()
            val recommendation = _state.value.current ?: return@launch
            val source = runCatching { TrailerSourceFetcher(this@PostPlayRecommendationController, recommendation).invoke(this) }
                .onFailure { if (it is CancellationException) throw it }
                .getOrNull()
            if (source == null) {
                Log.i("PostPlayRecommendation", "no trailer for ${recommendation.id}")
                return@launch
            }
            _state.update { it.copy(trailer = source, isTrailerPlaying = true) }
        }
    }

    fun stopTrailer() {
        trailerJob?.cancel()
        _state.update { it.copy(isTrailerPlaying = false) }
    }

    /** The overlay goes away (and stays away until another title ends). */
    fun dismiss() {
        loadJob?.cancel()
        detailsJob?.cancel()
        trailerJob?.cancel()
        _state.value = PostPlayRecommendationUiState()
    }

    private fun MetaPreview.toRecommendation() = PostPlayRecommendation(
        id = id,
        contentType = apiType,
        title = name,
        description = description,
        releaseInfo = releaseInfo,
        poster = poster,
        backdrop = background ?: landscapePoster,
    )

    companion object {
        private const val MAX_RECOMMENDATIONS = 10

        /**
         * Switched on, with nothing else on screen or pending (an error, a panel, the next
         * episode's auto-play): a movie from [PlaybackSnapshot.movieThresholdPercent] of its length
         * (or its end), a show at its end once it is known that no aired, available episode follows.
         */
        fun isDue(snapshot: PlaybackSnapshot): Boolean {
            if (!snapshot.postPlayRecommendationsEnabled || snapshot.hasError || snapshot.blocksPostPlayRecommendation ||
                snapshot.isAutoplayPending
            ) return false
            val isMovie = snapshot.contentType.equals("movie", ignoreCase = true)
            if (isMovie) {
                return snapshot.playbackEnded || (snapshot.durationMs > 0L &&
                    snapshot.currentTimeMs * 100 >= snapshot.durationMs * snapshot.movieThresholdPercent)
            }
            val nextEpisodePlayable = snapshot.nextEpisodeHasAired == true && snapshot.nextEpisodeAvailable != false
            return snapshot.playbackEnded && snapshot.isNextEpisodeMetadataResolved && !nextEpisodePlayable
        }
    }
}

/** Something else holds the end of playback: the next-episode prompt, or a panel over the video. */
internal fun PlayerUiState.blocksPostPlayRecommendation(): Boolean =
    showNextEpisodeCard || showAudioOverlay || showSubtitleOverlay || showSourcesPanel || showEpisodesPanel || showPartyPanel
