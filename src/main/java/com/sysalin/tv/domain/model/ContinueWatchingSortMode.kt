package com.sysalin.tv.domain.model

/** Order of the Continue Watching row. */
enum class ContinueWatchingSortMode {
    DEFAULT,
    STREAMING_STYLE,
    STREAMING_PRIORITIZE_NEW
}
