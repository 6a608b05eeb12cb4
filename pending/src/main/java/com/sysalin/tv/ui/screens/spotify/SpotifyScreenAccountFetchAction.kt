package com.sysalin.tv.ui.screens.spotify

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/** Synthetic lambdas extracted from SpotifyScreen.kt. */

internal class SpotifyScreenAccountFetchAction(private val spdcToken: String, private val scope: CoroutineScope, private val playlistsState: MutableState<*>, private val errorState: MutableState<*>, private val loadingState: MutableState<*>) : () -> Unit { override fun invoke() = spotifyAccountTabFetchAccountPlaylists(spdcToken, scope, playlistsState, errorState, loadingState) }
