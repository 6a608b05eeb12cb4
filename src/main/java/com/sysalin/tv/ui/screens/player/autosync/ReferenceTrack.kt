package com.sysalin.tv.ui.screens.player.autosync

import com.sysalin.tv.ui.screens.player.SubtitleSyncCue

/**
 * One subtitle track embedded in the video, as a timeline to align against: [key] identifies it
 * within the file, [cues] are its timed cues in start order (their text may be empty when only the
 * container's index was read).
 */
data class ReferenceTrack(
    val key: String,
    val language: String?,
    val name: String?,
    val codecId: String?,
    val forced: Boolean,
    val cues: List<SubtitleSyncCue>,
)
