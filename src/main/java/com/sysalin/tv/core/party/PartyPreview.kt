package com.sysalin.tv.core.party

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Preview of a party room: its media, host and member counts.
 */
@Serializable
data class PartyPreview(
    val media: PartyMedia? = null,
    val host: PartyMember? = null,
    val members: Int = 0,
    @SerialName("max_members") val maxMembers: Int = 0,
    /** Error code, if any. */
    val error: String? = null,
) {
    /**
     * A maxMembers of zero or less, including the default, means no cap, so the room never counts
     * as full; at 4 of 4 it is full.
     */
    val isFull: Boolean get() = maxMembers >= 1 && members >= maxMembers
}
