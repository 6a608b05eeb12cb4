package com.sysalin.tv.core.debrid

/**
 * A debrid device sign-in in progress: the code to show, where to enter it, how often to poll.
 */
data class DebridDeviceAuthorization(
    val provider: DebridProvider,
    val deviceCode: String,
    val userCode: String,
    val verificationUrl: String,
    val intervalSeconds: Int,
)
