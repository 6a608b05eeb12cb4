/*
 * Tests automatic subtitle retiming and addon subtitle decoding against a local HTTP server that
 * serves in-memory files by path. Each test puts bytes into the files map. It then either builds a
 * PlayerRuntimeController whose stream and subtitle URLs point at that server, or calls
 * AutomaticSubtitleSync directly. The controller tests pump the main looper until the controller's
 * state settles. The Matroska body carries the reference line starts in its cue index, and the
 * .srt carries the same starts shifted. Retiming is correct when every cue lands back on its
 * reference start.
 */
package com.sysalin.tv.ui.screens.player

import android.content.Context
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.squareup.moshi.Moshi
import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.data.local.PlayerSettingsDataStore
import com.sysalin.tv.data.local.ProfileDataStore
import com.sysalin.tv.data.local.ProfileDataStoreFactory
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.repository.MetaRepository
import com.sysalin.tv.domain.repository.WatchProgressRepository
import com.sysalin.tv.testutil.TestAccount
import com.sysalin.tv.ui.screens.player.autosync.AutoSyncAnalysisOutcome
import com.sysalin.tv.ui.screens.player.autosync.AutoSyncSyncedSubtitle
import com.sysalin.tv.ui.screens.player.autosync.AutomaticSubtitleSync
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import org.robolectric.Shadows.shadowOf
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import com.sysalin.tv.testutil.readyProfileManager

@RunWith(AndroidJUnit4::class)
class AutoSyncJobTest {

    // Irregular dialogue: start of each line (ms) in the video's own subtitle track.
    private val referenceStarts = (0 until 40).map { 5_000L + it * 3_700L + (it * it % 7) * 410L }
    /**
     * Maps a request path to the status and body the server answers with. Tests fill it before the
     * controller asks. Any path not in it gets a 404 with no body.
     */
    private val files = HashMap<String, Pair<Int, ByteArray>>()
    /**
     * Port 0 lets the system choose a free port. The server starts as soon as the test instance is
     * built, so base can read the real port right after.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val (status, bytes) = files[exchange.requestURI.path] ?: (404 to ByteArray(0))
            // A length of -1 tells HttpServer there is no body, which is what the empty 404 sends.
            // Otherwise the exact byte count is declared before the body is written.
            exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
            exchange.close()
        }
        start()
    }
    private val base = "http://127.0.0.1:${server.address.port}"

    /**
     * Stops the server with no delay after each test, so every test instance frees its own port.
     */
    @After
    fun stop() = server.stop(0)

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val factory = ProfileDataStoreFactory(context)
    private val settingsStore = PlayerSettingsDataStore(
        factory,
        readyProfileManager(context, factory),
        context,
    )
    /**
     * Progress stub: every call reports nothing watched and saves nothing, so no stored progress
     * exists for the title.
     */
    private val noProgress = object : WatchProgressRepository {
        override val allProgress: Flow<List<WatchProgress>> get() = flowOf(emptyList())
        override fun getAllEpisodeProgress(contentId: String) = flowOf(emptyMap<Pair<Int, Int>, WatchProgress>())
        override fun isWatched(contentId: String, videoId: String?, season: Int?, episode: Int?) = flowOf(false)
        override fun isWatchedByVideoId(videoId: String, episode: Int): Boolean? = null
        override fun activeProviderOwnsCompletedHistoryProjection() = false
        override suspend fun getWatchedShowEpisodes() = emptyMap<String, Set<Pair<Int, Int>>>()
        override suspend fun getShowIdSiblings() = emptyMap<String, Set<String>>()
        override suspend fun prepareNextUpSeed(progress: WatchProgress) = progress
        override suspend fun saveProgress(progress: WatchProgress, syncRemote: Boolean) = Unit
        override suspend fun markAsCompletedBatch(progressList: List<WatchProgress>) = Unit
        override suspend fun removeProgress(contentId: String, season: Int?, episode: Int?) = Unit
    }
    /**
     * Every metadata lookup fails, so the controller works from its saved-state arguments alone.
     */
    private val noMeta = object : MetaRepository {
        override fun getMetaFromAddon(baseUrl: String, type: String, id: String) = flowOf(NetworkResult.Error("none"))
        override fun getMetaFromPrimaryAddon(type: String, id: String) = flowOf(NetworkResult.Error("none"))
        override fun getMetaFromAllAddons(type: String, id: String, sourceAddonBaseUrl: String?) = flowOf(NetworkResult.Error("none"))
        override fun getCachedMeta(type: String, id: String): Meta? = null
    }

