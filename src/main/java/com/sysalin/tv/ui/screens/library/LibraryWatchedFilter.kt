package com.sysalin.tv.ui.screens.library

/** Which items the library grid shows by watched state. */
enum class LibraryWatchedFilter {
    ALL,
    WATCHED,
    UNWATCHED
}
