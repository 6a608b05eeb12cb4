/*
 * Generic comparator that casts both arguments to SubtitleSyncCue before comparing.
 */
package com.sysalin.tv.ui.screens.player.autosync

import com.sysalin.tv.ui.screens.player.SubtitleSyncCue

/**
 * Orders subtitle cues by their start time.
 */
class EmbeddedSubtitleTimelineLoaderBuildMp4ReferenceTrackSortedBy<T> : Comparator<T> {
    /**
     * Sorts ascending. A non-cue argument throws ClassCastException, and equal starts return 0.
     */
    override fun compare(first: T, second: T): Int =
        compareValues((first as SubtitleSyncCue).startTimeMs, (second as SubtitleSyncCue).startTimeMs)
}
