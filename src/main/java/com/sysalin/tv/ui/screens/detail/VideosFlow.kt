/*
 * Wraps a detail UI state flow as a cold flow of video lists; each collection maps every upstream
 * emission through a new VideosCollector.
 */
package com.sysalin.tv.ui.screens.detail

import com.sysalin.tv.domain.model.Video

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VideosFlow(
  private val upstream: Flow<MetaDetailsUiState>
) : Flow<List<Video>?> {
  override suspend fun collect(
    collector: FlowCollector<List<Video>?>
  ) {
    upstream.collect(VideosCollector(collector))
  }
}
