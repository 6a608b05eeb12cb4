package com.sysalin.tv.core.party

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only memberId is required; a payload carrying just member_id decodes as a browsing member with
 * no media or lag.
 */
@Serializable
data class PartyPresence(
    @SerialName("member_id") val memberId: String,
    val status: PartyMemberStatus = PartyMemberStatus.Browsing,
    @SerialName("media_key") val mediaKey: String? = null,
    /** How far this member is behind, in ms. */
    @SerialName("behind_ms") val behindMs: Long? = null,
)
