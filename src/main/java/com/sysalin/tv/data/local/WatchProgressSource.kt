package com.sysalin.tv.data.local

/** Where continue-watching progress is read from. Stored by name. */
enum class WatchProgressSource {
    LOCAL,
    TRAKT,
    SIMKL
}
