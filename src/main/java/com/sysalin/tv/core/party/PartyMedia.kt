package com.sysalin.tv.core.party

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * What the party watches: the title (meta type and id), the episode when there is one, what
 * members show of it, and the host's [source] so members can pick the same stream.
 */
@Serializable
data class PartyMedia(
    @SerialName("meta_type") val metaType: String,
    @SerialName("meta_id") val metaId: String,
    @SerialName("content_type") val contentType: String,
    @SerialName("video_id") val videoId: String? = null,
    val season: Int? = null,
    val episode: Int? = null,
    val title: String = "",
    @SerialName("episode_title") val episodeTitle: String? = null,
    val description: String? = null,
    val poster: String? = null,
    val backdrop: String? = null,
    val logo: String? = null,
    val source: PartySource? = null,
) {
    /** The title's identity in the party ([partyMediaKey]): playback and presence name it. */
    val key: String get() = partyMediaKey(metaType, metaId, season, episode)
}
