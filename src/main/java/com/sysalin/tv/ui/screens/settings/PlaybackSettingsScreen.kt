/*
 * Builds the playback settings screen. PlaybackSettingsContent collects player, letterbox, torrent
 * and addon flows from the view model and folds the torrent values into one P2pSettingsUi
 * snapshot. It passes that snapshot and an onUpdate launcher to both the sections list and the
 * dialog layer. Setting changes travel back as suspend blocks run against the model on the
 * composition's coroutine scope. Remembered local state tracks the open dialog, the outcome of the
 * last cache clear and a timed memory-usage card, while PlaybackSettingsScreen wraps the content
 * in a standalone scaffold and sends back presses to its caller.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.sysalin.tv.R
import com.sysalin.tv.core.torrent.TorrentCacheClearResult
import com.sysalin.tv.core.torrent.TorrentState
import com.sysalin.tv.core.torrent.TorrentSettingsData
import com.sysalin.tv.data.local.PlayerSettings
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun PlaybackSettingsContent(
    model: PlaybackSettingsViewModel = hiltViewModel(),
    requester: FocusRequester? = null
) {
    // Until each flow emits, the initialValue defaults are what the first frames render.
    val playerSettings by model.playerSettings.collectAsStateWithLifecycle(initialValue = PlayerSettings())
    val transparentLetterbox by model.transparentLetterbox.collectAsStateWithLifecycle(initialValue = false)
    val torrentSettingsData by model.torrentSettingsFlow.collectAsStateWithLifecycle(
        initialValue = TorrentSettingsData(),
    )
    val torrentCacheState by model.torrentCacheState.collectAsStateWithLifecycle()
    val torrentRuntimeState by model.torrentState.collectAsStateWithLifecycle()
    // The clear outcome lives only in this composition and is reset at the start of every clear,
    // so an old result never sits beside a new attempt.
    var torrentCacheClearResult by remember { mutableStateOf<TorrentCacheClearResult?>(null) }
    var torrentCacheClearFailed by remember { mutableStateOf(false) }
    // Cache controls are disabled while a torrent is connecting or streaming, or while a clear is
    // already running.
    val torrentCacheControlsEnabled = torrentRuntimeState !is TorrentState.Connecting &&
        torrentRuntimeState !is TorrentState.Streaming &&
        !torrentCacheState.isClearing
    // The snapshot is rebuilt on each recomposition, so it always reflects the latest collected
    // values.
    val p2pUiState = P2pSettingsUi(
        p2pEnabled = torrentSettingsData.p2pEnabled,
        hideTorrentStats = torrentSettingsData.hideTorrentStats,
        torrentProfile = torrentSettingsData.torrentProfile,
        cacheSizeMb = torrentSettingsData.cacheSize,
        torrentCacheSummary = torrentCacheSummary(
            state = torrentCacheState,
            enabled = torrentCacheControlsEnabled,
            clearResult = torrentCacheClearResult,
            clearFailed = torrentCacheClearFailed,
        ),
        torrentCacheControlsEnabled = torrentCacheControlsEnabled,
    )
    val installedAddonNames by model.installedAddonNames.collectAsStateWithLifecycle(initialValue = emptyList())
    val enabledPluginNames by model.enabledPluginNames.collectAsStateWithLifecycle(initialValue = emptyList())
    val scope = rememberCoroutineScope()

    // Because the lambda is remembered on scope and model, children get the same instance across
    // recompositions. Each call launches a separate coroutine that runs the block with the model
    // as receiver.
    val onUpdate = remember(scope, model) {
        { block: suspend PlaybackSettingsViewModel.() -> Unit ->
            scope.launch { model.block() }
            // Returning Unit keeps the lambda's result type Unit rather than the launched Job.
            Unit
        }
    }

    var showDialog by remember { mutableStateOf<PlaybackDialog?>(null) }
    // The counter serves only as the effect key, and every increment cancels any running effect
    // and starts a new one.
    var memoryUsageTrigger by remember { mutableIntStateOf(0) }
    var showMemoryUsage by remember { mutableStateOf(false) }
    LaunchedEffect(memoryUsageTrigger) {
        // This skips the first composition, when the counter is still 0 and nothing has been
        // requested.
        if (memoryUsageTrigger == 0) return@LaunchedEffect
        showMemoryUsage = true
        // A repeat tap restarts the timer, so the card hides 2200 ms after the last tap. For
        // example, taps at 0 and 1500 ms hide it at 3700 ms.
        delay(2200)
        showMemoryUsage = false
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(14.dp),
        horizontalAlignment = Alignment.Start
    ) {
        SettingsDetailHeader(
            title = stringResource(R.string.playback_title),
            subtitle = stringResource(R.string.playback_subtitle)
        )

        SettingsGroupCard(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        ) {
            PlaybackSettingsSections(
                playerSettings = playerSettings,
                p2pUiState = p2pUiState,
                transparentLetterbox = transparentLetterbox,
                onUpdate = onUpdate,
                onShowDialog = { showDialog = it },
                onShowMemoryUsage = { memoryUsageTrigger++ },
                onClearTorrentCache = {
                    torrentCacheClearResult = null
                    torrentCacheClearFailed = false
                    scope.launch {
                        // Any exception from the clear becomes the failure flag instead of
                        // escaping the coroutine.
                        runCatching {
                            model.clearTorrentCache()
                        }.onSuccess { result ->
                            torrentCacheClearResult = result
                        }.onFailure {
                            torrentCacheClearFailed = true
                        }
                    }
                },
                focusRequester = requester
            )
        }

        // The card appears only during the timed window and only if at least one of the three
        // memory-heavy features is on.
        AnimatedVisibility(
            visible = showMemoryUsage && (
                playerSettings.bufferEngineEnabled ||
                    playerSettings.parallelNetworkEnabled ||
                    playerSettings.sysalinPerformanceModeEnabled
                ),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            PlaybackMemoryUsageCard(playerSettings = playerSettings)
        }
    }

    // The dialog layer gets the same snapshot and launcher as the sections, and dismissing it
    // clears the selected dialog.
    PlaybackSettingsDialogs(
        dialog = showDialog,
        playerSettings = playerSettings,
        p2pUiState = p2pUiState,
        installedAddonNames = installedAddonNames,
        pluginNames = enabledPluginNames,
        onUpdate = onUpdate,
        onDismiss = { showDialog = null }
    )
}

@Composable
fun PlaybackSettingsScreen(
    model: PlaybackSettingsViewModel = hiltViewModel(),
    onBack: () -> Unit = {}
) {
    BackHandler(onBack = onBack)
    SettingsStandaloneScaffold(
        title = stringResource(R.string.playback_title),
        description = stringResource(R.string.playback_subtitle)
    ) {
        // No focus requester is passed here, so the content receives null.
        PlaybackSettingsContent(model = model)
    }
}
