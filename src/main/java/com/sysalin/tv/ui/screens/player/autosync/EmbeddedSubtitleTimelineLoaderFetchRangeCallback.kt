/*
 * Bridges an asynchronous OkHttp range request to a suspended coroutine. On failure it resumes
 * with the IO error, or with a CancellationException if the call was cancelled. On response it
 * checks the status and Content-Range against start, then reads up to length body bytes under the
 * shared RangeStats time and byte budgets. It resumes with a RangeResponse, or with null when a
 * rule fails. Every resume is guarded by isActive, so a cancelled or already resumed continuation
 * is left alone.
 */
package com.sysalin.tv.ui.screens.player.autosync

import com.sysalin.tv.ui.screens.player.autosync.EmbeddedSubtitleTimelineLoader.RangeResponse
import com.sysalin.tv.ui.screens.player.autosync.EmbeddedSubtitleTimelineLoader.RangeStats
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.io.use
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

internal class FetchRangeCallback(
    private val continuation: CancellableContinuation<RangeResponse?>,
    private val requirePartialContent: Boolean,
    private val start: Long,
    private val length: Int,
    private val stats: RangeStats,
    private val requireExactLength: Boolean,
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        if (!continuation.isActive) return
        // A cancelled call is reported as cancellation, with the IO error as cause, rather than as
        // a network failure.
        if (call.isCanceled()) {
            continuation.resumeWithException(
                CancellationException("Cancelled embedded index HTTP request").apply { initCause(e) },
            )
        } else {
            continuation.resumeWithException(e)
        }
    }

    override fun onResponse(call: Call, response: Response) {
        if (!continuation.isActive) {
            // Nobody is waiting, so the body is closed at once to release the connection.
            response.close()
            return
        }
        // Read errors are caught here and passed to the continuation instead of escaping the
        // callback thread.
        runCatching {
            response.use { response.readRangeResponse() }
        }.onSuccess { result ->
            if (continuation.isActive) continuation.resume(result)
        }.onFailure { error ->
            if (continuation.isActive) {
                // An existing CancellationException is passed through rather than wrapped twice.
                if (call.isCanceled() && error !is CancellationException) {
                    continuation.resumeWithException(
                        CancellationException("Cancelled embedded index HTTP request").apply { initCause(error) },
                    )
                } else {
                    continuation.resumeWithException(error)
                }
            }
        }
    }

    private fun Response.readRangeResponse(): RangeResponse? {
        // A 200 always starts at byte 0, so for start=4096 a 200 returns null.
        if (
            !isSuccessful ||
            requirePartialContent && code != 206 ||
            start > 0L && code != 206
        ) {
            return null
        }
        val contentRange = EmbeddedSubtitleTimelineLoader.parseContentRange(header("Content-Range"))
        // A 206 must name the requested start. Asking for 1000 but getting bytes 0-… returns null.
        if (code == 206 && (contentRange == null || contentRange.start != start)) {
            return null
        }
        val body = body ?: return null
        val input = body.byteStream()
        val buffer = ByteArray(length)
        var read = 0
        while (read < length) {
            // A budget running out mid-body returns null and discards the partial data.
            if (stats.remainingBudgetMs() <= 0L || stats.remainingByteBudget() <= 0L) return null
            // Example: length 65536, read 60000, byte budget 2000 gives allowed = min(5536, 2000)
            // = 2000.
            val allowed = minOf(
                length - read,
                stats.remainingByteBudget().coerceAtMost(Int.MAX_VALUE.toLong()).toInt(),
            )
            if (allowed <= 0) return null
            val count = input.read(buffer, read, allowed)
            // End of stream stops early, and a short body is kept unless requireExactLength.
            if (count < 0) break
            if (count == 0) continue
            read += count
            stats.bytesDownloaded += count.toLong()
        }
        if (
            read == 0 ||
            requireExactLength && read != length
        ) {
            return null
        }
        val resultBytes = if (read == length) buffer else buffer.copyOf(read)
        // Content-Range total wins. A bare 200 falls back to Content-Length, and a 206 without a
        // total gives null.
        val total = contentRange?.total ?: if (code == 200) {
            header("Content-Length")?.toLongOrNull()
        } else {
            null
        }
        return RangeResponse(resultBytes, total)
    }
}
