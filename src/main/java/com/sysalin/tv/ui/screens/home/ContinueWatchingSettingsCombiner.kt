/*
 * Turns a progress snapshot and the positional settings array into a typed
 * ContinueWatchingSettingsSnapshot, which carries the mutation version along with them. The array
 * is built by SettingsFlagsCombiner.
 */
package com.sysalin.tv.ui.screens.home

import com.sysalin.tv.domain.model.ContinueWatchingSortMode

class ContinueWatchingSettingsCombiner {
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    suspend operator fun invoke(
        progressSnapshot: ProgressSnapshot,
        settingsValues: Array<Any>,
        mutationVersion: Int,
        ignoredVersion: Int
    ): ContinueWatchingSettingsSnapshot {
        val (progress, localProgress, isAuthenticated) = progressSnapshot
        // Indexes and casts must match SettingsFlagsCombiner's arrayOf order. A wrong type at any
        // position throws ClassCastException, and a short array throws an index error.
        val recentlyWatchedWindowDays = settingsValues[0] as Int
        val disabledForeignSections = settingsValues[1] as Set<String>
        val showUpNextFromExternals = settingsValues[2] as Boolean
        val showUpNextFirstEpisode = settingsValues[3] as Boolean
        val sortMode = settingsValues[4] as ContinueWatchingSortMode
        return ContinueWatchingSettingsSnapshot(
            progress,
            localProgress,
            recentlyWatchedWindowDays,
            disabledForeignSections,
            showUpNextFromExternals,
            showUpNextFirstEpisode,
            sortMode,
            mutationVersion,
            isAuthenticated
        )
    }
}
