/*
 * Turns each watch-progress list into a map keyed by (season, episode) pairs, matching entries to
 * the view model's current videos by video id.
 */
package com.sysalin.tv.ui.screens.detail

import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.domain.model.WatchProgress

import kotlinx.coroutines.flow.FlowCollector

class WatchProgressMapCollector(
    private val collector: FlowCollector<Map<Pair<Int, Int>, WatchProgress>>,
    private val viewModel: MetaDetailsViewModel,
    private val cid: String
) : FlowCollector<List<WatchProgress>> {
  override suspend fun emit(value: List<WatchProgress>) {
    // The video list is read at emit time, so a missing meta gives an empty map.
    val videos: List<Video> = viewModel._uiState.value.meta?.videos ?: emptyList()
    // For duplicate video ids, associateBy keeps the last entry; e.g. progress on the third video
    // becomes key (1, 3).
    val episodeProgress = value
      .filter { it.contentId == cid }
      .associateBy { it.videoId }
    // Keyed by season 1 and the video's 1-based position in the list.
    collector.emit(videos.mapIndexedNotNull { index, video ->
      val progress = episodeProgress[video.id] ?: return@mapIndexedNotNull null
      (1 to (index + 1)) to progress
    }.toMap())
  }
}
