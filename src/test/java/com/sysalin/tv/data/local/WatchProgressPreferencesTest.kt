/*
 * Checks WatchProgressPreferences with two episodes of one series. Each episode keeps its own
 * record, and the all-progress list shows one entry per content, the episode watched last, while
 * the raw list keeps both. Removing that episode brings the earlier one back.
 */
package com.sysalin.tv.data.local

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.testutil.readyProfileManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class WatchProgressPreferencesTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val factory = ProfileDataStoreFactory(context)
    private val manager = readyProfileManager(context, factory)
    private val progress = WatchProgressPreferences(factory, manager)

    private fun episode(episode: Int, lastWatched: Long) = WatchProgress(
        contentId = "tt5", contentType = "series", name = "Show", poster = null, backdrop = null, logo = null,
        videoId = "tt5:1:$episode", season = 1, episode = episode, episodeTitle = null,
        position = 10L, duration = 100L, lastWatched = lastWatched
    )

    @Test
    fun progressIsKeptPerEpisodeAndListedOncePerContent() = runBlocking<Unit> {
        manager.setActiveProfile(1)
        progress.saveProgress(episode(1, 100L), 1)
        progress.saveProgress(episode(2, 200L), 1)

        // Episode 2 has the later lastWatched, 200 against 100, so it stands for tt5.
        assertEquals(listOf(episode(2, 200L)), withTimeout(5_000) { progress.observeAllProgress(1).first() })
        assertEquals(2, withTimeout(5_000) { progress.observeAllRawProgress(1).first() }.size)
        assertEquals(episode(1, 100L), withTimeout(5_000) { progress.getEpisodeProgress("tt5", 1, 1, 1).first() })
        // The same data asked for with 2 instead of 1 yields an empty list.
        assertEquals(emptyList<WatchProgress>(), withTimeout(5_000) { progress.observeAllProgress(2).first() })

        progress.removeProgress("tt5", 1, 2, 1)
        // With episode 2 removed, episode 1 is the only record left for tt5.
        assertEquals(listOf(episode(1, 100L)), withTimeout(5_000) { progress.observeAllProgress(1).first() })
    }
}
