/*
 * Adapts a flow of watch-progress lists into a flow of position-keyed progress maps for one
 * content id, with a new WatchProgressMapCollector per collection.
 */
package com.sysalin.tv.ui.screens.detail

import com.sysalin.tv.domain.model.WatchProgress

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class WatchProgressMapFlow(
  private val upstream: Flow<List<WatchProgress>>,
  private val viewModel: MetaDetailsViewModel,
  private val cid: String
) : Flow<Map<Pair<Int, Int>, WatchProgress>> {
  override suspend fun collect(
    collector: FlowCollector<Map<Pair<Int, Int>, WatchProgress>>
  ) {
    upstream.collect(WatchProgressMapCollector(collector, viewModel, cid))
  }
}
