/*
 * Tests resolveExternalNextEpisodeSnapshot, which takes an episode list and the current season and
 * episode and returns one of three results: the playable next episode, noPlayableNextEpisode, or
 * unknown when the current episode is not listed.
 */
package com.sysalin.tv.core.player

import com.sysalin.tv.domain.model.Video
import org.junit.Assert.assertEquals
import org.junit.Test

class ExternalNextEpisodeSnapshotTest {
    /**
     * Builds an episode with id "s:season:episode", a past release date by default and no
     * availability flag.
     */
    private fun video(season: Int, episode: Int, released: String? = "2020-01-01", available: Boolean? = null) =
        Video("s:$season:$episode", "E$episode", released, null, season = season, episode = episode, overview = null, available = available)

    @Test
    fun nextEpisodeCrossesIntoTheNextSeasonSkippingSpecials() {
        // The list is unordered and holds a season 0 special, yet from 1x2 the result is 2x1.
        val videos = listOf(video(2, 1), video(0, 1), video(1, 2), video(1, 1))
        assertEquals(
            ExternalNextEpisodeSnapshot(available = true, videoId = "s:2:1", season = 2, episode = 1),
            resolveExternalNextEpisodeSnapshot(videos, currentSeason = 1, currentEpisode = 2),
        )
    }

    @Test
    fun anUnairedOrUnavailableNextEpisodeIsNotPlayableAndAnUnlistedEpisodeIsUnknown() {
        // A release date far in the future counts as not yet aired.
        val unaired = listOf(video(1, 1), video(1, 2, released = "2999-01-01"))
        assertEquals(ExternalNextEpisodeSnapshot.noPlayableNextEpisode, resolveExternalNextEpisodeSnapshot(unaired, 1, 1))
        val unavailable = listOf(video(1, 1), video(1, 2, available = false))
        assertEquals(ExternalNextEpisodeSnapshot.noPlayableNextEpisode, resolveExternalNextEpisodeSnapshot(unavailable, 1, 1))
        // Season 3 episode 1 is absent from the list, so the result is unknown rather than not
        // playable.
        assertEquals(ExternalNextEpisodeSnapshot.unknown, resolveExternalNextEpisodeSnapshot(unaired, 3, 1))
    }
}
