package com.sysalin.tv.ui.screens.spotify

import com.vellenix.plus.music.playback.MusicPlaybackController

/** Synthetic lambdas extracted from SpotifyScreen.kt. */

internal class SpotifyScreenGlobalMusicPopupDismiss(private val controller: MusicPlaybackController) : () -> Unit { override fun invoke() = controller.dismissPopup() }
