/*
 * Estimates a file's average bitrate in bits per second from its size and playback duration.
 */
package com.sysalin.tv.ui.screens.player

object PlayerBitrateEstimator {
    fun fileBitrateBps(fileSizeBytes: Long?, durationMs: Long): Int? {
        if (fileSizeBytes == null || fileSizeBytes <= 0L || durationMs <= 0L) return null

        // For example, 1,000,000 bytes over 8,000 ms gives 8,000,000 bits / 8 s = 1,000,000 bps.
        val bitsPerSecond = fileSizeBytes * 8.0 / (durationMs / 1000.0)
        if (bitsPerSecond <= 0.0 || bitsPerSecond >= Int.MAX_VALUE) return null

        return bitsPerSecond.toInt()
    }
}
