/*
 * Runs a Spotify playlist import as one suspending job, reporting progress and the outcome through
 * the Compose states the caller passes in.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.runtime.MutableState
import com.vellenix.plus.music.spotify.LocalPlaylist
import com.vellenix.plus.music.spotify.SpotifyImporter
import com.vellenix.plus.music.spotify.SpotifyMusicStore

/**
 * Fetches, resolves and saves the Spotify playlist, then either hands the
 * saved playlist to [onImported] or stores the failure message in [error].
 */
internal suspend fun importSpotifyPlaylist(
    id: String,
    progressText: MutableState<String>,
    onImported: (LocalPlaylist) -> Unit,
    loading: MutableState<Boolean>,
    error: MutableState<String?>,
) {
    runCatching {
        val (name, tracks) = SpotifyImporter
            .fetchPlaylistTracks(id)
        // Sets the progress text to zero before the first callback, so 12 fetched tracks first
        // show 0/12.
        progressText.value = "Resolvendo ${tracks.size} faixas (0/${tracks.size})..."
        val songs = SpotifyImporter.resolveToSongs(
            tracks,
        ) { done, total ->
            progressText.value = "Resolvendo faixas ($done/$total)..."
        }
        // An empty result becomes a failure, so nothing is saved and the onFailure branch reports
        // it.
        if (songs.isEmpty()) {
            throw IllegalStateException("Nenhuma faixa pôde ser resolvida.")
        }
        SpotifyMusicStore.savePlaylist(name, songs)
    }.onSuccess { playlist ->
        loading.value = false
        onImported(playlist)
    }.onFailure { e ->
        loading.value = false
        // Uses a fixed message when the exception carries none.
        error.value = e.message ?: "Falha ao importar playlist."
    }

}
