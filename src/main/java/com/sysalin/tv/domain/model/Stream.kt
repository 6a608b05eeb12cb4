package com.sysalin.tv.domain.model

import kotlin.math.roundToInt

/**
 * Null, blank or non-magnet text yields false; leading whitespace and letter case are ignored.
 */
internal fun String?.isMagnetLink(): Boolean {
    return this?.trimStart()?.startsWith("magnet:", ignoreCase = true) == true
}

const val AUDIO_DELAY_MIN_MS = -60_000
const val AUDIO_DELAY_MAX_MS = 60_000

/**
 * Returns null for null, NaN or infinite input; otherwise rounds and clamps, so 75000.4 becomes
 * 60000.
 */
fun Number?.toStreamAudioDelayMs(): Int? {
    return this?.toDouble()
        ?.takeIf { it.isFinite() }
        ?.roundToInt()
        ?.coerceIn(AUDIO_DELAY_MIN_MS, AUDIO_DELAY_MAX_MS)
}
