package com.sysalin.tv.updater

/** Which releases the updater offers: STABLE only full releases, BETA prereleases too. */
enum class UpdateChannel {
    STABLE,
    BETA
}
