/*
 * Each collect starts a fresh upstream collection and relays one boolean per access value, via
 * ProfileSelectionViewModelMap1Collector, to the caller.
 */
package com.sysalin.tv.ui.screens.profile

import com.sysalin.tv.domain.model.MemberAccess

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ProfileSelectionViewModelMap1Flow(
  private val upstream: Flow<MemberAccess>
) : Flow<Boolean> {
  override suspend fun collect(collector: FlowCollector<Boolean>) {
    upstream.collect(ProfileSelectionViewModelMap1Collector(collector))
  }
}
