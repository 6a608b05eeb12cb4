package com.sysalin.tv.domain.model

/**
 * Playback position of a movie or an episode. [position] and [duration] are milliseconds;
 * [progressPercent] (0..100), when set by a remote source, wins over the position ratio.
 */
data class WatchProgress(
    val contentId: String,
    val contentType: String,
    val name: String,
    val poster: String?,
    val backdrop: String?,
    val logo: String?,
    val videoId: String,
    val season: Int?,
    val episode: Int?,
    val episodeTitle: String?,
    val position: Long,
    val duration: Long,
    val lastWatched: Long,
    val addonBaseUrl: String? = null,
    val progressPercent: Float? = null,
    val source: String = SOURCE_LOCAL,
    val traktPlaybackId: Long? = null,
    val traktMovieId: Int? = null,
    val traktShowId: Int? = null,
    val traktEpisodeId: Int? = null
) {
    /** Watched fraction in 0..1. */
    val progressPercentage: Float
        get() {
            val explicit = progressPercent
            if (explicit != null) return (explicit / 100f).coerceIn(0f, 1f)
            if (duration <= 0L) return 0f
            return (position.toFloat() / duration.toFloat()).coerceIn(0f, 1f)
        }

    val remainingTime: Long
        get() = (duration - position).coerceAtLeast(0L)

    fun isCompleted(threshold: Float = COMPLETION_THRESHOLD): Boolean =
        progressPercentage >= threshold

    fun isInProgress(
        startThreshold: Float = IN_PROGRESS_START_THRESHOLD,
        endThreshold: Float = COMPLETION_THRESHOLD
    ): Boolean {
        val fraction = progressPercentage
        return fraction >= startThreshold && fraction < endThreshold
    }

    /**
     * Where playback should resume for a stream of [actualDuration] ms: the stored position when
     * one was recorded, otherwise the remote percentage applied to the new duration.
     */
    fun resolveResumePosition(actualDuration: Long): Long {
        if (actualDuration <= 0L) return position.coerceAtLeast(0L)
        if (duration > 0L && position > 0L) return position.coerceIn(0L, actualDuration)
        val explicit = progressPercent ?: return position.coerceAtLeast(0L)
        return (actualDuration * (explicit / 100f).coerceIn(0f, 1f)).toLong()
    }

    companion object {
        const val SOURCE_LOCAL = "local"
        const val SOURCE_TRAKT_PLAYBACK = "trakt_playback"
        const val SOURCE_TRAKT_HISTORY = "trakt_history"
        const val SOURCE_TRAKT_SHOW_PROGRESS = "trakt_show_progress"

        /** Fraction of the runtime from which an item counts as watched. */
        const val COMPLETION_THRESHOLD: Float = 0.90f

        /** Fraction of the runtime from which playback counts as started. */
        const val IN_PROGRESS_START_THRESHOLD: Float = 0.02f
    }
}
