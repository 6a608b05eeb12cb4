/*
 * Zero-argument callback that binds one video to openCast; invoke and openCastForVideo both call
 * openCast(video).
 */
package com.sysalin.tv.ui.screens.mobile

import com.sysalin.tv.domain.model.Video

internal class OpenCastAction(
    private val openCast: (Video) -> Unit,
    private val video: Video,
) : () -> Unit {
    override fun invoke() {
        openCastForVideo()
    }

    fun openCastForVideo() {
        openCast(video)
    }
}
