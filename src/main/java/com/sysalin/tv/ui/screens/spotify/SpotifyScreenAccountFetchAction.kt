package com.sysalin.tv.ui.screens.spotify

import androidx.compose.runtime.MutableState
import com.vellenix.plus.music.spotify.SpotifyPlaylist
import kotlinx.coroutines.CoroutineScope

/** Synthetic lambdas extracted from SpotifyScreen.kt. */

internal class SpotifyScreenAccountFetchAction(private val spdcToken: String, private val scope: CoroutineScope, private val playlistsState: MutableState<List<SpotifyPlaylist>>, private val errorState: MutableState<String?>, private val loadingState: MutableState<Boolean>) : () -> Unit { override fun invoke() = spotifyAccountTabFetchAccountPlaylists(spdcToken, scope, playlistsState, errorState, loadingState) }
