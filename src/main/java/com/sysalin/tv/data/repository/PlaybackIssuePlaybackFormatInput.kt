/*
 * Immutable snapshot of one track format, covering identity, language, video size and frame rate,
 * audio channels and sample rate, and decoder support outcome. Every field is nullable, so missing
 * attributes stay null instead of taking defaults.
 */
package com.sysalin.tv.data.repository

internal data class PlaybackIssuePlaybackFormatInput(
    val trackType: String?,
    val sampleMimeType: String?,
    val containerMimeType: String?,
    val codecs: String?,
    val id: String?,
    val label: String?,
    val language: String?,
    val width: Int?,
    val height: Int?,
    val frameRate: Float?,
    val bitrate: Int?,
    val channelCount: Int?,
    val sampleRate: Int?,
    val colorTransfer: Int?,
    val selectionFlags: Int?,
    val roleFlags: Int?,
    val support: String?,
    val decoderReuseResult: String?,
    val decoderDiscardReasons: Int?
)
