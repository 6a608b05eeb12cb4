/*
 * When an episode restore is pending, switches to the season of that episode, found by its id in
 * meta.videos.
 */
package com.sysalin.tv.ui.screens.detail

import androidx.compose.runtime.MutableState

import com.sysalin.tv.domain.model.Meta

internal suspend fun restorePendingEpisodeSeasonIfNeeded(
    meta: Meta,
    selectedSeason: Int,
    onSeasonSelected: (Int) -> Unit,
    pendingRestoreType: MutableState<RestoreTarget?>,
    pendingRestoreEpisodeId: MutableState<String?>,
    seasons: List<Int>
) {
    if (pendingRestoreType.value != RestoreTarget.EPISODE) return

    val targetEpisodeId = pendingRestoreEpisodeId.value ?: return
    val targetSeason = meta.videos.firstOrNull { it.id == targetEpisodeId }?.season ?: return
    // Nothing happens if the episode is missing, its season is not in seasons, or that season is
    // already selected. The pending state is never cleared here.
    if (targetSeason in seasons && targetSeason != selectedSeason) {
        onSeasonSelected(targetSeason)
    }
}
