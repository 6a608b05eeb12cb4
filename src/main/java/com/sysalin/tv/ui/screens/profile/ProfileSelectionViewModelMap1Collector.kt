package com.sysalin.tv.ui.screens.profile

import com.sysalin.tv.domain.model.CosmeticEntitlement
import com.sysalin.tv.domain.model.MemberAccess

import kotlinx.coroutines.flow.FlowCollector

// Maps each member access to whether it includes the profile avatars entitlement.
class ProfileSelectionViewModelMap1Collector(private val collector: FlowCollector<Boolean>) : FlowCollector<MemberAccess> {
  /**
   * Emits exactly one Boolean per upstream value, in order, so repeated accesses produce repeated
   * results; no deduplication happens here.
   */
  override suspend fun emit(value: MemberAccess) {
    val result = value.entitlements.includes(CosmeticEntitlement.PROFILE_AVATARS)
    collector.emit(result)
  }
}
