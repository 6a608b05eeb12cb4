/*
 * Waits 150 ms, then stops the given player and clears its media items.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.media3.exoplayer.ExoPlayer

internal suspend fun iptvLivePlayerScreenStopOld(old: ExoPlayer) {
    kotlinx.coroutines.delay(150)
    old.stop()
    old.clearMediaItems()
}
