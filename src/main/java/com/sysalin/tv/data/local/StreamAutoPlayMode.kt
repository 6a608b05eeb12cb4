package com.sysalin.tv.data.local

/** Whether a stream is picked by the user, the first one found, or the first matching a regex. */
enum class StreamAutoPlayMode {
    MANUAL,
    FIRST_STREAM,
    REGEX_MATCH
}
