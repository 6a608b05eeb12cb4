package com.sysalin.tv.ui.screens.player

import com.sysalin.tv.core.torrent.TorrentSettingsData
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Collects the torrent settings flow and applies the "hide torrent stats"
 * setting to the live player UI state.
 */
internal class PlayerRuntimeControllerTorrentSettingsCollector(
    private val controller: PlayerRuntimeController,
) : FlowCollector<TorrentSettingsData> {
    override suspend fun emit(data: TorrentSettingsData) {
        // Only hideTorrentStats is touched, so other fields updated concurrently are kept.
        controller._uiState.update { it.copy(hideTorrentStats = data.hideTorrentStats) }
    }
}
