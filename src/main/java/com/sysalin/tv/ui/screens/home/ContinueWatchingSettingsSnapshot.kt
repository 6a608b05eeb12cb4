package com.sysalin.tv.ui.screens.home

import com.sysalin.tv.domain.model.ContinueWatchingSortMode
import com.sysalin.tv.domain.model.WatchProgress

/**
 * Everything one build of the continue-watching row depends on: the progress, the row's settings
 * and the version of the user's own changes (removals, marks), so a change to any rebuilds it.
 */
data class ContinueWatchingSettingsSnapshot(
    val progress: List<WatchProgress>,
    val localProgress: List<WatchProgress>,
    val recentlyWatchedWindowDays: Int,
    val disabledForeignSections: Set<String>,
    val showUpNextFromExternals: Boolean,
    val showUpNextFirstEpisode: Boolean,
    val sortMode: ContinueWatchingSortMode,
    val mutationVersion: Int,
    val isAuthenticated: Boolean,
)
