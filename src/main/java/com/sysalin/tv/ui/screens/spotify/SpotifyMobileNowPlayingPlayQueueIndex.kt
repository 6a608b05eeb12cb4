/*
 * Makes a click action that starts playback at a given queue position.
 */
package com.sysalin.tv.ui.screens.spotify

import com.vellenix.plus.music.playback.MusicPlaybackController

internal fun playQueueIndex(index: Int): () -> Unit = {
    MusicPlaybackController.playQueueIndex(index)
}
