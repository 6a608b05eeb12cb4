package com.sysalin.tv.ui.screens.player

import androidx.media3.common.text.Cue

/** Keeps the cues the subtitle view shows now, as the sidecar renderer last set them. */
class SubtitleCueTracker {
    @Volatile
    var shownCues: List<Cue> = emptyList()
        private set

    fun update(cues: List<Cue>) {
        shownCues = cues
    }
}
