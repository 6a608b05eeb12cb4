/*
 * Exposes a settings flow as a Boolean flow: each call to collect starts its own collection of the
 * upstream and wraps the given collector so that the policy maps every value.
 */
package com.sysalin.tv.ui.screens.detail

import com.sysalin.tv.core.player.StreamAutoPlayPolicy
import com.sysalin.tv.data.local.PlayerSettings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AutoPlayEnabledFlow(
    private val upstream: Flow<PlayerSettings>,
    private val policy: StreamAutoPlayPolicy,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Suspends until the upstream finishes or fails, and returns only then.
        upstream.collect(com.sysalin.tv.ui.screens.detail.AutoPlayEnabledCollector(collector, policy))
    }
}
