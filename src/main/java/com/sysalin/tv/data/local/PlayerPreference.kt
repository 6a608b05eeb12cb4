package com.sysalin.tv.data.local

/** Which player opens a stream: the built-in one or an external app. Stored by name. */
enum class PlayerPreference {
    INTERNAL,
    EXTERNAL
}
