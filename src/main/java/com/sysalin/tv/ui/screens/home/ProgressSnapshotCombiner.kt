/*
 * Bundles remote progress, local progress and the sign-in flag in the order
 * ContinueWatchingSettingsCombiner destructures.
 */
package com.sysalin.tv.ui.screens.home

import com.sysalin.tv.domain.model.WatchProgress

class ProgressSnapshotCombiner {
    suspend operator fun invoke(
        progress: List<WatchProgress>,
        localProgress: List<WatchProgress>,
        isAuthenticated: Boolean
    ): ProgressSnapshot =
        ProgressSnapshot(progress, localProgress, isAuthenticated)
}
