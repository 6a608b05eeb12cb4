package com.sysalin.tv.data.mdblist

import kotlinx.serialization.Serializable

/** A paused playback: how far (percent) into a movie or episode, and when it was paused. */
@Serializable
data class MdbListPlayback(
    val id: Long,
    val type: MdbListItemType,
    val media: MdbListMedia,
    val progress: Double,
    val pausedAt: String,
    val season: Int? = null,
    val episode: Int? = null,
    val episodeTitle: String? = null,
)
