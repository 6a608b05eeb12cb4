/*
 * Marks every episode that comes before a chosen episode in the same season as completed. Episodes
 * already completed or already marked watched are skipped. The keys are first marked
 * optimistically and flagged as pending in UI state, then written to the repository as one batch,
 * and then un-flagged. On success the series badge is re-checked and a count message is shown.
 */
package com.sysalin.tv.ui.screens.detail

import android.util.Log
import com.sysalin.tv.R
import com.sysalin.tv.domain.model.Meta
import kotlinx.coroutines.flow.update

internal suspend fun MetaDetailsViewModel.markPreviousEpisodesWatched(
    meta: Meta,
    targetSeason: Int,
    targetEpisode: Int
) {
    // With apiType "other" in any letter case, episodes come from the UI state's episodesForSeason
    // list instead of meta.videos.
    val allEpisodes = if (meta.apiType.equals("other", ignoreCase = true)) {
        _uiState.value.episodesForSeason
    } else {
        meta.videos
    }

    // For target season 2, episode 5, only episodes 1–4 of season 2 pass. A null episode number
    // becomes Int.MAX_VALUE and is dropped, so the !! calls below only see set values.
    val previousUnwatched = allEpisodes
        .filter { video ->
            video.season == targetSeason &&
                (video.episode ?: Int.MAX_VALUE) < targetEpisode
        }
        .filter { video ->
            val progress = _uiState.value.episodeProgressMap[video.season!! to video.episode!!]
            progress?.isCompleted() != true &&
                !_uiState.value.watchedEpisodes.contains(video.season to video.episode)
        }

    // If nothing is left to mark, only a message is shown and no write or state change happens.
    if (previousUnwatched.isEmpty()) {
        showMessage(localizedContext.getString(R.string.detail_all_previous_watched))
        return
    }

    val keys = previousUnwatched
        .map { (it.season!! to it.episode!!) }
        .toSet()

    // Mark optimistically before the repository write completes
    val previouslyUnmarked = keys.filter { it in _optimisticUnmarks }
    // Keys that were in the unmark set were captured just above, so the failure path can put them
    // back.
    _optimisticUnmarks.removeAll(keys)
    _optimisticMarks.addAll(keys)

    val pendingKeys = previousUnwatched.map { episodePendingKey(it) }.toSet()
    // The pending keys are added before the write and removed right after it, whatever the
    // outcome.
    _uiState.update {
        it.copy(
            episodeWatchedPendingKeys = it.episodeWatchedPendingKeys + pendingKeys
        )
    }

    // A failed write is logged and the optimistic marks are reverted.
    val saved = runCatching {
        val batch = previousUnwatched.map { buildCompletedEpisodeProgress(meta, it) }
        watchProgressRepository.markAsCompletedBatch(batch)
    }.onFailure {
        Log.e("MetaDetailsViewModel", "Failed to batch mark previous episodes as watched: ${it.message}")
        _optimisticMarks.removeAll(keys)
        _optimisticUnmarks.addAll(previouslyUnmarked)
    }.isSuccess

    _uiState.update {
        it.copy(episodeWatchedPendingKeys = it.episodeWatchedPendingKeys - pendingKeys)
    }

    // A failed write ends here with no badge check and no message.
    if (!saved) return

    reevaluateSeriesWatchedBadge()
    showMessage(localizedContext.getString(R.string.detail_marked_previous_watched, previousUnwatched.size))
}
