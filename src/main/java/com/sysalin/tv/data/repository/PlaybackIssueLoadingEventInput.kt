package com.sysalin.tv.data.repository

/**
 * One startup stage of a playback for a playback-issue report: when it happened ([timeMs], epoch
 * milliseconds; [elapsedMs] since the session started), its phase and what it said.
 */
internal data class PlaybackIssueLoadingEventInput(
    val timeMs: Long,
    val elapsedMs: Long,
    val phase: String,
    val message: String?,
    val progress: Float?,
    val detail: String?,
)
