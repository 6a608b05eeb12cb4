/*
 * Describes one playback load as a data value.
 */
package com.sysalin.tv.data.repository

/**
 * Only responseHeaderNames cannot be null; every other field can.
 */
internal data class PlaybackIssuePlaybackLoadInput(
    val host: String?,
    val scheme: String?,
    val dataType: String?,
    val trackType: String?,
    val httpMethod: String?,
    val position: Long?,
    val length: Long?,
    val durationMs: Long?,
    val bytesLoaded: Long?,
    val responseHeaderNames: List<String>,
)
