package com.vellenix.plus

import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.offline.DownloadHelper
import androidx.media3.exoplayer.source.preload.PreCacheHelper

// Runs a posted task that takes a target object and a flag; the task id picks which one.
private class YoutubePlaybackControllerFlagTask(
    private val target: Any?,
    private val flag: Boolean,
    private val taskId: Int,
) : Runnable {
    /**
     * Shorthand for task id 0, which applies the flag as play-when-ready on the given player.
     */
    constructor(flag: Boolean, player: ExoPlayer) : this(player, flag, 0)

    /**
     * The cast of target must match the task id; a mismatched pairing throws ClassCastException
     * when run.
     */
    override fun run() = when(taskId) {
        0 -> YoutubePlaybackController.applyPlayWhenReady(
            flag,
            target as ExoPlayer,
        )
        1 -> DownloadHelper.`$r8$lambda$jMF8ukqNxOPaBSBwHMas9uiFo7Y`(
            target as DownloadHelper,
            flag,
        )
        else -> PreCacheHelper.`$r8$lambda$sKzeMZQYa9jOidwHUVDFsHgNnmU`(
            target as PreCacheHelper,
            flag,
        )
    }
}
