/*
 * Keeps a stream URL and its probe headers so frame-rate detection through the media extractor can
 * run later as a suspend call with the controller's context.
 */
package com.sysalin.tv.ui.screens.player

import com.sysalin.tv.core.player.FrameRateUtils

internal class PlayerRuntimeControllerAfrPreflightDetection(
    private val controller: PlayerRuntimeController,
    private val url: String,
    private val probeHeaders: Map<String, String>,
) {
    suspend fun run(): FrameRateUtils.FrameRateDetection? =
        FrameRateUtils.detectFrameRateFromExtractor(controller.context, url, probeHeaders)
}
