package com.sysalin.tv.core.util

import java.time.Clock
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId

/** A calendar date anywhere in the text, e.g. "2024-05-01" in "Aired 2024-05-01 (US)". */
private val EMBEDDED_DATE = Regex("""\b\d{4}-\d{2}-\d{2}\b""")

/** Instant of a value that carries its own offset ("...Z" or "...+02:00"), or null. */
private fun parseZonedInstant(value: String): Instant? =
    runCatching { Instant.parse(value) }.getOrNull()
        ?: runCatching { OffsetDateTime.parse(value).toInstant() }.getOrNull()

private fun parseEmbeddedDate(value: String): LocalDate? =
    EMBEDDED_DATE.find(value)?.value?.let { runCatching { LocalDate.parse(it) }.getOrNull() }

/**
 * The moment an episode (or title) is released, from an addon's `released` text.
 * A zoned timestamp is exact; a timestamp without zone, and a date alone, are read in [zoneId]
 * (a date alone at the start of that day). Blank or unreadable text gives null.
 */
fun parseEpisodeReleaseInstant(
    raw: String?,
    zoneId: ZoneId = ZoneId.systemDefault()
): Instant? {
    val value = raw?.trim()?.takeIf { it.isNotEmpty() } ?: return null
    return parseZonedInstant(value)
        ?: runCatching { LocalDateTime.parse(value).atZone(zoneId).toInstant() }.getOrNull()
        ?: runCatching { LocalDate.parse(value).atStartOfDay(zoneId).toInstant() }.getOrNull()
        ?: parseEmbeddedDate(value)?.atStartOfDay(zoneId)?.toInstant()
}

/**
 * The calendar day of a release in [zoneId]. A date alone is taken as written, a zoned timestamp
 * is moved to [zoneId] first (so "2024-05-01T23:30:00Z" is May 2 in UTC+2). Null when unreadable.
 */
fun parseEpisodeReleaseLocalDate(
    raw: String?,
    zoneId: ZoneId = ZoneId.systemDefault()
): LocalDate? {
    val value = raw?.trim()?.takeIf { it.isNotEmpty() } ?: return null
    return runCatching { LocalDate.parse(value) }.getOrNull()
        ?: parseZonedInstant(value)?.atZone(zoneId)?.toLocalDate()
        ?: runCatching { LocalDateTime.parse(value).toLocalDate() }.getOrNull()
        ?: parseEmbeddedDate(value)
}

/**
 * Whether the release in [raw] has been reached at [clock]'s instant: true from the release
 * moment on, false before it, null when the text holds no readable date (callers then treat the
 * episode as available).
 */
fun isEpisodeReleaseAired(
    raw: String?,
    clock: Clock = Clock.systemDefaultZone()
): Boolean? {
    val release = parseEpisodeReleaseInstant(raw, clock.zone) ?: return null
    return !release.isAfter(clock.instant())
}
