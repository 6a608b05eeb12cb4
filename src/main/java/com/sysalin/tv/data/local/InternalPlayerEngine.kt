package com.sysalin.tv.data.local

/** Engine of the built-in player: ExoPlayer (Media3) or mpv. Stored by name. */
enum class InternalPlayerEngine {
    EXOPLAYER,
    MVP_PLAYER
}
