package com.sysalin.tv.ui.screens.youtube

import com.vellenix.plus.YoutubeInnerTube

// Item key for the video list.
class YoutubeVideoIdKey :
    Function2<Int, YoutubeInnerTube.YtVideo, Any?> {
    /**
     * The index is ignored, so duplicate video ids would give duplicate keys.
     */
    override fun invoke(index: Int, video: YoutubeInnerTube.YtVideo): Any? =
        video.videoId
}