    @Test
    fun pickedSubtitleTwoAndAHalfSecondsEarlyIsRetimedOntoTheVideosSubtitleIndex() {
        // The reference starts run 5 000, 9 110, 14 040, 16 920 ms and so on. For example, it=2
        // gives 5 000 + 7 400 + (4 % 7)·410, and it=3 gives 5 000 + 11 100 + (9 % 7)·410.
        files["/movie.mkv"] = 200 to matroska(referenceStarts)
        // Every line starts 2.5 s before its reference, so the first cue reads 00:00:02,500, and
        // the sync has to add 2 500 ms to each one.
        files["/early.srt"] = 200 to srt(referenceStarts.map { it - 2_500L }).toByteArray()
        val args = SavedStateHandle(
            mapOf(
                PlayerRuntimeController.ARG_STREAM_URL to "$base/movie.mkv",
                PlayerRuntimeController.ARG_SUBTITLES to """[{"id":"a","url":"$base/early.srt","lang":"en","addonName":"Subs"}]""",
            ),
        )
        // SupervisorJob keeps one failed child coroutine from cancelling the others.
        // Dispatchers.Main runs on Robolectric's main looper, which the loop below idles by hand.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        val controller = PlayerRuntimeController(
            context, scope, noProgress, settingsStore, args, noMeta, loopbackSkipIntroRepository(TestAccount(context, base), base),
            com.sysalin.tv.data.local.DeviceLocalPlayerPreferences(context),
            unusedPlayerCollaborator(), unusedPlayerCollaborator(), unusedPlayerCollaborator(), unusedPlayerCollaborator(),
            testPartyRepository(context, TestAccount(context, base), base), unusedPlayerCollaborator(),
            unusedPlayerCollaborator(),
        )
        // The JSON argument lists one subtitle, so single() both picks it and checks that exactly
        // one was parsed.
        val subtitle = controller.streamSubtitles.single()

        controller.onEvent(PlayerEvent.OnSelectAddonSubtitle(subtitle))
        val deadline = System.currentTimeMillis() + 30_000
        // Polls for up to 30 s of real time. Idling the looper runs queued main-thread work, and
        // the sleep lets the server and download threads move on.
        while (AutoSyncSyncedSubtitle.url.value != subtitle.url && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }

