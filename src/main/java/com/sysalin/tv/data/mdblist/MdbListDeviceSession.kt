package com.sysalin.tv.data.mdblist

import kotlinx.serialization.Serializable

/**
 * A device-code sign-in in progress: the code to show, where to enter it, when it expires and
 * when the next poll is allowed.
 */
@Serializable
data class MdbListDeviceSession(
    val userCode: String,
    val verificationUri: String,
    val verificationUriComplete: String,
    val expiresAtEpochMs: Long,
    val intervalSeconds: Int,
    val nextPollAtEpochMs: Long,
)
