/*
 * Checks how YoutubeInnerTube.playbackOf reads a parsed player response. A playable answer becomes
 * a chosen adaptive video and audio pair plus the list of video formats. A refused answer throws
 * YoutubeUnavailableException carrying the server's reason text. The helpers build each format as
 * JSON, so every case shows exactly which fields the parser sees.
 */
package com.vellenix.plus

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class YoutubePlaybackParseTest {

    private fun parse(text: String) = Json.parseToJsonElement(text).jsonObject

    private fun format(itag: Int, mime: String, height: Int?, bitrate: Int) =
        """{"itag":$itag,"url":"https://media/$itag","mimeType":"$mime","bitrate":$bitrate${height?.let { ",\"height\":$it,\"qualityLabel\":\"${it}p\"" } ?: ""}}"""

    @Test
    fun adaptiveStreamPairsTheBestH264UpTo1080WithTheRichestMp4Audio() {
        val response = parse(
            """{"playabilityStatus":{"status":"OK"},"videoDetails":{"title":"Clip","isLive":false},
              "streamingData":{"formats":[${format(18, "video/mp4; codecs=avc1.42001E", 360, 500)}],
              "adaptiveFormats":[
                ${format(137, "video/mp4; codecs=avc1.640028", 1080, 4000)},
                ${format(399, "video/mp4; codecs=av01.0.08M.08", 1080, 3000)},
                ${format(401, "video/mp4; codecs=av01.0.12M.08", 2160, 9000)},
                ${format(140, "audio/mp4; codecs=mp4a.40.2", null, 130)},
                ${format(139, "audio/mp4; codecs=mp4a.40.5", null, 48)},
                ${format(251, "audio/webm; codecs=opus", null, 160)}]}}"""
        )

        val playback = YoutubeInnerTube.playbackOf("v", response)

        // The cast throws if playbackOf chose anything other than an adaptive stream.
        val stream = playback.stream as YoutubeInnerTube.YtStream.Adaptive
        assertEquals("https://media/137", stream.videoUrl)
        // 140 is expected over 139 (bitrate 48) and over opus 251, whose bitrate of 160 is higher
        // but which is WebM rather than MP4.
        assertEquals("https://media/140", stream.audioUrl)
        assertEquals("https://media/140", playback.audioUrl)
        // The muxed itag 18 from "formats" is not expected here; all three adaptive video formats
        // are, in their response order.
        assertEquals(listOf(137, 399, 401), playback.videoFormats.map { it.itag })
    }

    @Test
    fun refusedVideoThrowsWithTheServersReason() {
        val response = parse("""{"playabilityStatus":{"status":"UNPLAYABLE","reason":"Vídeo privado"}}""")

        val error = assertThrows(YoutubeInnerTube.YoutubeUnavailableException::class.java) {
            YoutubeInnerTube.playbackOf("v", response)
        }
        assertEquals("Vídeo privado", error.reasonText)
    }

    @Test
    fun refusedVideoWithoutAPlainReasonTakesTheErrorScreensReason() {
        // There is no plain "reason" here, so the text must come from
        // errorScreen.playerErrorMessageRenderer.reason.simpleText.
        val response = parse(
            """{"playabilityStatus":{"status":"UNPLAYABLE","errorScreen":{"playerErrorMessageRenderer":
              {"reason":{"simpleText":"Este vídeo não está disponível"}}}}}"""
        )

        val error = assertThrows(YoutubeInnerTube.YoutubeUnavailableException::class.java) {
            YoutubeInnerTube.playbackOf("v", response)
        }
        assertEquals("Este vídeo não está disponível", error.reasonText)
    }
}
