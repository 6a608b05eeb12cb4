/*
 * Narrows each detail UI state to its meta's video list, forwarding null when no meta is loaded.
 */
package com.sysalin.tv.ui.screens.detail

import com.sysalin.tv.domain.model.Video

import kotlinx.coroutines.flow.FlowCollector

class VideosCollector(
  private val collector: FlowCollector<List<Video>?>
) : FlowCollector<MetaDetailsUiState> {
  override suspend fun emit(value: MetaDetailsUiState) {
    collector.emit(value.meta?.videos)
  }
}
