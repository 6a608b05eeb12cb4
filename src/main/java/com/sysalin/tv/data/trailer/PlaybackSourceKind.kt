package com.sysalin.tv.data.trailer

/** The shapes a trailer source can take, in the extractor's order of preference. */
internal enum class PlaybackSourceKind {
    /** Separate video and audio streams, merged by the player. */
    ADAPTIVE,

    /** An HLS manifest. */
    HLS_MANIFEST,

    /** One muxed file. */
    PROGRESSIVE,
}
