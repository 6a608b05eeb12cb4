package com.sysalin.tv.domain.model

/** Where the library screen reads its lists from: the local library or a tracking service. */
enum class LibrarySourceMode {
    LOCAL,
    TRAKT,
    SIMKL,
    MDBLIST
}
