package com.sysalin.tv.ui.screens.player

import android.text.SpannableStringBuilder
import androidx.media3.common.MimeTypes
import androidx.media3.common.text.Cue
import java.util.Locale

/** Subtitle format detection and cue layout helpers of the addon-subtitle (sidecar) renderer. */
object PlayerSubtitleUtils {

    private val subRipTiming = Regex("""\d{1,2}:\d{2}:\d{2},\d{1,3}\s*-->""")
    private val bottomLineFraction = 0.75f

    /** The subtitle format its URL's extension names; SubRip when it names none. */
    fun mimeTypeFromUrl(url: String): String = PlayerRuntimeController.subtitleMimeType(url)

    /** The format the text itself shows (WebVTT header, ASS sections, TTML root, SubRip timing), else the URL's. */
    fun sniffSubtitleMimeType(text: String, url: String): String {
        val head = text.take(4096).trimStart('\uFEFF', ' ', '\n', '\r', '\t')
        val lower = head.lowercase(Locale.ROOT)
        return when {
            lower.startsWith("webvtt") -> MimeTypes.TEXT_VTT
            lower.contains("[script info]") || lower.contains("[events]") -> MimeTypes.TEXT_SSA
            lower.startsWith("<?xml") && lower.contains("<tt") || lower.startsWith("<tt") -> MimeTypes.APPLICATION_TTML
            subRipTiming.containsMatchIn(head) -> MimeTypes.APPLICATION_SUBRIP
            else -> mimeTypeFromUrl(url)
        }
    }

    /** Formats to try parsing in order: the sniffed one, the URL's, then the other plain-text formats. */
    fun sidecarMimeCandidates(text: String, url: String): List<String> =
        listOf(
            sniffSubtitleMimeType(text, url),
            mimeTypeFromUrl(url),
            MimeTypes.APPLICATION_SUBRIP,
            MimeTypes.TEXT_VTT,
        ).distinct()

    /**
     * A text cue placed in the lower part of the frame (a fractional line from 75 % down, or a
     * line counted up from the bottom) goes back to the default bottom line, so every bottom
     * subtitle sits where the style puts it.
     */
    fun normalizeBottomCuePosition(cue: Cue): Cue {
        if (cue.bitmap != null || cue.line == Cue.DIMEN_UNSET) return cue
        val atBottom = when (cue.lineType) {
            Cue.LINE_TYPE_FRACTION -> cue.line >= bottomLineFraction
            Cue.LINE_TYPE_NUMBER -> cue.line < 0f
            else -> false
        }
        if (!atBottom) return cue
        return cue.buildUpon()
            .setLine(Cue.DIMEN_UNSET, Cue.TYPE_UNSET)
            .setLineAnchor(Cue.TYPE_UNSET)
            .build()
    }

    /**
     * Text cues that share the default bottom line would be drawn over each other: they become one
     * cue, their lines stacked in order. Positioned cues and bitmaps are kept as they are.
     */
    fun mergeOverlappingCues(cues: List<Cue>): List<Cue> {
        val bottom = cues.filter { it.bitmap == null && it.text != null && it.line == Cue.DIMEN_UNSET }
        if (bottom.size < 2) return cues
        val text = SpannableStringBuilder()
        bottom.forEachIndexed { index, cue ->
            if (index > 0) text.append('\n')
            text.append(cue.text)
        }
        val merged = bottom.first().buildUpon().setText(text).build()
        return listOf(merged) + cues.filter { it !in bottom }
    }
}
