/*
 * Reads a subtitle file into timed cues for auto-sync analysis. parse cleans up BOMs and line
 * endings, then picks the ASS path if the file's head or its URL extension says ASS/SSA, and the
 * timing-line path otherwise. Both paths turn times into milliseconds with parseTimestamp and
 * strip markup with cleanText. checkCancelled runs once for each cue found, before that cue is
 * parsed.
 */
package com.sysalin.tv.ui.screens.player.autosync

import com.sysalin.tv.ui.screens.player.SubtitleSyncCue
import java.util.Locale

/**
 * Reads the cues of a subtitle file for timing analysis: SubRip and WebVTT by their timing lines,
 * ASS/SSA by the Dialogue lines of the [Events] section. Text loses its markup (HTML-like tags,
 * ASS override blocks, line-break codes); cues whose times can't be read are skipped.
 */
internal object AutoSyncSubtitleCueParser {

    /**
     * Hours are optional and the fraction may use a dot or a comma, so "01:02:03,500" (SubRip) and
     * "02:03.500" (short WebVTT) both match.
     */
    private const val TIMESTAMP = """(?:\d+:)?\d{1,2}:\d{2}(?:[.,]\d+)?"""
    /**
     * The trailing .* lets WebVTT cue settings after the end time through.
     */
    private val timingLineRegex = Regex("""^\s*($TIMESTAMP)\s*-->\s*($TIMESTAMP).*$""")
    private val timestampRegex = Regex("""^(?:(\d+):)?(\d{1,2}):(\d{2})(?:[.,](\d+))?$""")
    private val htmlTagRegex = Regex("""<[^>]*>""")
    private val assOverrideRegex = Regex("""\{[^}]*\}""")

    /** [checkCancelled] runs once per cue so a long file can be abandoned part way. */
    fun parse(text: String, url: String, checkCancelled: () -> Unit): List<SubtitleSyncCue> {
        val normalized = text.replace("\uFEFF", "").replace("\r\n", "\n").replace('\r', '\n')
        // Only the first 4096 characters are checked for the ASS markers, so a long file is never
        // lowered in full.
        val head = normalized.take(4096).lowercase(Locale.ROOT)
        val isAss = (head.contains("[events]") && head.contains("dialogue:")) ||
            url.substringBefore('?').lowercase(Locale.ROOT).let { it.endsWith(".ass") || it.endsWith(".ssa") }
        return if (isAss) parseAss(normalized, checkCancelled) else parseTimingLines(normalized, checkCancelled)
    }

    private fun parseTimingLines(text: String, checkCancelled: () -> Unit): List<SubtitleSyncCue> {
        val cues = mutableListOf<SubtitleSyncCue>()
        val lines = text.split('\n')
        var index = 0
        while (index < lines.size) {
            // Lines that are not timing lines (cue numbers, WEBVTT headers, stray text) are passed
            // over here.
            val match = timingLineRegex.matchEntire(lines[index])
            index++
            if (match == null) continue
            checkCancelled()
            val start = parseTimestamp(match.groupValues[1])
            val end = parseTimestamp(match.groupValues[2])
            // The cue's text runs up to the first blank line.
            val body = StringBuilder()
            while (index < lines.size && lines[index].isNotBlank()) {
                if (body.isNotEmpty()) body.append('\n')
                body.append(lines[index].trim())
                index++
            }
            // A time that can't be read drops the cue only after its text lines have been used up,
            // so the scan goes on at the next block.
            if (start == null || end == null) continue
            cues += SubtitleSyncCue(start, end, cleanText(body.toString()))
        }
        return cues
    }

    private fun parseAss(text: String, checkCancelled: () -> Unit): List<SubtitleSyncCue> {
        val cues = mutableListOf<SubtitleSyncCue>()
        var inEvents = false
        // This is the standard Events order, used until a Format line replaces it.
        var fields = listOf("layer", "start", "end", "style", "name", "marginl", "marginr", "marginv", "effect", "text")
        text.split('\n').forEach { line ->
            val trimmed = line.trim()
            if (trimmed.startsWith("[") && trimmed.endsWith("]")) {
                // Any other section header stops Dialogue lines from being read until a later
                // [Events] header.
                inEvents = trimmed.equals("[Events]", ignoreCase = true)
                return@forEach
            }
            if (!inEvents) return@forEach
            if (trimmed.startsWith("Format:", ignoreCase = true)) {
                fields = trimmed.substringAfter(':').split(',').map { it.trim().lowercase(Locale.ROOT) }
                return@forEach
            }
            if (!trimmed.startsWith("Dialogue:", ignoreCase = true)) return@forEach
            checkCancelled()
            // The text field is last and may itself hold commas.
            val parts = trimmed.substringAfter(':').split(',', limit = fields.size)
            val start = parts.getOrNull(fields.indexOf("start"))?.trim()?.let(::parseTimestamp) ?: return@forEach
            val end = parts.getOrNull(fields.indexOf("end"))?.trim()?.let(::parseTimestamp) ?: return@forEach
            // If Format names no text field, the last field is used.
            val body = parts.getOrNull(fields.indexOf("text").takeIf { it >= 0 } ?: fields.lastIndex).orEmpty()
            cues += SubtitleSyncCue(start, end, cleanText(body))
        }
        return cues
    }

    private fun cleanText(raw: String): String =
        raw.replace(assOverrideRegex, "")
            .replace("\\N", "\n").replace("\\n", "\n").replace("\\h", " ")
            .replace(htmlTagRegex, "")
            .lines().map { it.trim() }.filter { it.isNotEmpty() }.joinToString("\n")

    private fun parseTimestamp(raw: String): Long? {
        val match = timestampRegex.matchEntire(raw.trim()) ?: return null
        val hours = match.groupValues[1].toLongOrNull() ?: 0L
        val minutes = match.groupValues[2].toLong()
        val seconds = match.groupValues[3].toLong()
        // The fraction is scaled to milliseconds: "5" becomes 500, "50" (ASS centiseconds) becomes
        // 500, and "1234" becomes 123.
        val fraction = match.groupValues[4].padEnd(3, '0').take(3).toLong()
        // For example, "1:02:03,5" gives (3600 + 120 + 3) * 1000 + 500 = 3723500 ms.
        return ((hours * 3_600L) + (minutes * 60L) + seconds) * 1_000L + fraction
    }
}
