package com.sysalin.tv.ui.screens.home

import com.sysalin.tv.core.util.isEpisodeReleaseAired
import com.sysalin.tv.core.util.parseEpisodeReleaseInstant
import com.sysalin.tv.ui.util.parseEpisodeReleaseDate
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

/**
 * Lightweight per-item meta summary used by Continue Watching, carrying the episode
 * release data needed to recompute its state over time.
 */
data class CwMetaSummary(
    val id: String,
    val name: String,
    val poster: String?,
    val backdropUrl: String?,
    val logo: String?,
    val description: String?,
    val genres: List<String>,
    val releaseInfo: String?,
    val imdbRating: Float?,
    val language: String?,
    val country: String?,
    val videos: List<CwVideoSummary>
) {
    /**
     * The earliest upcoming moment at which this series' Continue Watching state may change:
     * the sooner of the next episode release and the next season unlock. Null when there is none.
     */
    fun earliestRevalidationMs(now: Instant = Instant.now()): Long? {
        // Either source may be null; listOfNotNull keeps only those present, and an empty list
        // yields null.
        val from = listOfNotNull(
            earliestUpcomingEpisodeMs(now),
            earliestUpcomingSeasonMs()
        )
        return from.minOrNull()
    }

    /** Earliest future instant at which an upcoming EPISODE of this series airs. */
    fun earliestUpcomingEpisodeMs(now: Instant = Instant.now()): Long? = videos.asSequence()
        // Specials (season 0) and episodes flagged unavailable are excluded.
        .filter { (it.season ?: 0) > 0 && it.available != false }
        .mapNotNull { parseEpisodeReleaseInstant(it.released) }
        .filter { it.isAfter(now) }
        .minOrNull()
        ?.toEpochMilli()

    /**
     * Earliest unlock instant among seasons whose first episode premieres after today: one week
     * before the premiere, but never earlier than the current time.
     */
    fun earliestUpcomingSeasonMs(): Long? {
        // Compares by date in the system zone, so a premiere today is not upcoming even if it airs
        // later today.
        val today = LocalDate.now()
        // Specials and episodes with no season are excluded before grouping.
        val seasons = videos.filter { (it.season ?: 0) > 0 }
        return seasons.groupBy { it.season }
            .mapNotNull { entry ->
                entry.value
                    .minByOrNull { it.episode ?: Int.MAX_VALUE }
                    // Respect the provider's availability flag.
                    ?.takeIf { it.available != false }
                    ?.let { parseEpisodeReleaseDate(it.released) }
                    ?.takeIf { it.isAfter(today) }
                    ?.let {
                        // One week (604,800,000 ms) before the premiere's start of day.
                        (it.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() - 604_800_000L)
                            .coerceAtLeast(System.currentTimeMillis())
                    }
            }
            .minOrNull()
    }

    // --- Episode derivations on the meta itself ---

    /**
     * Aired regular-season (S1+) episodes. Specials (S0) excluded, as are seasons whose first
     * episode is unavailable or not yet released.
     */
    fun watchableEpisodes(): List<CwVideoSummary> {
        // Only an explicit false counts as future, so a release date that cannot be judged keeps
        // the episode watchable.
        fun isFutureRelease(released: String?): Boolean = isEpisodeReleaseAired(released) == false

        // Episodes without a number are dropped here, so they never count towards a season's first
        // episode.
        val all = videos.filter { (it.season ?: 0) > 0 && it.episode != null }
        val bySeason = all.groupBy { it.season }
        // A season is hidden when its lowest-numbered episode is flagged unavailable or has not
        // aired; a missing episode number sorts last so it is never picked as first.
        val hiddenSeasons = bySeason
            .filterValues { eps -> eps.minByOrNull { it.episode ?: Int.MAX_VALUE }?.let { it.available == false || isFutureRelease(it.released) } ?: false }
            .keys
        // Episodes in visible seasons are still filtered one by one, so a later episode that has
        // not aired or is unavailable is dropped.
        return all.filter { it.season !in hiddenSeasons }.filter { it.available != false && !isFutureRelease(it.released) }
    }
}
