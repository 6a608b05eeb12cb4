/*
 * Private helpers for the account view model: a log tag, the three QR login endpoint paths, a
 * process-wide trace counter, log names for auth states and lenient timestamp parsing.
 */
package com.sysalin.tv.ui.screens.account

import com.sysalin.tv.core.logging.rawForLog
import com.sysalin.tv.domain.model.AuthState
import java.time.OffsetDateTime
import java.util.concurrent.atomic.AtomicLong

private const val TAG = "AccountViewModel"

private const val QR_ENDPOINT_START = "/rest/v1/rpc/start_device_login_session"

private const val QR_ENDPOINT_POLL = "/rest/v1/rpc/poll_tv_login_session"

private const val QR_ENDPOINT_EXCHANGE = "/functions/v1/tv-logins-exchange"

/**
 * Being atomic, concurrent increments each get a distinct value.
 */
private val qrLoginTraceCounter = AtomicLong(0L)

private fun AuthState.nameForLog(): String = when (this) {
    is AuthState.FullAccount -> "FullAccount(${userId.rawForLog()})"
    AuthState.Loading -> "Loading"
    AuthState.SignedOut -> "SignedOut"
}

private fun String.parseTimestampMillis(): Long? {
    // Surrounding whitespace is trimmed first, and text without an offset or otherwise unparseable
    // yields null instead of throwing.
    return runCatching { OffsetDateTime.parse(trim()).toInstant().toEpochMilli() }.getOrNull()
}
