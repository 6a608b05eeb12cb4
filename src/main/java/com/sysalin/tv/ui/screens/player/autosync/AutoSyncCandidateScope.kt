package com.sysalin.tv.ui.screens.player.autosync

/**
 * Which subtitles an auto-sync run may choose from: the startup search also weighs the other addon
 * subtitles of the same language against the reference; a user's own pick is analysed alone.
 */
enum class AutoSyncCandidateScope {
    STARTUP_SEARCH,
    SELECTED_ONLY,
}
