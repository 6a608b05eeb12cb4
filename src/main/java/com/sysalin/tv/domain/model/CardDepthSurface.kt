package com.sysalin.tv.domain.model

/** Card families the depth effect can be switched on for one by one. */
enum class CardDepthSurface {
    POSTERS,
    CONTINUE_WATCHING,
    EPISODE_CARDS,
    CAST,
    TRAILERS
}
