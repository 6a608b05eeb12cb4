/*
 * Checks the subtitle auto-sync rules in three areas. AutoSyncSubtitleTextRetimer rewrites SRT,
 * WebVTT and ASS timings from a fitted timeline, preferTighterFitOnDisagreement chooses between
 * two fits, and parseAndNormalizeCues cleans parsed cues. The timeline helper builds a confident
 * fit with slope 1.0 from the given cue mappings, intercept and residual.
 */
package com.sysalin.tv.ui.screens.player.autosync

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import com.sysalin.tv.ui.screens.player.SubtitleSyncCue
import kotlinx.coroutines.runBlocking
import org.junit.Test

class AutoSyncRetimeRulesTest {

    private fun timeline(vararg cues: AutoSyncTimelineRetimeResult.Cue, intercept: Double = 0.0, residual: Double = 50.0) =
        AutoSyncTimelineRetimeResult(cues.toList(), 1.0, intercept, residual, confident = true)

    private fun cue(start: Long, end: Long, newStart: Long, newEnd: Long) =
        AutoSyncTimelineRetimeResult.Cue(start, end, newStart, newEnd)

    @Test
    fun srtTimingsFollowTheFittedTimelineAndKeepTheirFormat() {
        // The input starts with a byte-order mark and uses CRLF, and the second timing line
        // carries extra settings after the end time.
        val srt = "\uFEFF1\r\n00:00:01,000 --> 00:00:02,000\r\nHello\r\n\r\n2\r\n00:00:05,500 --> 00:00:06,000 X1:0\r\nWorld\r\n"
        val shifted = timeline(cue(1_000, 2_000, 3_000, 4_000), cue(5_500, 6_000, 7_500, 8_000), intercept = 2_000.0)

        val out = AutoSyncSubtitleTextRetimer.retime(srt, shifted)!!

        // Each cue moves by 2,000 ms. The mark is removed and lines end in LF, while the cue
        // numbers and trailing settings stay as they were.
        assertEquals(
            "1\n00:00:03,000 --> 00:00:04,000\nHello\n\n2\n00:00:07,500 --> 00:00:08,000 X1:0\nWorld\n",
            out,
        )
    }

    @Test
    fun retimingThatCreatesAnOverlapEndsTheCueWhereTheNextOneStarts() {
        val vtt = "WEBVTT\n\n00:01.000 --> 00:02.000\nA\n\n00:02.500 --> 00:03.000\nB"
        // The second cue is pulled 1 s earlier, into the first one.
        val pulled = timeline(cue(1_000, 2_000, 1_000, 2_000), cue(2_500, 3_000, 1_500, 3_000))

        val out = AutoSyncSubtitleTextRetimer.retime(vtt, pulled)!!

        // The first cue's end is cut from 2,000 to 1,500 ms, where B now starts.
        assertTrue(out, out.contains("00:01.000 --> 00:01.500\nA"))
        assertTrue(out, out.contains("00:01.500 --> 00:03.000\nB"))
    }

    @Test
    fun assDialogueIsRetimedInCentisecondsAndTtmlIsLeftAlone() {
        val ass = "[Script Info]\nTitle: x\n\n[Events]\nFormat: Layer, Start, End, Style, Text\n" +
            "Dialogue: 0,0:00:01.00,0:00:02.00,Default,Hi, there\n"
        val shifted = timeline(cue(1_000, 2_000, 1_234, 2_235))

        val out = AutoSyncSubtitleTextRetimer.retime(ass, shifted)!!

        // 1,234 ms is 123.4 cs and 2,235 ms is 223.5 cs; they are written as 1.23 and 2.24, so
        // values are rounded. The comma inside the text is kept.
        assertTrue(out, out.contains("Dialogue: 0,0:00:01.23,0:00:02.24,Default,Hi, there"))
        // TTML isn't retimed, so null comes back.
        assertNull(AutoSyncSubtitleTextRetimer.retime("<?xml version=\"1.0\"?><tt xmlns=\"x\"></tt>", shifted))
    }

    @Test
    fun onlyADisagreeingFitWithASmallerResidualIsPreferred() {
        val current = timeline(cue(1_000, 2_000, 1_000, 2_000), residual = 80.0)
        val far = timeline(cue(1_000, 2_000, 2_000, 3_000), intercept = 1_000.0, residual = 40.0)
        val near = timeline(cue(1_000, 2_000, 1_200, 2_200), intercept = 200.0, residual = 40.0)

        // far disagrees with current by 1,000 ms and has the smaller residual (40 against 80), so
        // it is preferred.
        assertEquals(true, preferTighterFitOnDisagreement(far, current))
        // With the roles swapped, the current fit's 80 loses to far's 10.
        assertFalse(preferTighterFitOnDisagreement(current, far.copy(medianGroupResidualMs = 10.0))!!)
        // near is only 200 ms from current, which doesn't count as disagreeing, so no preference
        // is given.
        assertNull(preferTighterFitOnDisagreement(near, current))
        assertEquals(1_000.0, far.maxAlignmentShiftMs(), 0.0)
    }

    @Test
    fun parsedCuesLoseMarkupAndComeSortedWithoutEmptyOrRepeatedOnes() = runBlocking {
        // The input is out of order, has markup, includes a zero-length cue at 7,000 ms, and
        // repeats cue 2.
        val srt = "2\n00:00:05,000 --> 00:00:06,000\n<i>Later</i>\n\n1\n00:00:01,000 --> 00:00:02,500\nFirst\n\n" +
            "3\n00:00:07,000 --> 00:00:07,000\nNo time\n\n4\n00:00:05,000 --> 00:00:06,000\n<i>Later</i>\n"
        assertEquals(
            listOf(SubtitleSyncCue(1_000, 2_500, "First"), SubtitleSyncCue(5_000, 6_000, "Later")),
            parseAndNormalizeCues(srt, "https://subs.test/a.srt"),
        )

        // ASS override tags are dropped, \N becomes a line break, and the comma in the text stays.
        val ass = "[Events]\nFormat: Layer, Start, End, Style, Text\nDialogue: 0,0:00:03.50,0:00:04.00,Default,{\\i1}Hi,\\Nthere\n"
        assertEquals(listOf(SubtitleSyncCue(3_500, 4_000, "Hi,\nthere")), parseAndNormalizeCues(ass, "https://subs.test/a.ass"))
    }
}
