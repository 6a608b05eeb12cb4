package com.sysalin.tv.domain.model

import kotlin.random.Random

/**
 * Picks random episodes of a series for shuffle play. Candidates are the numbered episodes of
 * regular seasons (specials, season 0, are left out), one per season/episode number. An episode
 * counts as watched when it is in [watchedEpisodes] or its progress is completed. Picks do not
 * repeat until every candidate has been shown once, and never the same episode twice in a row
 * while there is another choice.
 */
class RandomEpisodePicker(
    meta: Meta,
    watchedEpisodes: Set<Pair<Int, Int>>,
    episodeProgress: Map<Pair<Int, Int>, WatchProgress>,
    private val random: Random = Random.Default
) {
    private val contentId: String = meta.id

    private val episodes: List<Video> = meta.videos
        .filter { video ->
            video.id.isNotBlank() && (video.season ?: 0) > 0 && (video.episode ?: 0) > 0
        }
        .distinctBy { it.season to it.episode }
        .distinctBy { it.id }

    private val watchedKeys: Set<Pair<Int, Int>> =
        watchedEpisodes + episodeProgress.filterValues { it.isCompleted() }.keys

    private val unwatchedEpisodes: List<Video> = episodes.filterNot { isWatched(it) }

    private val shownIds = mutableSetOf<String>()
    private var lastPickedId: String? = null

    /** Number of candidates: every episode, or only the unwatched ones. */
    fun count(includeWatched: Boolean): Int = candidates(includeWatched).size

    fun isWatched(episode: Video): Boolean {
        val season = episode.season ?: return false
        val number = episode.episode ?: return false
        return (season to number) in watchedKeys
    }

    /** The candidate with [videoId], or null when it is not (or no longer) a candidate. */
    fun find(videoId: String, includeWatched: Boolean): Video? =
        candidates(includeWatched).firstOrNull { it.id == videoId }

    /** Carries the shown history over from the picker this one replaces, for the same show only. */
    fun inheritHistoryFrom(previous: RandomEpisodePicker?) {
        if (previous == null || previous === this || previous.contentId != contentId) return
        shownIds += previous.shownIds
        lastPickedId = previous.lastPickedId
    }

    /** A random candidate, or null when there is none. */
    fun pick(includeWatched: Boolean): Video? {
        val candidates = candidates(includeWatched)
        if (candidates.isEmpty()) return null
        var pool = candidates.filterNot { it.id in shownIds }
        if (pool.isEmpty()) {
            // Every candidate has been shown: start a new round, avoiding an immediate repeat.
            shownIds -= candidates.map { it.id }.toSet()
            pool = candidates.filterNot { it.id == lastPickedId }.ifEmpty { candidates }
        }
        val picked = pool[random.nextInt(pool.size)]
        shownIds += picked.id
        lastPickedId = picked.id
        return picked
    }

    private fun candidates(includeWatched: Boolean): List<Video> =
        if (includeWatched) episodes else unwatchedEpisodes
}