        // The sidecar now shows the subtitle's lines where the video's own subtitle track has them.
        assertEquals(subtitle.url, AutoSyncSyncedSubtitle.url.value)
        // The controller has also made this subtitle its active sidecar, not just recorded the
        // synced URL.
        assertEquals(subtitle.url, controller.activeSidecarSubtitleKey)
        // Cue starts are kept in microseconds. Dividing by 1 000 compares them with the
        // millisecond reference, so all 40 cues must land exactly, in order.
        assertEquals(referenceStarts, controller.sidecarTimedCues.map { it.startTimeUs / 1_000L })
        controller.release()
        scope.cancel()
    }

    @Test
    fun anAddonSubtitleInItsOldCodePageShowsItsOwnLetters() {
        // OpenSubtitles names a subtitle's language in ISO 639-2 ("rum"): its letters, not Cyrillic ones ("ru" is not
        // Romanian's code).
        assertEquals("Bună ziua, ştii că ţara e în vară", oldCodePageCue("rum", "Bună ziua, ştii că ţara e în vară", "windows-1250"))
        // An addon may name the language instead of coding it (Stremio takes the text as given).
        assertEquals("Привет, мир", oldCodePageCue("Russian", "Привет, мир", "windows-1251"))
    }

    /** The cue the player shows for an addon subtitle in [lang] whose old .srt holds [line] in the code page [charset]. */
    private fun oldCodePageCue(lang: String, line: String, charset: String): String {
        // The whole .srt is a single cue from 1 s to 3 s, encoded with Kotlin's charset() lookup
        // of the given name. The returned text equals line only when the player decodes it with a
        // matching code page.
        files["/$lang.srt"] = 200 to "1\n00:00:01,000 --> 00:00:03,000\n$line\n".toByteArray(charset(charset))
        val args = SavedStateHandle(
            mapOf(
                PlayerRuntimeController.ARG_STREAM_URL to "$base/movie.mkv",
                PlayerRuntimeController.ARG_SUBTITLES to """[{"id":"r","url":"$base/$lang.srt","lang":"$lang","addonName":"Subs"}]""",
            ),
        )
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        val controller = PlayerRuntimeController(
            context, scope, noProgress, settingsStore, args, noMeta, loopbackSkipIntroRepository(TestAccount(context, base), base),
            com.sysalin.tv.data.local.DeviceLocalPlayerPreferences(context),
            unusedPlayerCollaborator(), unusedPlayerCollaborator(), unusedPlayerCollaborator(), unusedPlayerCollaborator(),
            testPartyRepository(context, TestAccount(context, base), base), unusedPlayerCollaborator(),
            unusedPlayerCollaborator(),
        )

        controller.onEvent(PlayerEvent.OnSelectAddonSubtitle(controller.streamSubtitles.single()))
        // awaitOnMain gives up silently after 30 s. In that case single() below fails on an empty
        // list.
        awaitOnMain { controller.sidecarTimedCues.isNotEmpty() }
        // Checks that there is exactly one timed cue holding exactly one text piece, and reads it
        // before the controller is released.
        val text = controller.sidecarTimedCues.single().cues.single().text.toString()
        controller.release()
        scope.cancel()
        return text
    }

    @Test
    fun subtitleThatCannotBeDownloadedEndsWithoutATimeline() {
        files["/movie.mkv"] = 200 to matroska(referenceStarts)
        val outcomes = mutableListOf<AutoSyncAnalysisOutcome>()

        // Calls the sync directly with no candidates and no preloaded body, so it must download
        // selectedUrl itself. The server has no /missing.srt and answers 404.
        val result = runBlocking {
            AutomaticSubtitleSync.findTimelineRetime(
                sourceUrl = "$base/movie.mkv",
                selectedUrl = "$base/missing.srt",
                selectedHeaders = emptyMap(),
                selectedBodyDeferred = null,
                targetLanguage = "en",
                candidates = emptyList(),
                currentCandidates = null,
                onSubtitleLoaded = {},
                onAnalysisOutcome = { outcomes += it },
                sourceHeaders = emptyMap(),
            )
        }

        // A failed download yields no timeline at all.
        assertNull(result)
        // The list must hold only this one outcome, so the failure is reported once and no other
        // outcome follows it.
        assertEquals(listOf(AutoSyncAnalysisOutcome.SUBTITLE_UNAVAILABLE), outcomes)
    }

    /**
     * Each cue lasts 1 800 ms and is numbered from 1. The joining newline adds to each block's own
     * trailing newline, which gives the blank line between blocks.
     */
    private fun srt(starts: List<Long>) = starts.withIndex().joinToString("\n") { (i, start) ->
        "${i + 1}\n${time(start)} --> ${time(start + 1_800L)}\nLine ${i + 1}\n"
    }

    /**
     * Splits milliseconds into hours, minutes, seconds and milliseconds. For example, 9 110
     * becomes 00:00:09,110 and 3 725 004 becomes 01:02:05,004.
     */
    private fun time(ms: Long) = "%02d:%02d:%02d,%03d".format(ms / 3_600_000, ms / 60_000 % 60, ms / 1_000 % 60, ms % 1_000)

    // A Matroska file holding only its header, one English text subtitle track (number 3) and the cue index of its lines.
    private fun matroska(starts: List<Long>): ByteArray {
        // The 3 written here is the same 3 written inside each cue point below, which ties the cue
        // index to this single track.
        val tracks = element(0x1654AE6B, element(0xAE, uint(0xD7, 3) + uint(0x83, 0x11) + text(0x86, "S_TEXT/UTF8") + text(0x22B59C, "eng")))
        // Folds one cue point per start into a single payload, in the order the starts are given.
        val cues = element(0x1C53BB6B, starts.fold(ByteArray(0)) { acc, start ->
            acc + element(0xBB, uint(0xB3, start) + element(0xB7, uint(0xF7, 3) + uint(0xF1, 0) + uint(0xB2, 1_800)))
        })
        val info = element(0x1549A966, uint(0x2AD7B1, 1_000_000))
        // The header element comes first, followed by one element holding info, tracks and cues,
        // in that order.
        return element(0x1A45DFA3, text(0x4282, "matroska")) + element(0x18538067, info + tracks + cues)
    }

    /**
     * Writes an element as its id bytes, then a fixed eight-byte size field, then the payload.
     */
    private fun element(id: Long, payload: ByteArray): ByteArray {
        val out = ByteArrayOutputStream()
        // BigInteger.toByteArray is big-endian and may add a zero sign byte. For example, 0xAE
        // becomes [0x00, 0xAE] and is trimmed to [0xAE], so an id takes only its significant
        // bytes.
        val idBytes = java.math.BigInteger.valueOf(id).toByteArray().dropWhile { it == 0.toByte() }
        idBytes.forEach { out.write(it.toInt()) }
        // Eight-byte size field: 0x01 marker then the size.
        out.write(0x01)
        // Writes seven bytes after the marker, most significant first. For example, a 26-byte
        // payload gives 01 00 00 00 00 00 00 1A.
        for (shift in 48 downTo 0 step 8) out.write((payload.size.toLong() shr shift).toInt() and 0xFF)
        out.write(payload)
        return out.toByteArray()
    }

    /**
     * The payload is always eight big-endian bytes, whatever the value. For example, 3 becomes
     * seven zero bytes followed by 03.
     */
    private fun uint(id: Long, value: Long) = element(id, ByteArray(8) { (value shr (56 - it * 8)).toByte() })

    /**
     * Kotlin's toByteArray encodes as UTF-8 by default.
     */
    private fun text(id: Long, value: String) = element(id, value.toByteArray())
}
