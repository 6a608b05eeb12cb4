package com.sysalin.tv.data.trailer

/** Default decoder check handed to the extractor. */
internal fun canDecodeVideo(
    mime: String,
    width: Int,
    height: Int,
    fps: Int,
): Boolean =
    VideoDecoderSupport.canDecode(
        mime,
        width,
        height,
        fps,
    )
