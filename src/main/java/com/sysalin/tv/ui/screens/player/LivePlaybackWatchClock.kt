/*
 * Keeps a running total of closed watch segments plus at most one open segment start. Each call
 * opens a segment when playing begins and folds it into the total when playing stops. Each call
 * also clears all state when the stream is not live. It then returns the total plus the open
 * segment's elapsed time.
 */
package com.sysalin.tv.ui.screens.player

// Accumulates watched time of live playback, counting only the segments while playing.
class LivePlaybackWatchClock {
    private var accumulatedMs: Long = 0L
    private var segmentStartedAtElapsedMs: Long? = null

    fun reset() {
        accumulatedMs = 0L
        segmentStartedAtElapsedMs = null
    }

    fun watchedDurationMs(isLive: Boolean, isPlaying: Boolean, nowElapsedMs: Long): Long {
        if (!isLive) {
            if (accumulatedMs != 0L || segmentStartedAtElapsedMs != null) {
                reset()
            }
            return 0L
        }
        if (isPlaying) {
            if (segmentStartedAtElapsedMs == null) {
                segmentStartedAtElapsedMs = nowElapsedMs
            }
        } else {
            segmentStartedAtElapsedMs?.let { startedAt ->
                accumulatedMs += (nowElapsedMs - startedAt).coerceAtLeast(0L)
                segmentStartedAtElapsedMs = null
            }
        }
        val currentSegmentMs = segmentStartedAtElapsedMs?.let { startedAt ->
            (nowElapsedMs - startedAt).coerceAtLeast(0L)
        } ?: 0L
        return accumulatedMs + currentSegmentMs
    }
}
