package com.sysalin.tv.core.party

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Describes the host's selected stream, so members can find the matching stream in their own
 * loaded list. Carries no credentials, headers or url.
 */
@Serializable
data class PartySource(
    /** Torrent infohash — the primary match key. */
    @SerialName("info_hash") val infoHash: String? = null,
    /** Optional torrent file index (to pick a specific file inside a torrent). */
    @SerialName("file_idx") val fileIdx: Int? = null,
    /** Stream filename, used to match when no infohash can be compared. */
    val filename: String? = null,
    /** Optional size hint. */
    @SerialName("video_size") val videoSize: Long? = null,
    @SerialName("binge_group") val bingeGroup: String? = null,
    /** Host-only attribution (which addon resolved the stream). NOT used to match. */
    @SerialName("addon_id") val addonId: String? = null,
    /** Host-only stream label. NOT used to match. */
    val name: String? = null,
)
