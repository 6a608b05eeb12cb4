/*
 * Builds shelves with TasteFeeds.musicMix from SpotifyMusicStore's liked and recent songs as they
 * stand at the call, then stores them in tasteMix.
 */
package com.sysalin.tv.ui.screens.spotify

import android.content.Context

import androidx.compose.runtime.MutableState

import com.vellenix.plus.music.data.model.HomeShelf
import com.vellenix.plus.music.spotify.SpotifyMusicStore
import com.vellenix.plus.taste.TasteFeeds

internal suspend fun loadTasteMix(context: Context, tasteMix: MutableState<List<HomeShelf>>) {
    tasteMix.value = TasteFeeds.musicMix(context, SpotifyMusicStore.likedSongs.value, SpotifyMusicStore.recentSongs.value)
}
