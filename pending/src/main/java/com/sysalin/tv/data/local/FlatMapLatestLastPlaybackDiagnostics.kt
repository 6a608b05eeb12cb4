/*
 * Streams the diagnostics of the last playback for one profile value: each preferences snapshot
 * read from the "player_settings" store becomes a LastPlaybackDiagnostics built from the keys held
 * on the store.
 */
package com.sysalin.tv.data.local

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map

class FlatMapLatestLastPlaybackDiagnostics(
    private val store: PlayerSettingsDataStore,
) {
    suspend operator fun invoke(collector: FlowCollector<LastPlaybackDiagnostics>, value: Int) {
        // Text fields stay null when their key is absent, while the four flags fall back to false;
        // emitAll only returns once the mapped flow completes or collection is cancelled.
        collector.emitAll(
            store.factory.get(value, "player_settings")
                .data
                .map { prefs ->
                    LastPlaybackDiagnostics(
                        addonPlaybackLabel = prefs[store.lastAddonPlaybackLabelKey],
                        usedLocalBypass = prefs[store.lastPlaybackUsedLocalBypassKey] ?: false,
                        localBypassSource = prefs[store.lastPlaybackLocalBypassSourceKey],
                        sourceUrlHost = prefs[store.lastPlaybackSourceUrlHostKey],
                        sourceUrlPath = prefs[store.lastPlaybackSourceUrlPathKey],
                        backend = prefs[store.lastPlaybackBackendKey],
                        proxyUsed = prefs[store.lastPlaybackProxyUsedKey] ?: false,
                        ffmpegUsed = prefs[store.lastPlaybackFfmpegUsedKey] ?: false,
                        loadSucceeded = prefs[store.lastPlaybackLoadSucceededKey] ?: false,
                        errorMessage = prefs[store.lastPlaybackErrorMessageKey],
                    )
                }
        )
    }
}
