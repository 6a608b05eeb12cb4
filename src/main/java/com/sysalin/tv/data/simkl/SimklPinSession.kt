package com.sysalin.tv.data.simkl

import kotlinx.serialization.Serializable

/**
 * A PIN sign-in in progress: the code the user enters at [verificationUrl], when it expires and
 * when the next poll is allowed.
 */
@Serializable
data class SimklPinSession(
    val userCode: String,
    val verificationUrl: String,
    val expiresAtEpochMs: Long,
    val intervalSeconds: Int,
    val nextPollAtEpochMs: Long,
)
