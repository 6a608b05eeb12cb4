package com.vellenix.plus.music.data.model

import com.vellenix.plus.music.data.innertube.Innertube
import java.util.concurrent.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

// Runs the block once; on an auth rejection with a cookie set, refreshes the
// session and retries once. Cancellation is rethrown, other failures are returned.
suspend fun <T> call(label: String, block: suspend () -> T): Result<T> {
    var result = runCatching { block() }
    val error = result.exceptionOrNull()
    // Matching is on message text, so any failure whose message contains "401", "403" or
    // "rejected" counts as an auth rejection.
    if (error?.message?.contains("401") == true ||
        error?.message?.contains("403") == true ||
        error?.message?.contains("rejected", ignoreCase = true) == true) {
        // Without a cookie there is no session to refresh, so the first failure is returned as is.
        if (Innertube.cookie != null) {
            result = runCatching {
                DebugLog.w("BitChord", "$label rejected; refreshing active session context once")
                Innertube.refreshSessionScope()
                block()
            }
        }
    }
    // Cancellation is rethrown so the coroutine stops instead of logging it as an ordinary
    // failure; so is a failure that came after the caller was cancelled (a page left while it
    // loaded), which is no longer anyone's to show.
    result.exceptionOrNull()?.let { if (it is CancellationException) throw it else currentCoroutineContext().ensureActive() }
    result.onSuccess { DebugLog.d("BitChord", "$label ok") }
        .onFailure { DebugLog.w("BitChord", "$label failed: ${it.message}") }
    return result
}
