/*
 * Holds details of one failed playback load as an immutable value.
 */
package com.sysalin.tv.data.repository

/**
 * Only wasCanceled cannot be null.
 */
internal data class PlaybackIssuePlaybackLoadErrorInput(
    val host: String?,
    val dataType: String?,
    val trackType: String?,
    val exceptionClass: String?,
    val message: String?,
    val httpStatus: Int?,
    val wasCanceled: Boolean,
    val bytesLoaded: Long?,
    val durationMs: Long?,
)
