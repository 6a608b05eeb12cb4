package com.sysalin.tv.core.player

/** When an external player may go on to the next episode by itself. */
object ExternalAutoNextPolicy {
    /** An episode marked unavailable, or not aired yet, is not played; an unknown flag is allowed. */
    fun isPlayableNextEpisode(available: Boolean?, airedReleased: Boolean): Boolean =
        available != false && airedReleased
}
