/*
 * Exercises IptvContinueSync, which fills its entries from the active profile's watch progress and
 * from the video YoutubePlaybackController is playing. Each test wires a fresh IptvSessionStore,
 * PanelApi and XtreamRepository, and a WatchProgressRepository built as a dynamic Proxy that
 * answers only getAllProgress; any other call throws and fails the test. After start(), the sync's
 * main-thread work runs only when the test idles the main looper, so tests poll entries against a
 * deadline. The controller's player and queue are static state that the tests set directly, and
 * tearDown releases them.
 */
package com.sysalin.tv.core.iptv

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.media3.exoplayer.ExoPlayer
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.repository.WatchProgressRepository
import com.sysalin.tv.ui.screens.home.openContinue
import com.vellenix.plus.YoutubePlaybackController
import com.sysalin.tv.testutil.LoopbackServer
import com.sysalin.tv.testutil.routeMusicHttp
import java.lang.reflect.Proxy
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.concurrent.thread
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The continue-watching sync as the home starts it: the YouTube video that plays is sampled, the active profile's titles mirrored. */
@RunWith(AndroidJUnit4::class)
class IptvContinueSyncTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Runs after every test because the player and queue are static and would otherwise reach the
     * next test.
     */
    @After
    fun tearDown() = YoutubePlaybackController.releaseQuietly()

    @Test
    fun aPlayingYoutubeVideoIsRecordedAtItsPosition() {
        // No media item is ever set on this player; seekTo alone gives it the position the sync is
        // expected to record.
        val player = ExoPlayer.Builder(context).build()
        YoutubePlaybackController.player = player
        // The track goes straight into the queue: setQueue would also resolve it at youtube.com.
        @Suppress("UNCHECKED_CAST")
        val queue = YoutubePlaybackController::class.java.getDeclaredField("queue").apply { isAccessible = true }
            .get(null) as MutableList<YoutubePlaybackController.Track>
        // The only queued track, so the single youtube entry asserted below can only come from
        // vid123.
        queue += YoutubePlaybackController.Track("vid123", "Clipe", "Canal", "")
        player.seekTo(90_000)
        val store = IptvSessionStore(context)
        // getAllProgress returns an empty flow, so the sync sees no watched titles and the youtube
        // entry is the only one expected.
        val progress = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WatchProgressRepository::class.java)) { _, method, _ ->
            if (method.name == "getAllProgress") MutableStateFlow(emptyList<WatchProgress>()) else error("unused: ${method.name}")
        } as WatchProgressRepository
        // All three collaborators share the one IptvSessionStore.
        val sync = IptvContinueSync(context, PanelApi(context, store, XtreamRepository(store)), store, progress)

        sync.start()
        // The loop ends when a youtube entry appears or after 15 s; if none came, single below
        // fails.
        val deadline = System.currentTimeMillis() + 15_000
        while (sync.entries.value.none { it.tipo == "youtube" } && System.currentTimeMillis() < deadline) {
            // Runs the tasks the sync posted to the main thread; the short sleep gives its other
            // threads time between rounds.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        // single fails on zero or on two youtube entries; 90_000 is the position set by seekTo
        // above.
        assertEquals(90_000L, sync.entries.value.single { it.tipo == "youtube" }.positionMs)
    }

    @Test
    fun aVideoPickedWhileTheOneBeforePlaysIsNotRecordedAtThatOnesPositionWhileItLoads() {
        val player = ExoPlayer.Builder(context).build()
        YoutubePlaybackController.player = player
        @Suppress("UNCHECKED_CAST")
        val queue = YoutubePlaybackController::class.java.getDeclaredField("queue").apply { isAccessible = true }
            .get(null) as MutableList<YoutubePlaybackController.Track>
        // Index 0 is the video before and index 1 the picked one, which playAt selects below.
        queue += listOf(YoutubePlaybackController.Track("vid-before", "Antes", "Canal", ""), YoutubePlaybackController.Track("vid-picked", "Escolhido", "Canal", ""))
        // This position belongs to vid-before; recording it for vid-picked would put the earlier
        // video's 90 s on the picked one.
        player.seekTo(90_000)
        val store = IptvSessionStore(context)
        val progress = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WatchProgressRepository::class.java)) { _, method, _ ->
            if (method.name == "getAllProgress") MutableStateFlow(emptyList<WatchProgress>()) else error("unused: ${method.name}")
        } as WatchProgressRepository
        val sync = IptvContinueSync(context, PanelApi(context, store, XtreamRepository(store)), store, progress)
        // The picked video's answer is held until the test ends: it is still loading when the sync samples.
        val release = CountDownLatch(1)
        val pool = Executors.newCachedThreadPool()
        // Every request blocks on the latch for up to 30 s and then answers 503, so the picked
        // video cannot finish loading while the assertion runs.
        LoopbackServer(pool) { release.await(30, TimeUnit.SECONDS); 503 to "" }.use { server ->
            val real = routeMusicHttp(server, Regex("^https://[^/]+"))
            try {
                // The pick comes before start(), so the sync's first sample already sees
                // vid-picked selected.
                YoutubePlaybackController.playAt(context, 1)
                sync.start()
                // The sampling loop's first round runs on the main thread.
                shadowOf(Looper.getMainLooper()).idle()
                // The player still holds the video before it: its position is not the picked video's.
                assertEquals(emptyList<Long>(), sync.entries.value.filter { it.tipo == "youtube" }.map { it.positionMs })
            } finally {
                // Opens the latch first so the blocked handlers answer and the server can close
                // without waiting out the 30 s.
                release.countDown()
                // Passing back the routing returned earlier restores what was in place before the
                // test.
                routeMusicHttp(server, Regex("^https://[^/]+"), real)
                // shutdownNow interrupts any handler still waiting.
                pool.shutdownNow()
            }
        }
    }

    @Test
    fun anotherProfilesTitlesLeaveTheRowOnceItsProgressIsNoLongerShown() {
        // The id string fills both id fields and progress is 600_000 of 6_000_000 ms; only the
        // number differs between the two profiles.
        fun movie(id: String) = WatchProgress(
            "xtream:srv:movie:$id", "movie", "Filme $id", null, null, null, "xtream:srv:movie:$id", null, null, null,
            position = 600_000, duration = 6_000_000, lastWatched = System.currentTimeMillis(),
        )
        // The active profile's progress, as the repository's allProgress follows the profile chosen.
        val profileProgress = MutableStateFlow(listOf(movie("1")))
        val store = IptvSessionStore(context)
        val progress = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WatchProgressRepository::class.java)) { _, method, _ ->
            if (method.name == "getAllProgress") profileProgress else error("unused: ${method.name}")
        } as WatchProgressRepository
        val sync = IptvContinueSync(context, PanelApi(context, store, XtreamRepository(store)), store, progress)
        sync.start()
        // Waits for the first profile's movie, so the change below arrives as a replacement and
        // not as the first value.
        awaitEntries(sync) { ids -> "xtream:srv:movie:1" in ids }

        // Another profile is chosen: its own progress holds another movie only.
        profileProgress.value = listOf(movie("2"))
        // Waits only for movie 2 to appear; the exact-list assertion below then requires movie 1
        // to be gone by that point.
        awaitEntries(sync) { ids -> "xtream:srv:movie:2" in ids }

        assertEquals(listOf("xtream:srv:movie:2"), sync.entries.value.map { it.id })
    }

    @Test
    fun channelsPickedWhileTheProgressListChangesAllStayOnTheRow() {
        fun movie(n: Int) = WatchProgress(
            "xtream:srv:movie:$n", "movie", "Filme $n", null, null, null, "xtream:srv:movie:$n", null, null, null,
            position = 600_000, duration = 6_000_000, lastWatched = System.currentTimeMillis(),
        )
        // Starts empty; the thread below keeps replacing it.
        val profileProgress = MutableStateFlow(emptyList<WatchProgress>())
        val store = IptvSessionStore(context)
        val progress = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WatchProgressRepository::class.java)) { _, method, _ ->
            if (method.name == "getAllProgress") profileProgress else error("unused: ${method.name}")
        } as WatchProgressRepository
        val sync = IptvContinueSync(context, PanelApi(context, store, XtreamRepository(store)), store, progress)
        sync.start()

        // The watch progress changes on its own thread (a title played on, another device's progress saved) while
        // channels are picked on the main thread: each pick is kept.
        val picking = AtomicBoolean(true)
        // Rewrites the flow in a tight loop, cycling movies 0 to 4, until picking is false, so
        // progress changes overlap every recordLive call.
        val changes = thread { var n = 0; while (picking.get()) profileProgress.value = listOf(movie(n++ % 5)) }
        // Thirty distinct live ids, each in category "1".
        val channels = (1..30).map { IptvItem("xtream:srv:live:$it", "Canal $it", null, null, null, setOf("1")) }
        try {
            // Called on the test thread while the other thread keeps writing the flow.
            channels.forEach { sync.recordLive(it, "1") }
        } finally {
            picking.set(false)
            // join ensures no write is still in flight when entries are read.
            changes.join()
        }

        // Subtracting the row's ids leaves the channels it lost; an empty result means all 30 were
        // kept.
        assertEquals(emptyList<String>(), channels.map { it.id } - sync.entries.value.map { it.id }.toSet())
    }

    @Test
    fun aMovieInProgressStaysOnTheRowAfterZappingThroughManyChannels() {
        // Watched last night; the home's continue row shows films and series.
        val movie = WatchProgress(
            "xtream:srv:movie:1", "movie", "Filme 1", null, null, null, "xtream:srv:movie:1", null, null, null,
            position = 600_000, duration = 6_000_000, lastWatched = System.currentTimeMillis() - 12 * 3_600_000,
        )
        val store = IptvSessionStore(context)
        val progress = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WatchProgressRepository::class.java)) { _, method, _ ->
            if (method.name == "getAllProgress") MutableStateFlow(listOf(movie)) else error("unused: ${method.name}")
        } as WatchProgressRepository
        val sync = IptvContinueSync(context, PanelApi(context, store, XtreamRepository(store)), store, progress)
        sync.start()
        // The movie must be on the row before zapping starts, so its loss could only come from the
        // live recordings.
        awaitEntries(sync) { ids -> movie.contentId in ids }

        // Tonight the remote zaps through the channel list, each channel recorded as the live player records it.
        (1..45).forEach { sync.recordLive(IptvItem("xtream:srv:live:$it", "Canal $it", null, null, null, setOf("1")), "1") }

        // Filtering to movies ignores the 45 live entries; the movie must still be there exactly
        // once.
        assertEquals(listOf(movie.contentId), sync.entries.value.filter { it.tipo == "movie" }.map { it.id })
    }

    /**
     * Polls the entry ids for up to 15 s, idling the main looper each round, and returns quietly
     * at the deadline, leaving the caller's assertions to fail.
     */
    private fun awaitEntries(sync: IptvContinueSync, done: (List<String>) -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!done(sync.entries.value.map { it.id }) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun aYoutubeEntryReopensItsVideoWithItsThumbnail() {
        // The JSON extra carries the video's channel name.
        val entry = ContinueEntry("youtube", "vid123", "Clipe", "https://i.ytimg.com/vi/vid123/hqdefault.jpg", 90_000, 300_000, 0,
            JSONObject().put("channel", "Canal"))
        // The callback does nothing here; the check is on the activity that openContinue started.
        openContinue(context, entry) { _, _, _ -> }
        // The player takes it into its track, whose thumbnail the sync records again as the entry's image.
        assertEquals(entry.image, shadowOf(context as Application).nextStartedActivity.getStringExtra("youtube_thumb"))
    }
}
