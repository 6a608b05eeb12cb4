/*
 * Mirrors each emitted badge settings value into the controller's UI state, copying the file-size,
 * addon-logo and placement settings and replacing the compiled badge rules.
 */
package com.sysalin.tv.ui.screens.player

import com.sysalin.tv.core.streams.StreamBadgeMatcher
import com.sysalin.tv.core.streams.StreamBadgeSettings
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class PlayerRuntimeControllerBadgeSettingsCollector(
    private val controller: PlayerRuntimeController,
) : FlowCollector<StreamBadgeSettings> {
    override suspend fun emit(value: StreamBadgeSettings) {
        controller._uiState.update {
            it.copy(
                showFileSizeBadges = value.showFileSizeBadges,
                showAddonLogo = value.showAddonLogo,
                badgePlacement = value.badgePlacement,
                compiledBadgeRules = if (value.showInPlayer) {
                    StreamBadgeMatcher.compile(value.rules)
                } else {
                    emptyList()
                },
            )
        }
    }
}
