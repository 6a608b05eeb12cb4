package com.sysalin.tv.data.trailer

import android.util.Log
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException

/** One extraction run for a single YouTube url, with one retry on a fresh watch config. */
internal class ExtractionRun(private val youtubeUrl: String,
    private val outer: InAppYouTubeExtractor,
    private val singleUrl: Boolean,
    private val maxVideoHeight: Int) {
suspend operator fun invoke(): TrailerPlaybackSource? {
    // A blank url is answered before the rate-limit gate is consulted, so it never logs or touches
    // backoff.
    if (youtubeUrl.isBlank()) return null

    if (outer.rateLimitGate.isBlocked()) {
        Log.w(
            TAG,
            "YouTube is rate limiting, skipping extraction for another " +
                "${outer.rateLimitGate.remainingMs() / 1000}s: ${outer.summarizeUrl(youtubeUrl)}",
        )
        return null
    }

    Log.d(TAG, "Starting Kotlin extraction for ${outer.summarizeUrl(youtubeUrl)}")
    return try {
        // The inner try retries only on StaleConfigException; every other failure goes straight to
        // the outer handlers.
        try {
            outer.attemptExtraction(
                youtubeUrl,
                forceRefreshConfig = false,
                singleUrl,
                maxVideoHeight,
            )
        } catch (stale: StaleConfigException) {
            // Every client asked to sign in: retry once with a fresh watch config.
            Log.d(
                TAG,
                "Every client asked to sign in, retrying with a fresh watch config",
            )
            // A second stale answer returns null instead of throwing, so it skips the generic
            // failure log and the gate.
            try {
                outer.attemptExtraction(
                    youtubeUrl,
                    forceRefreshConfig = true,
                    singleUrl,
                    maxVideoHeight,
                )
            } catch (_: StaleConfigException) {
                // Still asking to sign in with a fresh config: give up on this url.
                Log.d(TAG, "Every client still asks to sign in with a fresh watch config for $youtubeUrl")
                null
            }
        }
    } catch (_: TimeoutCancellationException) {
        // A timeout only yields no source; it must not cancel the caller.
        Log.d(TAG, "Kotlin extractor timed out for $youtubeUrl")
        // This catch must stay ahead of the CancellationException one, since a timeout is a
        // subclass and would otherwise be rethrown.
        null
    } catch (e: CancellationException) {
        // A plain parent-scope cancellation still needs to propagate out.
        throw e
    } catch (e: RateLimitedException) {
        // Only this branch extends the backoff; other failures leave the gate's state as it was.
        val backoffMs = outer.rateLimitGate.onRateLimited()
        Log.w(TAG, "YouTube is rate limiting (${e.message}), pausing extraction for ${backoffMs / 1000}s")
        null
    } catch (e: Exception) {
        Log.d(TAG, "Kotlin extractor failed for $youtubeUrl: ${e.message}")
        null
    }.also { source ->
        if (source == null) {
            Log.d(TAG, "Kotlin extraction returned no playable source for ${outer.summarizeUrl(youtubeUrl)}")
        } else {
            // Only a non-null source resets the gate, so a run that finds nothing keeps any
            // backoff in place.
            outer.rateLimitGate.onSuccess()
            Log.d(
                TAG,
                "Kotlin extraction success for ${outer.summarizeUrl(youtubeUrl)} " +
                    "(video=${outer.summarizeUrl(source.videoUrl)}, audioPresent=${!source.audioUrl.isNullOrBlank()})",
            )
        }
    }
}

private companion object {
    const val TAG = "InAppYouTubeExtractor"
}
}
