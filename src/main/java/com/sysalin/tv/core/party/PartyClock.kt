/*
 * Estimates server time from a server timestamp pinned to a monotonic mark; callers take mark()
 * before a request, then pass it with the server reply to addSample.
 */
package com.sysalin.tv.core.party

import kotlin.time.TimeMark
import kotlin.time.TimeSource

internal class PartyClock(
    private val timeSource: TimeSource = TimeSource.Monotonic,
    private val wallClockMs: () -> Long = { System.currentTimeMillis() },
) {
    private var anchorServerMs: Long? = null
    private var anchorMark: TimeMark? = null
    private var bestRoundTripMs: Long = Long.MAX_VALUE

    val isSynced: Boolean get() = anchorServerMs != null

    fun mark(): TimeMark = timeSource.markNow()

    fun nowMs(): Long {
        // Until a sample arrives, and again after reset, this returns wall-clock time.
        val base = anchorServerMs ?: return wallClockMs()
        val mark = anchorMark ?: return wallClockMs()
        return base + mark.elapsedNow().inWholeMilliseconds
    }

    // Keeps only the sample with the shortest round trip, taking half of it as the one-way delay.
    fun addSample(serverMs: Long, sentAt: TimeMark) {
        val roundTrip = sentAt.elapsedNow().inWholeMilliseconds.coerceAtLeast(0)
        // Equal round trips still replace the anchor with the newer sample.
        if (roundTrip > bestRoundTripMs) return
        bestRoundTripMs = roundTrip
        // Example: serverMs 1000 after a 40 ms round trip anchors at 1020.
        anchorServerMs = serverMs + (roundTrip / 2)
        anchorMark = timeSource.markNow()
    }

    fun reset() {
        anchorServerMs = null
        anchorMark = null
        bestRoundTripMs = Long.MAX_VALUE
    }
}
