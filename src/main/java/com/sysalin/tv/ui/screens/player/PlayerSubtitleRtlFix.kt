package com.sysalin.tv.ui.screens.player

import android.text.SpannableStringBuilder
import android.text.Spanned
import androidx.media3.common.text.Cue
import androidx.media3.extractor.text.CuesWithTiming

/**
 * Right-to-left subtitle lines (Arabic, Hebrew, Persian…) from addon files are shown through a
 * left-to-right view, which moves their leading and trailing punctuation to the wrong side. Each
 * such line is embedded as right-to-left (RLE … PDF). Built-in tracks are left as authored, as are
 * lines that already carry direction marks.
 */
object PlayerSubtitleRtlFix {

    private const val RLE = '\u202B'
    private const val PDF = '\u202C'
    private val directionMarks = Regex("[\u200E\u200F\u202A-\u202E\u2066-\u2069]")
    private val rtlLetters = Regex("[\u0590-\u08FF\uFB1D-\uFDFF\uFE70-\uFEFF]")

    fun fixCueText(cue: Cue, isBuiltInSubtitle: Boolean): Cue {
        if (isBuiltInSubtitle) return cue
        val text = cue.text ?: return cue
        val fixed = fixText(text.toString()) ?: return cue
        return cue.buildUpon().setText(if (text is Spanned) embedLines(text) else fixed).build()
    }

    // Same embedding as fixText, keeping the styling spans of the cue.
    private fun embedLines(text: CharSequence): CharSequence {
        val out = SpannableStringBuilder(text)
        val plain = text.toString()
        var end = plain.length
        while (end >= 0) {
            val start = plain.lastIndexOf('\n', end - 1) + 1
            if (rtlLetters.containsMatchIn(plain.substring(start, end))) {
                out.insert(end, PDF.toString())
                out.insert(start, RLE.toString())
            }
            end = start - 1
        }
        return out
    }

    fun fixTimedCues(cues: List<CuesWithTiming>, isBuiltInSubtitle: Boolean): List<CuesWithTiming> {
        if (isBuiltInSubtitle) return cues
        return cues.map { group ->
            val fixed = group.cues.map { fixCueText(it, isBuiltInSubtitle = false) }
            if (fixed.indices.all { fixed[it] === group.cues[it] }) group
            else CuesWithTiming(fixed, group.startTimeUs, group.durationUs)
        }
    }

    // Null when no line needs the fix.
    private fun fixText(text: String): String? {
        if (!rtlLetters.containsMatchIn(text) || directionMarks.containsMatchIn(text)) return null
        return text.split('\n').joinToString("\n") { line ->
            if (rtlLetters.containsMatchIn(line)) "$RLE$line$PDF" else line
        }
    }
}
