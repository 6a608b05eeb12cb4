/*
 * Tests the random episode picker: which episodes count as candidates, with and without watched
 * ones, and that picks cycle through every candidate before repeating, even across a rebuilt
 * picker.
 */
package com.sysalin.tv.domain.model

import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlin.random.Random
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith

// In the sandbox: kotlin's Random looks up android.os.Build, which outside it fails to start and stays broken for the
// whole JVM, so every Robolectric test after it failed when this test ran first.
@RunWith(AndroidJUnit4::class)
class RandomEpisodePickerTest {
    private fun episode(season: Int, number: Int) = Video(
        id = "s${season}e$number", title = "", released = null, thumbnail = null,
        season = season, episode = number, overview = null
    )

    private fun meta(videos: List<Video>) = Meta(
        id = "tt1", type = ContentType.SERIES, name = "Show", poster = null,
        posterShape = PosterShape.POSTER, background = null, logo = null, description = null,
        releaseInfo = null, imdbRating = null, genres = emptyList(), runtime = null,
        director = emptyList(), cast = emptyList(), videos = videos, country = null,
        language = null, links = emptyList()
    )

    /**
     * One special (season 0), 1x1, 1x2 twice and 2x1: three distinct regular episodes.
     */
    private val videos = listOf(episode(0, 1), episode(1, 1), episode(1, 2), episode(1, 2), episode(2, 1))

    @Test
    fun candidatesLeaveOutSpecialsDuplicatesAndWatchedEpisodes() {
        // 2x1 stands at 95 of 100, which with 1x1 in the watched set leaves only 1x2 unwatched.
        val progress = mapOf((2 to 1) to WatchProgress(
            "tt1", "series", "Show", null, null, null, "s2e1", 2, 1, null,
            position = 95L, duration = 100L, lastWatched = 0L
        ))
        val picker = RandomEpisodePicker(meta(videos), setOf(1 to 1), progress)

        // The special and the duplicate 1x2 drop out, so 1x1, 1x2 and 2x1 remain.
        assertEquals(3, picker.count(includeWatched = true))
        assertEquals(1, picker.count(includeWatched = false))
        assertEquals("s1e2", picker.pick(includeWatched = false)?.id)
        // The special is not found even with watched episodes included.
        assertNull(picker.find("s0e1", includeWatched = true))
    }

    @Test
    fun picksCoverEveryEpisodeBeforeRepeatingAndHistoryCarriesOver() {
        // A seeded Random keeps the sequence of picks the same on every run.
        val first = RandomEpisodePicker(meta(videos), emptySet(), emptyMap(), Random(1))
        val round = List(3) { first.pick(includeWatched = true)!!.id }
        // Three picks over three candidates give three different ids.
        assertEquals(3, round.toSet().size)

        val rebuilt = RandomEpisodePicker(meta(videos), emptySet(), emptyMap(), Random(2))
        rebuilt.inheritHistoryFrom(first)
        // A new round starts, but never with the episode picked last.
        assertNotEquals(round.last(), rebuilt.pick(includeWatched = true)!!.id)
    }
}
