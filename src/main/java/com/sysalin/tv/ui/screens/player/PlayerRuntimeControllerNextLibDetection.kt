/*
 * Keeps the URL, headers, effective MIME type and filename so frame-rate detection through the
 * NextLib path can later run as a suspend call with the controller's context.
 */
package com.sysalin.tv.ui.screens.player

import com.sysalin.tv.core.player.FrameRateUtils

internal class PlayerRuntimeControllerNextLibDetection(
    private val controller: PlayerRuntimeController,
    private val url: String,
    private val streamHeaders: Map<String, String>,
    private val effectiveMimeType: String,
    private val filename: String,
) {
    suspend fun run(): FrameRateUtils.FrameRateDetection? {
        return FrameRateUtils.detectFrameRateFromNextLib(controller.context, url, streamHeaders, effectiveMimeType, filename)
    }
}
