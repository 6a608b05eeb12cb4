/*
 * Each onRateLimited call sets a block deadline that grows with consecutive strikes; isBlocked and
 * remainingMs check it against the injected clock, and onSuccess clears both, all under the
 * instance lock.
 */
package com.sysalin.tv.data.trailer

/** YouTube rate-limit backoff gate with exponential doubling (1 m -> 2 m -> 4 m -> 8 m -> 15 m cap). */
class YouTubeRateLimitGate(private val now: () -> Long = System::currentTimeMillis) {

    private var blockedUntil = 0L
    private var strikes = 0

    @Synchronized
    fun isBlocked(): Boolean = now() < blockedUntil

    @Synchronized
    fun onRateLimited(): Long {
        // Uses the strike count before incrementing: 0 strikes gives 60 000 ms, while 4 or more
        // gives 60 000 shl 4 = 960 000, capped to 900 000.
        val duration = (BASE_COOLDOWN_MS shl strikes.coerceAtMost(MAX_DOUBLINGS))
            .coerceAtMost(MAX_COOLDOWN_MS)

        strikes += 1
        blockedUntil = now() + duration

        return duration
    }

    @Synchronized
    fun onSuccess() {
        strikes = 0
        blockedUntil = 0L
    }

    @Synchronized
    fun remainingMs(): Long = (blockedUntil - now()).coerceAtLeast(0L)

    companion object {
        const val BASE_COOLDOWN_MS = 60_000L
        const val MAX_COOLDOWN_MS = 15 * 60_000L
        private const val MAX_DOUBLINGS = 4
    }
}
