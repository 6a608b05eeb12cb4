/*
 * Adjustments playback may need: none, a seek to a position, or a rate change.
 */
package com.sysalin.tv.core.party

internal sealed interface PartyCorrection {
    data object InSync : PartyCorrection
    data class Seek(val positionMs: Long) : PartyCorrection
    data class Nudge(val rate: Float) : PartyCorrection
}
