package com.sysalin.tv.ui.screens.detail

import com.sysalin.tv.domain.model.EpisodeShuffleSettings
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.NextToWatch
import com.sysalin.tv.domain.model.TraktCommentReview
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.domain.model.WatchProgress

/**
 * What the details screen shows: the loaded [meta] (its videos are the episodes), the load state,
 * the saved progress of each episode keyed by (season, episode), the episode to play next, and
 * the library / watchlist / watched flags, and the season whose episodes are listed.
 */
data class MetaDetailsUiState(
    val meta: Meta? = null,
    val isLoading: Boolean = true,
    val errorMessage: String? = null,
    val episodeProgressMap: Map<Pair<Int, Int>, WatchProgress> = emptyMap(),
    val watchedEpisodes: Set<Pair<Int, Int>> = emptySet(),
    val nextToWatch: NextToWatch? = null,
    val isInLibrary: Boolean = false,
    val isInWatchlist: Boolean = false,
    val isMovieWatched: Boolean = false,
    val selectedSeason: Int = 1,
    val episodesForSeason: List<Video> = emptyList(),
    /** [episodePendingKey]s of the episodes whose watched mark is being written. */
    val episodeWatchedPendingKeys: Set<String> = emptySet(),
    /** Titles like this one, from the service the user picked for it. */
    val moreLikeThis: List<MetaPreview> = emptyList(),
    /** The films of the collection (franchise) a movie belongs to, and its name, from TMDB. */
    val collectionMovies: List<MetaPreview> = emptyList(),
    val collectionName: String? = null,
    /** Whether the profile offers the random episode (a layout option), and this show's choices for it. */
    val isShuffleAvailable: Boolean = false,
    val shuffleSettings: EpisodeShuffleSettings = EpisodeShuffleSettings(),
    /** Watched titles, keyed "id|movie" and "id|series", for the badges of the "more like this" row. */
    val relatedWatchedStatus: Map<String, Boolean> = emptyMap(),
    /** The Trakt comments row: shown when comments are on in the Trakt settings and Trakt is signed in. */
    val shouldShowCommentsSection: Boolean = false,
    val traktComments: List<TraktCommentReview> = emptyList(),
    /** The last page of comments loaded (0: none yet). */
    val commentsPage: Int = 0,
    /** How many pages there are, once the last one has come (0 while unknown). */
    val commentsPageCount: Int = 0,
    val isCommentsLoading: Boolean = false,
    val hasMoreComments: Boolean = false,
    val commentsError: String? = null,
    val commentsMode: CommentsMode = CommentsMode.TITLE,
    /** The comment opened in full (its spoiler shown). */
    val selectedComment: TraktCommentReview? = null,
    val commentDetailsError: String? = null,
    /** IMDb ratings of the episodes, keyed by (season, episode). */
    val episodeRatings: Map<Pair<Int, Int>, Double> = emptyMap(),
    /** The layout option that blurs the stills of episodes not yet watched. */
    val blurUnwatchedEpisodes: Boolean = false,
)
