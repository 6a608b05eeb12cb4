/*
 * Turns one auto-play candidate into playback. The view model resolves the stream, its binge group
 * is persisted, and the resume-restore flag is raised. routePlayback then receives the resolved
 * info together with the dialog and pending-state holders it may update.
 */
package com.sysalin.tv.ui.screens.stream

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.sysalin.tv.data.local.PlayerPreference
import com.sysalin.tv.domain.model.Stream
import kotlinx.coroutines.CoroutineScope

/**
 * Selects a stream for auto-play by resolving it through [StreamScreenViewModel]
 * and handing the resolved [StreamPlaybackInfo] to [routePlayback].
 * Nothing happens when the stream cannot be resolved; otherwise the auto-play
 * request is marked as consumed afterwards.
 */
internal suspend fun autoPlayStreamSelection(
    viewModel: StreamScreenViewModel,
    stream: Stream,
    pendingRestoreOnResume: MutableState<Boolean>,
    context: Context,
    startFromBeginning: Boolean,
    playerPreference: State<PlayerPreference>,
    p2pEnabled: State<Boolean>,
    pendingTorrentPlaybackInfo: MutableState<StreamPlaybackInfo?>,
    showP2pConsentDialog: MutableState<Boolean>,
    onStreamSelected: (StreamPlaybackInfo) -> Unit,
    scope: CoroutineScope,
    pendingPlaybackInfo: MutableState<StreamPlaybackInfo?>,
    showPlayerChoiceDialog: MutableState<Boolean>
) {
    // A null resolution exits before any state changes, so the binge group is not persisted, the
    // restore flag stays untouched and the auto-play request is left unconsumed.
    val playbackInfo = viewModel.resolveStreamForPlayback(stream) ?: return
    viewModel.persistBingeGroupForStream(stream)
    // Set before routing, so the flag is already true on whichever path routePlayback takes.
    pendingRestoreOnResume.value = true
    routePlayback(
        context = context,
        startFromBeginning = startFromBeginning,
        playerPreference = playerPreference,
        p2pEnabled = p2pEnabled,
        pendingTorrentPlaybackInfo = pendingTorrentPlaybackInfo,
        showP2pConsentDialog = showP2pConsentDialog,
        viewModel = viewModel,
        onStreamSelected = onStreamSelected,
        scope = scope,
        pendingPlaybackInfo = pendingPlaybackInfo,
        showPlayerChoiceDialog = showPlayerChoiceDialog,
        playbackInfo = playbackInfo
    )
    // Sent only after routePlayback returns, so consumption always follows a routed, resolved
    // stream.
    viewModel.onEvent(StreamScreenEvent.OnAutoPlayConsumed)
}
