package com.sysalin.tv.data.mdblist

import kotlinx.serialization.Serializable

/**
 * Serializable so the token set can be persisted; expiresAtEpochMs is an absolute epoch time in
 * milliseconds.
 */
@Serializable
internal data class MdbListTokens(
    val accessToken: String,
    val refreshToken: String,
    val expiresAtEpochMs: Long,
) {
    // Keeps the tokens themselves out of the string form.
    override fun toString(): String = "MdbListTokens(expiresAtEpochMs=$expiresAtEpochMs)"
}
