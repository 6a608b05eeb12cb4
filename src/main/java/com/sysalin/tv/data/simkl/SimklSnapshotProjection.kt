/*
 * Builds read-only views of one Simkl snapshot for watch progress, watched state and next-up. The
 * properties are computed once at construction, while nextUp and the lookups compute on each call.
 * Lookups go through entriesByKey, which indexes every entry under each of its sibling keys, so an
 * IMDb, "tmdb:" or "simkl:" id reaches the same entry. Episodes are keyed by (season, episode), in
 * TVDB numbering for anime when Simkl gives it. Missing or unparseable times become 0. Instances
 * come from create or the shared empty.
 */
package com.sysalin.tv.data.simkl

import com.sysalin.tv.data.repository.LastWatchedDescending
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.WatchedItem
import java.time.Instant

/**
 * What the app reads from a Simkl snapshot: paused playback as progress, completed movies and
 * watched episodes, next-up seeds and the shows hidden from progress. Titles are keyed by
 * [canonicalContentId]; a lookup by any of a title's ids finds it.
 */
class SimklSnapshotProjection private constructor(
    private val snapshot: SimklSyncSnapshot
) {
    /**
     * putIfAbsent keeps the first entry when two entries share a key.
     */
    private val entriesByKey: Map<String, SimklLibraryEntry> = buildMap {
        snapshot.entries.forEach { entry -> siblingKeys(entry.media).forEach { putIfAbsent(it, entry) } }
    }

    /** Paused playbacks, newest first. */
    val progress: List<WatchProgress> = snapshot.playback.mapNotNull(::playbackProgress).sortedWith(LastWatchedDescending())

    /**
     * Only movies with status "completed" count as watched.
     */
    val watchedMovieIds: Set<String> = snapshot.entries
        .filter { it.media.isMovie && it.status == STATUS_COMPLETED }
        .map { canonicalContentId(it.media) }
        .toSet()

    /**
     * Values are (season, episode) pairs. A show with no watched episodes maps to an empty set.
     */
    val watchedShowEpisodes: Map<String, Set<Pair<Int, Int>>> = snapshot.entries
        .filter { !it.media.isMovie }
        .associate { canonicalContentId(it.media) to watchedEpisodes(it).keys }

    val showIdSiblings: Map<String, Set<String>> = snapshot.entries
        .filter { !it.media.isMovie }
        .associate { canonicalContentId(it.media) to siblingKeys(it.media) }

    /**
     * A series counts as fully watched only by its "completed" status, whatever its episodes say.
     */
    val watched: SimklWatchedProjection = SimklWatchedProjection(
        items = snapshot.entries.flatMap(::watchedItems),
        fullyWatchedSeriesKeys = snapshot.entries
            .filter { !it.media.isMovie && it.status == STATUS_COMPLETED }
            .map { canonicalContentId(it.media) }
            .toSet()
    )

    /** One seed a show being watched: its furthest episode when [furthest], else the last watched. */
    fun nextUp(furthest: Boolean): List<WatchProgress> = snapshot.entries
        .filter { !it.media.isMovie && it.status !in CLOSED_STATUSES }
        .mapNotNull { entry ->
            val episodes = watchedEpisodes(entry).filterKeys { it.first > 0 }
            // Season 0 episodes were filtered out above. furthest picks the highest (season,
            // episode). Otherwise the latest watch time wins, with ties broken by the higher
            // season, then episode. For example, S1E5 at t=200 and S2E1 at t=100 give S2E1 when
            // furthest is true, and S1E5 when it is false.
            val seed = if (furthest) {
                episodes.entries.maxWithOrNull(compareBy({ it.key.first }, { it.key.second }))
            } else {
                episodes.entries.maxWithOrNull(compareBy({ it.value }, { it.key.first }, { it.key.second }))
            } ?: return@mapNotNull null
            // A show with no watched episode outside season 0 yields no seed. Each seed becomes a
            // completed, 100% progress.
            episodeProgress(entry, seed.key, seed.value)
        }
        .sortedWith(LastWatchedDescending())

    fun isWatched(contentId: String, videoId: String?, season: Int?, episode: Int?): Boolean {
        // contentId is tried first, then videoId.
        val entry = find(contentId) ?: videoId?.let(::find) ?: return false
        // With both season and episode given, the pair is looked up. Otherwise the title's
        // "completed" status decides.
        if (season != null && episode != null) return (season to episode) in watchedEpisodes(entry)
        return entry.status == STATUS_COMPLETED
    }

    /** The show's watched episodes as completed progress, with its paused playbacks over them. */
    fun episodeProgress(contentId: String): Map<Pair<Int, Int>, WatchProgress> {
        val entry = find(contentId) ?: return emptyMap()
        val result = watchedEpisodes(entry).mapValues { (key, watchedAt) -> episodeProgress(entry, key, watchedAt) }.toMutableMap()
        val key = canonicalContentId(entry.media)
        // A paused playback of the same title replaces the completed progress for that (season,
        // episode).
        progress.filter { it.contentId == key && it.season != null && it.episode != null }
            .forEach { result[it.season!! to it.episode!!] = it }
        return result
    }

    /** For a video id without a season ("kitsu:12:5"): whether that episode number was watched; null for unknown titles. */
    fun isWatchedByVideoId(videoId: String, episode: Int): Boolean? {
        // For "kitsu:12:5", "kitsu:12" is tried first, then the whole id. This matches Simkl's own
        // episode numbers, not the TVDB mapping.
        val entry = find(videoId.substringBeforeLast(':')) ?: find(videoId) ?: return null
        return entry.seasons.any { season -> season.episodes.any { it.number == episode && it.watchedAt != null } }
    }

    /** Dropped shows are hidden from progress. */
    fun isHidden(contentId: String): Boolean = find(contentId)?.status == STATUS_DROPPED

    private fun find(id: String): SimklLibraryEntry? {
        val trimmed = id.trim()
        // The fallback uses the text before the first colon, so "tt123:1:2" still finds the entry
        // keyed "tt123".
        return entriesByKey[trimmed.lowercase()] ?: entriesByKey[trimmed.substringBefore(':').lowercase()]
    }

    /** (season, episode) -> watched time of every watched episode, anime in TVDB numbering when given. */
    private fun watchedEpisodes(entry: SimklLibraryEntry): Map<Pair<Int, Int>, Long> = buildMap {
        entry.seasons.forEach { season ->
            season.episodes.forEach { episode ->
                val mappedSeason = episode.tvdb?.season ?: season.number ?: 1
                val mappedNumber = episode.tvdb?.episode ?: episode.number ?: return@forEach
                put(mappedSeason to mappedNumber, parse(episode.watchedAt ?: entry.lastWatchedAt))
            }
        }
    }

    private fun watchedItems(entry: SimklLibraryEntry): List<WatchedItem> {
        val id = canonicalContentId(entry.media)
        val title = entry.media.title.orEmpty()
        if (entry.media.isMovie) {
            return if (entry.status == STATUS_COMPLETED) {
                listOf(WatchedItem(id, "movie", title, watchedAt = parse(entry.lastWatchedAt), ids = ids(entry.media)))
            } else {
                emptyList()
            }
        }
        return watchedEpisodes(entry).map { (key, watchedAt) ->
            WatchedItem(id, "series", title, season = key.first, episode = key.second, watchedAt = watchedAt, ids = ids(entry.media))
        }
    }

    private fun episodeProgress(entry: SimklLibraryEntry, key: Pair<Int, Int>, watchedAt: Long): WatchProgress {
        val id = canonicalContentId(entry.media)
        return WatchProgress(
            contentId = id, contentType = "series", name = entry.media.title.orEmpty(),
            poster = null, backdrop = null, logo = null, videoId = "$id:${key.first}:${key.second}",
            season = key.first, episode = key.second, episodeTitle = null,
            position = 0L, duration = 0L, lastWatched = watchedAt, progressPercent = 100f, source = SOURCE_HISTORY
        )
    }

    private fun playbackProgress(session: SimklPlaybackSession): WatchProgress? {
        val media = session.media ?: return null
        val id = canonicalContentId(media)
        // TVDB numbering is preferred. For a movie, or when either number is missing, the videoId
        // is the bare content id, and season and episode are null.
        val season = session.episode?.tvdbSeason ?: session.episode?.season
        val number = session.episode?.tvdbNumber ?: session.episode?.number
        val isEpisode = !media.isMovie && season != null && number != null
        return WatchProgress(
            contentId = id, contentType = if (media.isMovie) "movie" else "series", name = media.title.orEmpty(),
            poster = null, backdrop = null, logo = null, videoId = if (isEpisode) "$id:$season:$number" else id,
            season = if (isEpisode) season else null, episode = if (isEpisode) number else null,
            episodeTitle = session.episode?.title, position = 0L, duration = 0L,
            lastWatched = parse(session.pausedAt), progressPercent = session.progress?.coerceIn(0f, 100f),
            source = SOURCE_PLAYBACK
        )
    }

    private fun ids(media: SimklMedia): Map<String, String> = listOfNotNull(
        media.ids.imdb?.let { "imdb" to it }, media.ids.tmdb?.let { "tmdb" to it },
        media.ids.tvdb?.let { "tvdb" to it }, media.ids.simkl?.let { "simkl" to it.toString() }
    ).toMap()

    /**
     * The IMDb and canonical keys are lowercased to match the lowercased lookups in find.
     */
    private fun siblingKeys(media: SimklMedia): Set<String> = listOfNotNull(
        media.ids.imdb?.takeIf { it.isNotBlank() }?.lowercase(),
        media.ids.tmdb?.takeIf { it.isNotBlank() }?.let { "tmdb:$it" },
        media.ids.simkl?.let { "simkl:$it" },
        canonicalContentId(media).lowercase()
    ).toSet()

    private fun parse(value: String?): Long = value?.let { runCatching { Instant.parse(it).toEpochMilli() }.getOrNull() } ?: 0L

    companion object {
        private const val STATUS_COMPLETED = "completed"
        private const val STATUS_DROPPED = "dropped"
        /**
         * Shows with these statuses give no next-up seed.
         */
        private val CLOSED_STATUSES = setOf("completed", "dropped", "plantowatch")
        private const val SOURCE_PLAYBACK = "simkl_playback"
        private const val SOURCE_HISTORY = "simkl_history"

        /**
         * A single shared projection of an empty snapshot.
         */
        val empty: SimklSnapshotProjection = SimklSnapshotProjection(SimklSyncSnapshot())

        fun create(snapshot: SimklSyncSnapshot): SimklSnapshotProjection = SimklSnapshotProjection(snapshot)
    }
}
