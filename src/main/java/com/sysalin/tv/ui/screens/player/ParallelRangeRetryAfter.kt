package com.sysalin.tv.ui.screens.player

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Parser for the HTTP Retry-After header.
 */
object ParallelRangeRetryAfter {
    /** Parses Retry-After as delta-seconds or an HTTP-date into a wait in milliseconds. */
    fun parseHeaderMs(header: String?, nowEpochMs: Long = System.currentTimeMillis()): Long? {
        if (header.isNullOrEmpty()) return null

        // Delta-seconds form: "120" gives 120000 ms; negative values clamp to 0.
        header.toLongOrNull()?.let { seconds ->
            return (seconds * 1_000L).coerceAtLeast(0L)
        }

        return try {
            // An HTTP-date in the past yields 0 rather than a negative wait.
            val absoluteEpochMs = ZonedDateTime.parse(
                header,
                DateTimeFormatter.RFC_1123_DATE_TIME.withLocale(Locale.US),
            ).toInstant().toEpochMilli()
            (absoluteEpochMs - nowEpochMs).coerceAtLeast(0L)
        } catch (e: Exception) {
            // Unparseable headers return null instead of throwing.
            null
        }
    }
}
