package com.vellenix.plus.music.data.model

import kotlinx.coroutines.delay
import java.io.IOException

private const val TRANSIENT_ATTEMPTS = 3
private const val TRANSIENT_BACKOFF_MS = 400L

/**
 * Runs [block], running it again after a short, growing pause when it fails
 * with an I/O error (a dropped or timed-out connection), up to three attempts
 * in all. Other failures, and the last I/O error, are thrown.
 */
suspend fun <T> retryOnTransient(block: suspend () -> T): T {
    var attempt = 1
    while (true) {
        try {
            return block()
        } catch (e: IOException) {
            if (attempt >= TRANSIENT_ATTEMPTS) throw e
            delay(TRANSIENT_BACKOFF_MS * attempt)
            attempt++
        }
    }
}
