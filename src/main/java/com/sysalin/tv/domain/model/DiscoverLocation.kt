package com.sysalin.tv.domain.model

/** Where the Discover section lives, if anywhere. */
enum class DiscoverLocation {
    OFF,
    IN_SEARCH,
    IN_SIDEBAR
}
