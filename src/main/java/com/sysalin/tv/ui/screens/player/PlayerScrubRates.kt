package com.sysalin.tv.ui.screens.player

/**
 * Time step for seek-scrub keys, scaling with how long the key has been held.
 *
 * Steps are fixed per repeat-count tier.
 */
internal object PlayerScrubRates {
    private const val MEDIUM_REPEAT_THRESHOLD = 3
    private const val LONG_REPEAT_THRESHOLD = 8
    private const val VERY_LONG_REPEAT_THRESHOLD = 15

    const val STEP_SHORT_MS = 10_000L
    const val STEP_MEDIUM_MS = 20_000L
    const val STEP_LONG_MS = 30_000L
    const val STEP_VERY_LONG_MS = 60_000L

    /**
     * Milliseconds to add to the scrub offset for this [KeyEvent.getRepeatCount].
     *
     * Repeat count is typically 0 for the first down event, then increments while held.
     */
    fun stepMsForKeyRepeat(repeatCount: Int): Long {
        // Negative counts are treated as a first press, so they get the short step.
        val safeRepeat = repeatCount.coerceAtLeast(0)
        // Checked from the highest threshold down. Example: repeat 0–2 gives 10 s, 3–7 gives 20 s,
        // 8–14 gives 30 s, 15 and above give 60 s.
        return when {
            safeRepeat >= VERY_LONG_REPEAT_THRESHOLD -> STEP_VERY_LONG_MS
            safeRepeat >= LONG_REPEAT_THRESHOLD -> STEP_LONG_MS
            safeRepeat >= MEDIUM_REPEAT_THRESHOLD -> STEP_MEDIUM_MS
            else -> STEP_SHORT_MS
        }
    }

    /**
     * Signed delta for the scrub offset (negative when rewinding).
     */
    fun deltaMsForKeyRepeat(repeatCount: Int, forward: Boolean): Long {
        val step = stepMsForKeyRepeat(repeatCount)
        return if (forward) step else -step
    }
}
