/*
 * Marks every unwatched episode in the seasons before a chosen season as completed. It follows the
 * same path as the previous-episodes action: optimistic marks, pending keys in UI state, one batch
 * write, then the pending keys are removed. The rollback differs from that action. It runs after
 * the pending keys are cleared, and it re-checks the series badge.
 */
package com.sysalin.tv.ui.screens.detail

import android.util.Log
import com.sysalin.tv.R
import com.sysalin.tv.domain.model.Meta
import kotlinx.coroutines.flow.update

internal suspend fun MetaDetailsViewModel.markPreviousSeasonsWatched(
    meta: Meta,
    targetSeason: Int
) {
    // With apiType "other" in any letter case, episodes come from the UI state's episodesForSeason
    // list instead of meta.videos.
    val allEpisodes = if (meta.apiType.equals("other", ignoreCase = true)) {
        _uiState.value.episodesForSeason
    } else {
        meta.videos
    }

    // Only seasons above 0 and below the target count, so target season 3 yields seasons 1 and 2.
    // Season 0 and entries with no season or no episode number are dropped. Episodes whose
    // progress is completed, or that are in watchedEpisodes, are also excluded.
    val previousSeasonEpisodes = allEpisodes
        .filter { it.season != null && it.season!! > 0 && it.season!! < targetSeason }
        .filter { it.episode != null }
        .filter { video ->
            val progress = _uiState.value.episodeProgressMap[video.season!! to video.episode!!]
            progress?.isCompleted() != true &&
                !_uiState.value.watchedEpisodes.contains(video.season to video.episode)
        }

    // If every earlier episode is already watched, the method shows a message and stops before
    // touching any state.
    if (previousSeasonEpisodes.isEmpty()) {
        showMessage(localizedContext.getString(R.string.detail_all_previous_seasons_watched))
        return
    }

    val keys = previousSeasonEpisodes
        .map { (it.season!! to it.episode!!) }
        .toSet()

    // Mark optimistically before the repository write completes
    val previousUnmarks = keys.filter { it in _optimisticUnmarks }
    // Earlier unmarks are saved just above so that a failed batch can restore them after removing
    // the marks.
    _optimisticUnmarks.removeAll(keys)
    _optimisticMarks.addAll(keys)

    val pendingKeys = previousSeasonEpisodes.map { episodePendingKey(it) }.toSet()
    _uiState.update {
        it.copy(
            episodeWatchedPendingKeys = it.episodeWatchedPendingKeys + pendingKeys
        )
    }

    // A failed write is logged and the optimistic marks are rolled back. Pending keys are cleared
    // either way.
    val result = runCatching {
        val batch = previousSeasonEpisodes.map { buildCompletedEpisodeProgress(meta, it) }
        watchProgressRepository.markAsCompletedBatch(batch)
    }.onFailure {
        Log.e("MetaDetailsViewModel", "Failed to batch mark previous seasons as watched: ${it.message}")
    }

    _uiState.update {
        it.copy(episodeWatchedPendingKeys = it.episodeWatchedPendingKeys - pendingKeys)
    }

    // A failure restores the optimistic sets and re-checks the badge, but it shows no message.
    if (result.isFailure) {
        _optimisticMarks.removeAll(keys)
        _optimisticUnmarks.addAll(previousUnmarks)
        reevaluateSeriesWatchedBadge()
        return
    }

    // On success the badge is re-evaluated and the message reports how many episodes were marked.
    reevaluateSeriesWatchedBadge()
    showMessage(localizedContext.getString(R.string.detail_marked_episodes_watched, previousSeasonEpisodes.size))
}
