package com.sysalin.tv.domain.model

/** Continue Watching card shape: portrait POSTER, 16:9 CARD (default) or WIDE strip. */
enum class ContinueWatchingCardStyle {
    POSTER,
    CARD,
    WIDE
}
