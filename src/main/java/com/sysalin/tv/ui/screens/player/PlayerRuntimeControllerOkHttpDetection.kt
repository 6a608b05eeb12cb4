/*
 * Runs a frame-rate probe over OkHttp for one stream, passing a check that ties the probe to the
 * calling coroutine and to the preflight token captured at construction.
 */
package com.sysalin.tv.ui.screens.player

import com.sysalin.tv.core.player.FrameRateUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class PlayerRuntimeControllerOkHttpDetection(
    private val controller: PlayerRuntimeController,
    private val url: String,
    private val streamHeaders: Map<String, String>,
    private val effectiveMimeType: String,
    private val filename: String,
    private val preflightToken: Long,
) {
    suspend fun run(scope: CoroutineScope): FrameRateUtils.FrameRateDetection? {
        // The Job is read once here; if the scope's context has none, the check below is true from
        // its first call.
        val job = scope.coroutineContext[Job]
        return FrameRateUtils.detectFrameRateWithOkHttpProbe(
            controller.context,
            url,
            streamHeaders,
            effectiveMimeType,
            filename,
            // Probe stops once the coroutine is gone or the preflight token is outdated.
            {
                job == null || !job.isActive || isAfrPreflightStale(controller, preflightToken)
            },
        )
    }
}
