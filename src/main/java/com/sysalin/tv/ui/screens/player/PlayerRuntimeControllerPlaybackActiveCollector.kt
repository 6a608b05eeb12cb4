/*
 * Copies each emitted Boolean into the recommendation manager's shared playback-active value, so
 * the latest emission from any collection wins.
 */
package com.sysalin.tv.ui.screens.player

import com.sysalin.tv.core.recommendations.TvRecommendationManager
import kotlinx.coroutines.flow.FlowCollector

internal object PlayerRuntimeControllerPlaybackActiveCollector : kotlinx.coroutines.flow.FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        TvRecommendationManager.isPlaybackActive.value = value
    }
}
