package com.sysalin.tv.core.iptv

import java.nio.ByteBuffer
import java.nio.charset.CodingErrorAction
import java.time.Instant
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Base64
import kotlin.text.Charsets

/**
 * Parsing helpers for Xtream catalog and EPG data.
 */
object XtreamCatalogParsing {
    /** Rating on a 0..10 scale; five-based values are doubled. */
    fun rating(tenBased: String?, fiveBased: String?): Float? {
        fun number(value: String?) =
            value?.trim()?.replace(',', '.')
                ?.toFloatOrNull()
                ?.takeIf { it.isFinite() }

        // A ten-based value wins when it is in range; otherwise a five-based 4.5 becomes 9.0.
        // Commas are accepted as decimal separators. A zero is the server's "no rating" (a title without votes).
        number(tenBased)?.takeIf { it > 0f && it <= 10f }?.let { return it }
        number(fiveBased)?.takeIf { it > 0f && it <= 5f }?.let { return it * 2f }
        return null
    }

    private val YEAR = Regex("\\d{4}")

    /** The year of a release date as the server writes it: 2019-05-10, 10/05/2019 or 2019. */
    fun year(date: String?): String? = date?.let { YEAR.find(it)?.value }

    /** Parses category ids from plain or bracketed comma-separated lists. */
    fun categoryIds(vararg values: String?): Set<String> =
        values.flatMap { value ->
            value.orEmpty().trim().removePrefix("[").removeSuffix("]")
                .split(',').map { it.trim().removeSurrounding("\"").trim() }
                .filter { it.isNotEmpty() && !it.equals("null", ignoreCase = true) }
        }.toSet()

    /** EPG title/description with whitespace removal around strict-UTF-8 Base64. */
    fun epgText(raw: String): String {
        val value = raw.trim()
        // Only text made entirely of Base64 alphabet characters, padded to whole groups of four as
        // Xtream sends it, is tried, so ordinary titles with spaces or punctuation, or a plain word
        // such as "Cinema" (which decoded to ")ޙ"), are returned unchanged.
        if (value.isEmpty() || value.length % 4 != 0 || !value.matches(Regex("[A-Za-z0-9+/]+={0,2}"))) return value
        return runCatching {
            val bytes = Base64.getDecoder().decode(value)
            val text = Charsets.UTF_8.newDecoder()
                .onMalformedInput(CodingErrorAction.REPORT)
                .onUnmappableCharacter(CodingErrorAction.REPORT)
                .decode(ByteBuffer.wrap(bytes)).toString().trim()
            // Only accept a decode that is non-empty, free of control characters other than
            // whitespace and mostly letters, digits and spaces (a plain "Nick" decoded to "6'$");
            // otherwise keep the input.
            if (text.isEmpty() ||
                text.any { it.isISOControl() && !it.isWhitespace() } ||
                text.count { it.isLetterOrDigit() || it.isWhitespace() } * 2 <= text.length
            ) {
                value
            } else {
                text
            }
        }.getOrDefault(value)
    }

    /** Programme time in epoch seconds from a timestamp or a date string. */
    fun epgTime(timestamp: String?, date: String?, timezone: String?): Long? {
        timestamp?.toLongOrNull()?.takeIf { it > 0L }?.let {
            // Values of at least 100,000,000,000 are taken as milliseconds, so 1700000000000
            // becomes 1700000000; a zero, negative or non-numeric timestamp falls through to the
            // date string.
            return if (it >= 100_000_000_000L) it / 1000 else it
        }
        val text = date?.trim().orEmpty()
        if (text.isEmpty()) return null
        return runCatching { Instant.parse(text).epochSecond }.getOrNull()
            ?: runCatching { OffsetDateTime.parse(text).toEpochSecond() }.getOrNull()
            ?: run {
                // A local date-time needs a zone; an unknown or missing timezone yields null
                // rather than guessing one.
                val zone = runCatching { ZoneId.of(timezone) }.getOrNull() ?: return null
                runCatching {
                    LocalDateTime.parse(
                        text.replace('T', ' '),
                        DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
                    ).atZone(zone).toEpochSecond()
                }.getOrNull()
            }
    }

    /** Drops invalid entries, removes duplicates and sorts by start time. */
    fun programmes(entries: List<IptvProgramme>): List<IptvProgramme> =
        entries
            .filter { it.title.isNotBlank() && it.startSeconds > 0 && it.endSeconds > it.startSeconds }
            .distinctBy { Triple(it.startSeconds, it.endSeconds, it.title) }
            .sortedBy { it.startSeconds }
}
