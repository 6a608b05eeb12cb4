/*
 * Decides how failed media loads recover, extending the default policy: an HTTP error found
 * anywhere in the exception's cause chain can trigger a track exclusion, client errors stop
 * retrying, and socket timeouts get a short stepped backoff. Every other case falls through to the
 * default behaviour.
 */
package com.sysalin.tv.ui.screens.player

import androidx.media3.common.C
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy
import java.net.SocketTimeoutException

/**
 * The 6 is passed to the default policy as its minimum loadable retry count.
 */
internal class PlayerLoadErrorHandlingPolicy : DefaultLoadErrorHandlingPolicy(
    6
) {

    override fun getFallbackSelectionFor(
        fallbackOptions: LoadErrorHandlingPolicy.FallbackOptions,
        loadErrorInfo: LoadErrorHandlingPolicy.LoadErrorInfo
    ): LoadErrorHandlingPolicy.FallbackSelection? {
        // Walks the exception and its causes and takes the status of the first invalid-response
        // exception, so a wrapped HTTP error still counts; null when none is found.
        val responseCode = generateSequence<Throwable>(loadErrorInfo.exception) { throwable -> throwable.cause }
            .filterIsInstance<HttpDataSource.InvalidResponseCodeException>()
            .firstOrNull()
            ?.responseCode

        if (shouldPreferAlternativeHlsTrack(
                responseCode,
                loadErrorInfo.mediaLoadData.dataType,
                fallbackOptions.isFallbackAvailable(
                    LoadErrorHandlingPolicy.FALLBACK_TYPE_TRACK
                )
            )
        ) {
            // Excludes the failing track for 60,000 ms so the player can move to another one.
            return LoadErrorHandlingPolicy.FallbackSelection(
                LoadErrorHandlingPolicy.FALLBACK_TYPE_TRACK,
                60_000
            )
        }

        return super.getFallbackSelectionFor(fallbackOptions, loadErrorInfo)
    }

    override fun getRetryDelayMsFor(loadErrorInfo: LoadErrorHandlingPolicy.LoadErrorInfo): Long {
        val invalidResponse = generateSequence<Throwable>(loadErrorInfo.exception) { throwable -> throwable.cause }
            .filterIsInstance<HttpDataSource.InvalidResponseCodeException>()
            .firstOrNull()

        if (invalidResponse != null) {
            // Client errors that will not recover are not retried
            when (invalidResponse.responseCode) {
                400, 401, 403, 404, 410 -> return C.TIME_UNSET
            }
        }

        val isTimeout = generateSequence<Throwable>(loadErrorInfo.exception) { throwable -> throwable.cause }
            .any { it is SocketTimeoutException }
        return if (isTimeout) {
            // A timeout anywhere in the cause chain uses a fixed backoff by attempt: errorCount 1
            // waits 750 ms, 2 waits 1,500 ms, and 3 or more wait 3,000 ms.
            when (loadErrorInfo.errorCount) {
                1 -> 750L
                2 -> 1_500L
                else -> 3_000L
            }
        } else {
            super.getRetryDelayMsFor(loadErrorInfo)
        }
    }
}
