package com.sysalin.tv.data.simkl

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A paused playback on Simkl; [progress] in percent. */
@Serializable
data class SimklPlaybackSession(
    val id: Long? = null,
    val progress: Float? = null,
    @SerialName("paused_at") val pausedAt: String? = null,
    val media: SimklMedia? = null,
    val episode: SimklPlaybackEpisode? = null
)
