/*
 * Carries one party playback state and maps memberId, positionMs and mediaKey to snake_case
 * serialized names.
 */
package com.sysalin.tv.core.party

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding requires seq, paused, positionMs and at, while missing memberId, rate, mediaKey or
 * waiting take their declared defaults.
 */
@Serializable
data class PartyPlayback(
    val seq: Long,
    @SerialName("member_id") val memberId: String? = null,
    val paused: Boolean,
    @SerialName("position_ms") val positionMs: Long,
    val rate: Float = 1.0f,
    val at: Long,
    @SerialName("media_key") val mediaKey: String? = null,
    val waiting: Boolean = false
)
