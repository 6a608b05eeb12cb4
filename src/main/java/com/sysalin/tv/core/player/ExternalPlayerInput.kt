/*
 * Describes one stream to hand to another player app; a null title or skip segments list is filled
 * in from the playback metadata.
 */
package com.sysalin.tv.core.player

data class ExternalPlayerInput(
    val url: String,
    val title: String? = null,
    val headers: Map<String, String>? = null,
    val resumePositionMs: Long = 0L,
    val startFromBeginning: Boolean = false,
    val subtitles: List<SubtitleInput>? = null,
    val skipSegmentsJson: String? = null
)
