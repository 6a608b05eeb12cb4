package com.sysalin.tv.data.simkl

/**
 * Simkl answered with an error status (or, for a signed-in call, there was no sign-in: 401).
 */
class SimklApiException(val code: Int, message: String) : Exception(message) {
    val isUnauthorized: Boolean get() = code == 401
}
