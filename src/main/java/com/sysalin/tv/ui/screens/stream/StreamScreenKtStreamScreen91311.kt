/*
 * Starts auto-play for a stream by asking the view model to resolve it into playback info. When
 * that succeeds, it marks playback for restore on resume, hands the info to routePlayback with the
 * preference and dialog states, and then reports the auto-play request as consumed.
 */
package com.sysalin.tv.ui.screens.stream

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

internal suspend fun autoPlayStream(viewModel: com.sysalin.tv.ui.screens.stream.StreamScreenViewModel, stream: com.sysalin.tv.domain.model.Stream, pendingRestoreOnResume: MutableState<Boolean>, context: Context, startFromBeginning: Boolean, playerPreference: State<com.sysalin.tv.data.local.PlayerPreference>, p2pEnabled: State<Boolean>, pendingTorrentPlaybackInfo: MutableState<com.sysalin.tv.ui.screens.stream.StreamPlaybackInfo?>, showP2pConsentDialog: MutableState<Boolean>, onStreamSelected: Function1<com.sysalin.tv.ui.screens.stream.StreamPlaybackInfo, Unit>, scope: CoroutineScope, pendingPlaybackInfo: MutableState<com.sysalin.tv.ui.screens.stream.StreamPlaybackInfo?>, showPlayerChoiceDialog: MutableState<Boolean>) {
    val playbackInfo = viewModel.resolveStreamForPlayback(stream, false)
    // On a null result nothing is set, and the auto-play event is left unconsumed.
    if (playbackInfo != null) {
        pendingRestoreOnResume.value = true
        routePlayback(context, startFromBeginning, playerPreference, p2pEnabled, pendingTorrentPlaybackInfo, showP2pConsentDialog, viewModel, onStreamSelected, scope, pendingPlaybackInfo, showPlayerChoiceDialog, playbackInfo)
        viewModel.onEvent(StreamScreenEvent.OnAutoPlayConsumed)
    }
}
