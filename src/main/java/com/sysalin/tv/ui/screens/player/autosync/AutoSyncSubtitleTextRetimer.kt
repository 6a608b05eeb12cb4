/*
 * Rewrites the cue times in subtitle text through an AutoSyncTimelineTimeMapper built from the
 * timeline result, and leaves every other character of the text as written. retime strips BOM
 * characters, unifies line endings, returns null for TTML-looking input, and picks the ASS path
 * when the first 4096 characters contain both "[events]" and "dialogue:". Any other input goes to
 * the arrow-timing-line path used by SRT and WebVTT. Both paths read times with parseTimestamp.
 * The timing-line path writes them back in each cue's own style and trims overlaps that retiming
 * introduced, while the ASS path writes centisecond times. A null result means nothing was
 * rewritten.
 */
package com.sysalin.tv.ui.screens.player.autosync

import java.util.Locale

internal object AutoSyncSubtitleTextRetimer {

    /**
     * Accepts optional hours, 1–2 digit minutes, two-digit seconds and an optional fraction after
     * '.' or ','; for example "01:02:03,456" or "02:03.5".
     */
    private const val TIMESTAMP = """(?:\d+:)?\d{1,2}:\d{2}(?:[.,]\d+)?"""
    private val ttmlRegex = Regex("""<tt[\s>]""", RegexOption.IGNORE_CASE)
    /**
     * Groups are the indent, start time, arrow with its spacing, end time and trailing text such
     * as cue settings. Groups 1, 3 and 5 are copied unchanged into the rewritten line.
     */
    private val timingLineRegex = Regex("""^(\s*)($TIMESTAMP)(\s*-->\s*)($TIMESTAMP)(.*)$""")
    private val timestampRegex = Regex("""^(?:(\d+):)?(\d{1,2}):(\d{2})(?:([.,])(\d+))?$""")
    /**
     * Ten milliseconds is one centisecond, the smallest step formatAss can write, so a mapped ASS
     * end always prints later than its start.
     */
    private const val ASS_MIN_DURATION_MS = 10L

    /**
     * These defaults match the standard ASS event layout (Layer, Start, End, …, Text) and are used
     * until a Format line replaces them.
     */
    private const val ASS_DEFAULT_FIELD_COUNT = 10
    private const val ASS_DEFAULT_START_INDEX = 1
    private const val ASS_DEFAULT_END_INDEX = 2

    fun retime(body: String, timeline: AutoSyncTimelineRetimeResult): String? {
        val normalizedSource = body
            .replace("\uFEFF", "")
            .replace("\r\n", "\n")
            .replace('\r', '\n')
        // Only the first 512 characters are checked for a <tt tag.
        if (ttmlRegex.containsMatchIn(normalizedSource.take(512))) return null

        val mapper = AutoSyncTimelineTimeMapper(timeline)
        val head = normalizedSource.take(4096).lowercase(Locale.ROOT)
        return if (head.contains("[events]") && head.contains("dialogue:")) {
            retimeAss(normalizedSource, mapper)
        } else {
            retimeTimingLines(normalizedSource, mapper)
        }
    }

    private fun retimeTimingLines(text: String, mapper: AutoSyncTimelineTimeMapper): String? {
        val lines = text.split('\n').toMutableList()
        val entries = lines.mapIndexedNotNull { index, line ->
            val match = timingLineRegex.matchEntire(line) ?: return@mapIndexedNotNull null
            val start = parseTimestamp(match.groupValues[2]) ?: return@mapIndexedNotNull null
            val end = parseTimestamp(match.groupValues[4]) ?: return@mapIndexedNotNull null
            // A cue whose end is not after its start is widened to 1 ms, so the mapper always
            // receives a positive span; the mapped end is kept after the mapped start in the same
            // way.
            val originalEnd = end.ms.coerceAtLeast(start.ms + 1L)
            val mappedStart = mapper.mapStartMs(start.ms)
            val mappedEnd = mapper.mapEndMs(originalEnd).coerceAtLeast(mappedStart + 1L)
            TimingEntry(
                lineIndex = index,
                match = match,
                start = start,
                end = end,
                originalStartMs = start.ms,
                originalEndMs = originalEnd,
                startMs = mappedStart,
                endMs = mappedEnd,
            )
        }
        if (entries.isEmpty()) return null

        // This must run before the rewrite loop, because that loop reads the possibly lowered
        // endMs.
        clampIntroducedOverlaps(entries)

        // Only lines that parsed as timing lines are replaced; cue text, blank lines and headers
        // stay as they were.
        entries.forEach { entry ->
            lines[entry.lineIndex] = entry.match.groupValues[1] +
                formatLike(entry.startMs, entry.start) +
                entry.match.groupValues[3] +
                formatLike(entry.endMs, entry.end) +
                entry.match.groupValues[5]
        }
        return lines.joinToString("\n")
    }

    // Trims an entry's end to the next entry's start when retiming created an overlap
    // that the original timings did not have.
    private fun clampIntroducedOverlaps(entries: List<TimingEntry>) {
        for (index in 0 until entries.lastIndex) {
            val current = entries[index]
            val next = entries[index + 1]
            val originalOverlaps = current.originalEndMs > next.originalStartMs
            val retimedOverlaps = current.endMs > next.startMs
            val retimedStartAfterCurrent = next.startMs > current.startMs
            // The end is trimmed only when the original pair did not overlap, the mapped pair does
            // overlap, and the next cue still starts later, so the end can never fall back to or
            // before its own start. Example: original cues 1000–2000 and 2000–3000 map to
            // 1100–2100 and 2050–3050, so the first end becomes 2050.
            if (originalOverlaps || !retimedOverlaps || !retimedStartAfterCurrent) continue
            current.endMs = next.startMs
        }
    }

