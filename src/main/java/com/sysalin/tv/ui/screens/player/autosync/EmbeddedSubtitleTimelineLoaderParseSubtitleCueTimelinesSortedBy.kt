/*
 * Generic comparator over the loader's PendingIndexedCue entries, used to sort them by start time.
 */
package com.sysalin.tv.ui.screens.player.autosync

/**
 * Orders pending indexed cues by their start time.
 */
class EmbeddedSubtitleTimelineLoaderParseSubtitleCueTimelinesSortedBy<T> : Comparator<T> {
    /**
     * Sorts ascending. Any other element type throws ClassCastException, and equal starts compare
     * as 0.
     */
    override fun compare(first: T, second: T): Int =
        compareValues(
            (first as EmbeddedSubtitleTimelineLoader.PendingIndexedCue).startTimeMs,
            (second as EmbeddedSubtitleTimelineLoader.PendingIndexedCue).startTimeMs,
        )
}
