package com.sysalin.tv.domain.model

/** Order of the Continue Watching row; DEFAULT is most recently watched first. */
enum class ContinueWatchingSortMode {
    DEFAULT
}
