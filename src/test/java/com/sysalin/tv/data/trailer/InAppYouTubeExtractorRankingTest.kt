/*
 * Checks the extractor's ordering of audio candidates that differ only in default-track flag, hasN
 * and score.
 */
package com.sysalin.tv.data.trailer

import org.junit.Assert.assertEquals
import org.junit.Test

/** The extractor's ranking of the formats a YouTube client lists. */
class InAppYouTubeExtractorRankingTest {
    /**
     * The decode check answers true for any arguments, so it cannot set one candidate apart from
     * another here.
     */
    private val extractor = InAppYouTubeExtractor(canDecodeVideo = { _, _, _, _ -> true })

    private fun audio(itag: String, score: Double, isDefault: Boolean, hasN: Boolean = false) =
        StreamCandidate("web", 1, "https://cdn/$itag", score, hasN, itag, 0, 0, "m4a", isDefaultAudioTrack = isDefault)

    @Test
    fun theDefaultAudioTrackWinsOverABetterDubThenUrlsWithoutNThenScore() {
        val dub = audio("dub", score = 9.0, isDefault = false)
        val withN = audio("n", score = 8.0, isDefault = true, hasN = true)
        val low = audio("low", score = 1.0, isDefault = true)
        val high = audio("high", score = 5.0, isDefault = true)

        // dub scores highest (9.0) yet sorts last as the only non-default track; of the three
        // defaults, n sorts behind despite 8.0 because hasN is set, and high (5.0) precedes low
        // (1.0).
        assertEquals(listOf("high", "low", "n", "dub"), extractor.sortCandidates(listOf(dub, withN, low, high)).map { it.itag })
    }
}
