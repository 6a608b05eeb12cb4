/*
 * Maps each torrent state onto the direct-autoplay fields of the UI state. It also settles the
 * caller's preload deferred, which awaitPreload waits on, when enough bytes have been delivered or
 * an error occurs. Idle changes nothing, and Connecting shows a fixed message with no progress
 * value.
 */
package com.sysalin.tv.ui.screens.stream

import android.content.Context
import com.sysalin.tv.R
import com.sysalin.tv.core.torrent.TorrentState
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.update

internal suspend fun StreamScreenViewModel.applyTorrentStatsState(
    state: TorrentState,
    statsHidden: Boolean,
    context: Context,
    preloadTarget: Long,
    preloadCompleted: CompletableDeferred<Unit>
) {
    when (state) {
        is TorrentState.Idle -> Unit

        is TorrentState.Connecting -> {
            _uiState.update {
                it.copy(
                    isDirectAutoPlayActive = false,
                    directAutoPlayMessage = context.getString(R.string.player_torrent_connecting_peers),
                    directAutoPlayProgress = null
                )
            }
        }

        is TorrentState.Streaming -> {
            // When stats are hidden the message becomes null, but progress still updates.
            val stats = if (statsHidden) null else context.getString(
                R.string.player_torrent_loading_status,
                formatMB(context, state.loadedBytes),
                context.getString(R.string.player_torrent_peer_info, state.seeds, state.peers),
                formatSpeed(context, state.downloadSpeed)
            )
            // Example: 3,000,000 bytes delivered of a 12,000,000 target gives 0.25; counts past
            // the target clamp to 1.
            val progress = (state.deliveredBytes.toFloat() / preloadTarget).coerceIn(0f, 1f)
            _uiState.update {
                it.copy(
                    isDirectAutoPlayActive = false,
                    directAutoPlayMessage = stats,
                    directAutoPlayProgress = progress
                )
            }
            if (state.deliveredBytes >= preloadTarget) {
                // complete has no effect after the first call, so later Streaming states past the
                // target are harmless.
                preloadCompleted.complete(Unit)
            }
        }

        is TorrentState.Error -> {
            // Error only fails the deferred and leaves the UI message unchanged.
            preloadCompleted.completeExceptionally(Exception(state.message))
        }
    }
}
