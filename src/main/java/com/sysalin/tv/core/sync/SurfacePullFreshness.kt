/*
 * Holds the key and time of a past pull and judges whether it is still recent.
 */
package com.sysalin.tv.core.sync

data class SurfacePullFreshness(
    val key: String? = null,
    val pulledAtMs: Long = 0L
) {
    /**
     * Recent only for the same key, a nonzero time not ahead of now, and an age under the
     * interval: pulled at 1,000, now 100,000, interval 120,000 gives true.
     */
    fun isRecent(candidateKey: String, nowMs: Long, minIntervalMs: Long): Boolean {
        return key == candidateKey &&
            pulledAtMs > 0L &&
            nowMs >= pulledAtMs &&
            nowMs - pulledAtMs < minIntervalMs
    }
}
