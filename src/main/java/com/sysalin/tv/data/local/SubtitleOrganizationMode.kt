package com.sysalin.tv.data.local

/** How the subtitle list is ordered in the player: as found, or grouped by language or by source. */
enum class SubtitleOrganizationMode {
    NONE,
    BY_LANGUAGE,
    BY_SOURCE
}
