package com.sysalin.tv.ui.screens.profile

import com.sysalin.tv.domain.model.CosmeticEntitlement
import com.sysalin.tv.domain.model.MemberAccess

import kotlinx.coroutines.flow.FlowCollector

// Maps each member access to whether it includes the profile backgrounds entitlement.
class ProfileSelectionViewModelMap2Collector(private val collector: FlowCollector<Boolean>) : FlowCollector<MemberAccess> {
  /**
   * Emits exactly one Boolean per upstream value, in order; a failure from the downstream emit
   * propagates to the upstream.
   */
  override suspend fun emit(value: MemberAccess) {
    val result = value.entitlements.includes(CosmeticEntitlement.PROFILE_BACKGROUNDS)
    collector.emit(result)
  }
}
