/*
 * Carries a stream shared in a party session as a serializable payload, mapping snake_case JSON
 * keys to camelCase properties, and turns it into the domain Stream used for playback. Request and
 * response headers travel together as ProxyHeaders inside the behavior hints.
 */
package com.sysalin.tv.core.party

import com.sysalin.tv.domain.model.ProxyHeaders
import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.domain.model.StreamBadge
import com.sysalin.tv.domain.model.StreamBehaviorHints
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Stream payload for a party session: the URL and headers needed for playback
 * plus some display metadata.
 *
 * Optional fields fall back to their default values when missing on deserialization.
 */
@Serializable
data class PartyStream(
    @SerialName("media_key") val mediaKey: String,
    val url: String,
    val headers: Map<String, String> = emptyMap(),
    @SerialName("response_headers") val responseHeaders: Map<String, String> = emptyMap(),
    val name: String? = null,
    val description: String? = null,
    @SerialName("addon_name") val addonName: String = "",
    @SerialName("addon_id") val addonId: String = "",
    @SerialName("addon_logo") val addonLogo: String? = null,
    val filename: String? = null,
    @SerialName("video_size") val videoSize: Long? = null,
    @SerialName("binge_group") val bingeGroup: String? = null,
    @SerialName("stream_type") val streamType: String? = null,
    val badges: List<StreamBadge> = emptyList()
) {
    /**
     * Fills the Stream constructor by position and passes null for slots this payload does not
     * fill. mediaKey, addonId and streamType are not passed on, so they live only in the
     * serialized form. headers, bingeGroup, videoSize and filename go into StreamBehaviorHints.
     */
    fun toStream(): Stream = Stream(
        name,
        null,
        description,
        url,
        null,
        null,
        null,
        null,
        StreamBehaviorHints(
            null,
            bingeGroup,
            null,
            ProxyHeaders(headers, responseHeaders),
            videoSize = videoSize,
            filename = filename
        ),
        addonName,
        addonLogo,
        badges = badges
    )
}
