package com.sysalin.tv.ui.screens.player.autosync

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class AutoSyncJobTest {

    // Irregular dialogue: start of each line (ms) in the video's own subtitle track.
    private val referenceStarts = (0 until 40).map { 5_000L + it * 3_700L + (it * it % 7) * 410L }
    private val files = HashMap<String, Pair<Int, ByteArray>>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val (status, bytes) = files[exchange.requestURI.path] ?: (404 to ByteArray(0))
            exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
            exchange.close()
        }
        start()
    }
    private val base = "http://127.0.0.1:${server.address.port}"

    @After
    fun stop() = server.stop(0)

    private fun run(subtitlePath: String, outcomes: MutableList<AutoSyncAnalysisOutcome>) = runBlocking {
        AutomaticSubtitleSync.findTimelineRetime(
            sourceUrl = "$base/movie.mkv",
            selectedUrl = "$base$subtitlePath",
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

    @Test
    fun subtitleTwoAndAHalfSecondsEarlyIsFittedBackOntoTheVideosTimeline() {
        files["/movie.mkv"] = 200 to matroska(referenceStarts)
        files["/early.srt"] = 200 to srt(referenceStarts.map { it - 2_500L }).toByteArray()
        val outcomes = mutableListOf<AutoSyncAnalysisOutcome>()

        val result = run("/early.srt", outcomes)!!

        assertEquals(listOf(AutoSyncAnalysisOutcome.MATCHED), outcomes)
        assertTrue(result.timeline.confident)
        assertEquals(2_500.0, result.timeline.alignmentInterceptMs, 1.0)
        assertEquals(1.0, result.timeline.alignmentScale, 1e-6)
        assertEquals(referenceStarts.first(), result.timeline.cues.first().startTimeMs)
    }

    @Test
    fun subtitleThatCannotBeDownloadedEndsWithoutATimeline() {
        files["/movie.mkv"] = 200 to matroska(referenceStarts)
        val outcomes = mutableListOf<AutoSyncAnalysisOutcome>()

        assertNull(run("/missing.srt", outcomes))
        assertEquals(listOf(AutoSyncAnalysisOutcome.SUBTITLE_UNAVAILABLE), outcomes)
    }

    private fun srt(starts: List<Long>) = starts.withIndex().joinToString("\n") { (i, start) ->
        "${i + 1}\n${time(start)} --> ${time(start + 1_800L)}\nLine ${i + 1}\n"
    }

    private fun time(ms: Long) = "%02d:%02d:%02d,%03d".format(ms / 3_600_000, ms / 60_000 % 60, ms / 1_000 % 60, ms % 1_000)

    // A Matroska file holding only its header, one English text subtitle track (number 3) and the cue index of its lines.
    private fun matroska(starts: List<Long>): ByteArray {
        val tracks = element(0x1654AE6B, element(0xAE, uint(0xD7, 3) + uint(0x83, 0x11) + text(0x86, "S_TEXT/UTF8") + text(0x22B59C, "eng")))
        val cues = element(0x1C53BB6B, starts.fold(ByteArray(0)) { acc, start ->
            acc + element(0xBB, uint(0xB3, start) + element(0xB7, uint(0xF7, 3) + uint(0xF1, 0) + uint(0xB2, 1_800)))
        })
        val info = element(0x1549A966, uint(0x2AD7B1, 1_000_000))
        return element(0x1A45DFA3, text(0x4282, "matroska")) + element(0x18538067, info + tracks + cues)
    }

    private fun element(id: Long, payload: ByteArray): ByteArray {
        val out = ByteArrayOutputStream()
        val idBytes = java.math.BigInteger.valueOf(id).toByteArray().dropWhile { it == 0.toByte() }
        idBytes.forEach { out.write(it.toInt()) }
        // Eight-byte size field: 0x01 marker then the size.
        out.write(0x01)
        for (shift in 48 downTo 0 step 8) out.write((payload.size.toLong() shr shift).toInt() and 0xFF)
        out.write(payload)
        return out.toByteArray()
    }

    private fun uint(id: Long, value: Long) = element(id, ByteArray(8) { (value shr (56 - it * 8)).toByte() })

    private fun text(id: Long, value: String) = element(id, value.toByteArray())
}
