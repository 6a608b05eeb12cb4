/*
 * Splits a message-and-progress pair and passes both values to externalPlaybackTracker's auto-next
 * overlay status.
 */
package com.sysalin.tv.ui.screens.stream

private suspend fun StreamScreenViewModel.updateAutoNextOverlay(
    status: Pair<String?, Float?>
) {
    val (message, progress) = status
    externalPlaybackTracker.updateAutoNextOverlayStatus(message, progress)
}
