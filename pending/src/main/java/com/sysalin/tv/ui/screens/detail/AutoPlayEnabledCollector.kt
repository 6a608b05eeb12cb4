/*
 * Maps each player-settings value the upstream emits to one Boolean through the policy, and passes
 * it to the wrapped collector.
 */
package com.sysalin.tv.ui.screens.detail

import com.sysalin.tv.core.player.StreamAutoPlayPolicy
import com.sysalin.tv.data.local.PlayerSettings

import kotlinx.coroutines.flow.FlowCollector

class AutoPlayEnabledCollector(
    private val collector: FlowCollector<Boolean>,
    private val policy: StreamAutoPlayPolicy,
) : FlowCollector<PlayerSettings> {
    /**
     * Every settings value gives one Boolean, with no filtering, so repeated equal results are
     * passed on too.
     */
    override suspend fun emit(value: PlayerSettings) = collector.emit(policy.isEffectivelyEnabled(value))
}
