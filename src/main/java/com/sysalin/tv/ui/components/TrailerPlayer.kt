/*
 * Builds one ExoPlayer per trailer source, drives it from Compose state and shows it through a
 * controller-less PlayerView. The player is created and prepared inside remember. A
 * DisposableEffect attaches the listener and a lifecycle observer and releases everything when the
 * trailer leaves composition. Two LaunchedEffects push the playing, mute and audio-focus settings
 * into the player, and the view fades in only once the flag shared with the listener turns true.
 */
package com.sysalin.tv.ui.components

import android.view.ViewGroup
import androidx.annotation.OptIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.media3.common.AudioAttributes
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import com.vellenix.plus.YoutubePlaybackController

/**
 * Plays a trailer without controls: [trailerUrl] (with [trailerAudioUrl] merged in when the
 * video stream has its own audio stream). It stays invisible until its first frame is drawn, then
 * [onReadyToShow] runs; [onEnded] runs when it ends while [isPlaying]. [muted] silences it; with
 * [playWithSystemVolume] it plays at the system volume without taking audio focus from other
 * audio. It pauses while the screen is paused and releases its player when it leaves.
 */
@OptIn(UnstableApi::class)
@Composable
fun TrailerPlayer(
    trailerUrl: String?,
    trailerAudioUrl: String? = null,
    isPlaying: Boolean,
    onEnded: () -> Unit = {},
    onReadyToShow: () -> Unit = {},
    muted: Boolean = true,
    playWithSystemVolume: Boolean = false,
    modifier: Modifier = Modifier,
) {
    // Returning before any remember means no player exists for a blank URL; if the URL later turns
    // blank, the remembered player leaves composition and its dispose releases it.
    if (trailerUrl.isNullOrBlank()) return
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // The listener and observer outlive recompositions, so they read these holders to see the
    // latest flag and callbacks without being re-registered.
    val currentIsPlaying = rememberUpdatedState(isPlaying)
    val currentOnEnded = rememberUpdatedState(onEnded)
    val currentOnReadyToShow = rememberUpdatedState(onReadyToShow)
    // Reset with each new source, so a new trailer is hidden again until its own first frame.
    val hasRenderedFirstFrame = remember(trailerUrl, trailerAudioUrl) { mutableStateOf(false) }
    val player = remember(trailerUrl, trailerAudioUrl) {
        ExoPlayer.Builder(context).build().apply {
            setMediaSource(YoutubePlaybackController.createTrailerMediaSource(context, trailerUrl, trailerAudioUrl))
            prepare()
        }
    }

    // Keyed on the player, so a new source disposes the old player's listener and observer and
    // releases that player before the new ones attach.
    DisposableEffect(player, lifecycleOwner) {
        val listener = TrailerPlayerListener(player, currentIsPlaying, currentOnEnded, hasRenderedFirstFrame, currentOnReadyToShow)
        player.addListener(listener)
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_PAUSE -> player.pause()
                // Resumes only when the caller still wants playback, so a trailer stopped during
                // the pause stays stopped.
                Lifecycle.Event.ON_RESUME -> if (currentIsPlaying.value) player.play()
                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            runCatching { lifecycleOwner.lifecycle.removeObserver(observer) }
            runCatching { player.removeListener(listener) }
            player.release()
        }
    }
    LaunchedEffect(player, isPlaying) { player.playWhenReady = isPlaying }
    LaunchedEffect(player, muted, playWithSystemVolume) {
        player.volume = if (muted) 0f else 1f
        // The second argument says whether ExoPlayer handles audio focus. Muted gives volume 0 and
        // no focus. Unmuted gives volume 1 and takes focus, unless playWithSystemVolume is set.
        player.setAudioAttributes(AudioAttributes.DEFAULT, !muted && !playWithSystemVolume)
    }

    // Kept at alpha 0 rather than left out, so the player has a view to render into and can
    // produce the first frame that reveals it.
    AndroidView(
        factory = { viewContext ->
            PlayerView(viewContext).apply {
                useController = false
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        },
        update = { view -> view.player = player },
        modifier = modifier.alpha(if (hasRenderedFirstFrame.value) 1f else 0f),
    )
}
