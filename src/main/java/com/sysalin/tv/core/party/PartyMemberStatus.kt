/*
 * Defines a member's readiness states, each serialized as the lowercase name given in its
 * SerialName, such as "ready" for Ready.
 */
package com.sysalin.tv.core.party

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Status de prontidão de um membro.
 */
@Serializable
enum class PartyMemberStatus {
    @SerialName("browsing") Browsing,
    @SerialName("loading") Loading,
    @SerialName("buffering") Buffering,
    @SerialName("ready") Ready,
    @SerialName("behind") Behind,
}