    private fun retimeAss(text: String, mapper: AutoSyncTimelineTimeMapper): String? {
        val lines = text.split('\n').toMutableList()
        var inEvents = false
        var fieldCount = ASS_DEFAULT_FIELD_COUNT
        var startIndex = ASS_DEFAULT_START_INDEX
        var endIndex = ASS_DEFAULT_END_INDEX
        var changed = 0

        lines.indices.forEach { lineIndex ->
            val line = lines[lineIndex]
            val trimmed = line.trim()
            if (trimmed.startsWith("[") && trimmed.endsWith("]")) {
                // Any section header updates the flag, so Dialogue lines outside [Events] are
                // ignored.
                inEvents = trimmed.equals("[Events]", ignoreCase = true)
                return@forEach
            }
            if (inEvents && trimmed.startsWith("Format:", ignoreCase = true)) {
                // A Format line resets the split count and the Start/End positions; a name that is
                // missing falls back to its default index.
                val fields = trimmed.substringAfter(':').split(',').map { it.trim() }
                fieldCount = fields.size
                startIndex = fields.indexOfFirst { it.equals("Start", ignoreCase = true) }.takeIf { it >= 0 }
                    ?: ASS_DEFAULT_START_INDEX
                endIndex = fields.indexOfFirst { it.equals("End", ignoreCase = true) }.takeIf { it >= 0 }
                    ?: ASS_DEFAULT_END_INDEX
                return@forEach
            }
            if (!inEvents || !trimmed.startsWith("Dialogue:", ignoreCase = true)) return@forEach

            // Everything up to and including the first colon is kept exactly as written, including
            // the "Dialogue" spelling and its case.
            val prefixEnd = line.indexOf(':') + 1
            val payload = line.substring(prefixEnd)
            // The last field (dialogue text) may itself contain commas, so split only into fieldCount parts.
            val parts = payload.split(',', limit = fieldCount).toMutableList()
            // Lines with too few fields to reach both time columns are left untouched.
            if (parts.size <= maxOf(startIndex, endIndex)) return@forEach
            val start = parseTimestamp(parts[startIndex].trim()) ?: return@forEach
            val end = parseTimestamp(parts[endIndex].trim()) ?: return@forEach
            val originalEnd = end.ms.coerceAtLeast(start.ms + 1L)
            val mappedStart = mapper.mapStartMs(start.ms)
            val mappedEnd = mapper.mapEndMs(originalEnd).coerceAtLeast(mappedStart + ASS_MIN_DURATION_MS)
            parts[startIndex] = parts[startIndex].leadingWhitespace() + formatAss(mappedStart)
            parts[endIndex] = parts[endIndex].leadingWhitespace() + formatAss(mappedEnd)
            lines[lineIndex] = line.substring(0, prefixEnd) + parts.joinToString(",")
            changed++
        }
        // Returns null when no Dialogue line was rewritten.
        return if (changed == 0) null else lines.joinToString("\n")
    }

    private fun parseTimestamp(raw: String): ParsedTimestamp? {
        val match = timestampRegex.matchEntire(raw) ?: return null
        // A missing hours group counts as zero hours.
        val hours = match.groupValues[1].takeIf { it.isNotEmpty() }?.toLongOrNull() ?: 0L
        val minutes = match.groupValues[2].toLong()
        val seconds = match.groupValues[3].toLong()
        // Fraction is normalised to milliseconds: "5" -> 500, "25" -> 250, longer values are truncated.
        val fraction = match.groupValues[5]
            .padEnd(3, '0')
            .take(3)
            .toLong()
        return ParsedTimestamp(
            ms = ((hours * 3_600L) + (minutes * 60L) + seconds) * 1_000L + fraction,
            hasHours = match.groupValues[1].isNotEmpty(),
            separator = match.groupValues[4].firstOrNull() ?: ',',
        )
    }

    private fun formatLike(ms: Long, original: ParsedTimestamp): String {
        val hours = ms / 3_600_000L
        val minutes = (ms / 60_000L) % 60L
        val seconds = (ms / 1_000L) % 60L
        val millis = ms % 1_000L
        // Example: 3723456 ms gives hours 1, minutes 2, seconds 3 and millis 456, which prints
        // "01:02:03,456". Hours are only written if the source had them or the value has reached
        // an hour.
        val time = "%02d:%02d%c%03d".format(Locale.ROOT, minutes, seconds, original.separator, millis)
        return if (original.hasHours || hours > 0L) {
            "%02d:%s".format(Locale.ROOT, hours, time)
        } else {
            time
        }
    }

    private fun formatAss(ms: Long): String {
        // Adding 5 before dividing rounds half up to centiseconds: 1234 ms becomes 123 cs
        // ("0:00:01.23"), and 1235 ms becomes 124 cs ("0:00:01.24").
        val centis = (ms + 5L) / 10L
        val hours = centis / 360_000L
        val minutes = (centis / 6_000L) % 60L
        val seconds = (centis / 100L) % 60L
        val cs = centis % 100L
        return "%d:%02d:%02d.%02d".format(Locale.ROOT, hours, minutes, seconds, cs)
    }

    private fun String.leadingWhitespace(): String = takeWhile { it.isWhitespace() }

    data class ParsedTimestamp(
        val ms: Long,
        val hasHours: Boolean,
        val separator: Char,
    )

    /**
     * endMs is the only mutable field, because clampIntroducedOverlaps may lower it after the
     * entry is built.
     */
    class TimingEntry(
        val lineIndex: Int,
        val match: MatchResult,
        val start: ParsedTimestamp,
        val end: ParsedTimestamp,
        val originalStartMs: Long,
        val originalEndMs: Long,
        val startMs: Long,
        var endMs: Long,
    )
}
