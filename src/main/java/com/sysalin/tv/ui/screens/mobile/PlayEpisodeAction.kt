/*
 * Zero-argument callback binding one video to onPlayEpisode, so calling invoke or playEpisode
 * passes that video.
 */
package com.sysalin.tv.ui.screens.mobile

import com.sysalin.tv.domain.model.Video

internal class PlayEpisodeAction(
    private val onPlayEpisode: (Video) -> Unit,
    private val video: Video,
) : () -> Unit {
    override fun invoke() {
        playEpisode()
    }

    fun playEpisode() {
        onPlayEpisode(video)
    }
}
