/*
 * Turns a detail route entry into a DetailPage held in a Compose MutableState. It first publishes
 * a Loading placeholder built from the entry, then replaces it with songs or an error. The
 * browseId prefix, or else the entry type, picks the source: in-memory lists from
 * SpotifyMusicStore, Spotify playlist tracks from SpotifyLibrary or SpotifyImporter, or
 * YtMusicRepository artist, album and generic browse pages. Every branch except the artist branch
 * copies the current state value, so placeholder fields survive unless that branch overrides them.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.runtime.MutableState
import com.vellenix.plus.music.data.YtMusicRepository
import com.vellenix.plus.music.data.model.BrowseType
import com.vellenix.plus.music.data.model.DetailPage
import com.vellenix.plus.music.data.model.Song
import com.vellenix.plus.music.data.model.UiState
import com.vellenix.plus.music.spotify.SpotifyImporter
import com.vellenix.plus.music.spotify.SpotifyLibrary
import com.vellenix.plus.music.spotify.SpotifyMusicStore
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

/**
 * The when branches are tested in order, so the "local:" and "spotify:" prefix checks win over the
 * type tests. For example, a "local:playlist:" entry typed ALBUM still reads the store.
 */
internal suspend fun loadDetailPage(
    activeDetailEntry: DetailRouteEntry?,
    currentDetailPage: MutableState<DetailPage?>
) {
    val entry = activeDetailEntry
    // With no active entry the page is cleared to null and nothing is loaded.
    if (entry == null) {
        currentDetailPage.value = null
        return
    }

    // The placeholder lets the UI show the entry's title and thumbnail at once. Every later copy()
    // starts from this value; if the state were null at that point, ?.copy would leave it null.
    currentDetailPage.value = DetailPage(
        browseId = entry.browseId,
        title = entry.title,
        subtitle = entry.subtitle,
        thumbnailUrl = entry.thumbnailUrl,
        uiState = UiState.Loading,
        type = entry.type
    )

    when {
        entry.browseId == "local:liked" -> {
            // Reads the store's current list once, without suspending, and the subtitle counts it.
            // For example, 12 liked songs gives "12 músicas curtidas".
            currentDetailPage.value = currentDetailPage.value?.copy(
                subtitle = "${SpotifyMusicStore.likedSongs.value.size} músicas curtidas",
                uiState = UiState.Success(SpotifyMusicStore.likedSongs.value)
            )
        }

        entry.browseId == "local:recent" -> {
            currentDetailPage.value = currentDetailPage.value?.copy(
                subtitle = "${SpotifyMusicStore.recentSongs.value.size} reproduções recentes",
                uiState = UiState.Success(SpotifyMusicStore.recentSongs.value)
            )
        }

        entry.browseId.startsWith("local:playlist:") -> {
            // The full browseId, prefix included, is the lookup key.
            val playlist = SpotifyMusicStore.getPlaylist(entry.browseId)
            // A missing playlist keeps the placeholder title and thumbnail and shows only the
            // error.
            if (playlist == null) {
                currentDetailPage.value = currentDetailPage.value?.copy(
                    uiState = UiState.Error("Playlist local não encontrada.")
                )
            } else {
                currentDetailPage.value = currentDetailPage.value?.copy(
                    title = playlist.title,
                    subtitle = playlist.subtitle,
                    thumbnailUrl = playlist.thumbnailUrl,
                    uiState = UiState.Success(playlist.songs)
                )
            }
        }

        entry.browseId.startsWith("spotify:playlist:") -> {
            // "spotify:playlist:abc" becomes "abc", the id passed to both Spotify sources.
            val playlistId = entry.browseId.removePrefix("spotify:playlist:")
            runCatching {
                // With a stored sp_dc token the library API is used, otherwise the public importer.
                if (SpotifyMusicStore.spdcToken.value.isNotBlank()) {
                    // Each callback call replaces uiState with a Success built from that call's
                    // tracks. The videoIds are marked "spotify:pending:" with the track id, and a
                    // track with no imageUrl falls back to the entry thumbnail.
                    SpotifyLibrary.tracks(playlistId) { tracks ->
                        currentDetailPage.value = currentDetailPage.value?.copy(
                            uiState = UiState.Success(
                                tracks.map { track ->
                                    Song(
                                        videoId = "spotify:pending:${track.id}",
                                        title = track.title,
                                        artist = track.artist,
                                        albumName = track.album,
                                        durationText = formatDurationMs(track.durationMs),
                                        thumbnailUrl = track.imageUrl ?: entry.thumbnailUrl
                                    )
                                }
                            )
                        )
                    }
                } else {
                    // The result is a pair: first is used as a title fallback and second as the
                    // track list.
                    val imported = SpotifyImporter.fetchPlaylistTracks(playlistId)
                    // The list position stands in for a track id, so the first track of "abc" gets
                    // "spotify:pending:abc_0".
                    val songs = imported.second.mapIndexed { index, track ->
                        Song(
                            videoId = "spotify:pending:${playlistId}_$index",
                            title = track.title,
                            artist = track.artist,
                            thumbnailUrl = entry.thumbnailUrl
                        )
                    }
                    // The imported name replaces the title only when the entry title is blank.
                    currentDetailPage.value = currentDetailPage.value?.copy(
                        title = entry.title.ifBlank { imported.first },
                        uiState = UiState.Success(songs)
                    )
                }
            }.onFailure { error ->
                // A page left while it loaded ended this load: its end is not the page opened since.
                currentCoroutineContext().ensureActive()
                // A later page that failed leaves the songs of the pages read (the error took their place).
                if (currentDetailPage.value?.uiState is UiState.Success) return@onFailure
                // This is reached only when no Success is showing, so the Loading placeholder
                // becomes the exception message or a fixed fallback text.
                currentDetailPage.value = currentDetailPage.value?.copy(
                    uiState = UiState.Error(error.message ?: "Não foi possível carregar a playlist do Spotify.")
                )
            }
        }

        // Artist pages are chosen by type or by a browseId starting with "UC". A new DetailPage is
        // built here rather than a copy, so any placeholder field not listed takes its default.
        // The subtitle falls back from subscriber count to monthly listeners to "Artista".
        // distinctBy keeps the first section for each title.
        entry.type == BrowseType.ARTIST || entry.browseId.startsWith("UC") -> {
            YtMusicRepository.artistPage(entry.browseId)
                .onSuccess { artist ->
                    currentDetailPage.value = DetailPage(
                        browseId = entry.browseId,
                        title = artist.name?.takeIf { it.isNotBlank() } ?: entry.title,
                        subtitle = artist.subscriberCountText
                            ?: artist.monthlyListenerCount
                            ?: "Artista",
                        thumbnailUrl = artist.thumbnailUrl ?: entry.thumbnailUrl,
                        uiState = UiState.Success(artist.songs),
                        type = BrowseType.ARTIST,
                        sections = artist.sections.distinctBy { it.title },
                        description = artist.description,
                        subscription = artist.subscription
                    )
                }
                .onFailure { error ->
                    currentDetailPage.value = currentDetailPage.value?.copy(
                        uiState = UiState.Error(error.message ?: "Não foi possível carregar o artista.")
                    )
                }
        }

        // Album pages are chosen by type or by a "MPREb_" browseId, and the page header overrides
        // the entry's title, subtitle and thumbnail.
        entry.type == BrowseType.ALBUM || entry.browseId.startsWith("MPREb_") -> {
            YtMusicRepository.browseSongs(entry.browseId)
                .onSuccess { page ->
                    val albumTitle = page.header?.title ?: entry.title
                    val albumThumbnail = page.header?.thumbnailUrl ?: entry.thumbnailUrl
                    // Each song missing a thumbnail or album name takes the album's. A track with
                    // a null albumName gets albumTitle. Unlike the generic branch, no continuation
                    // is stored.
                    currentDetailPage.value = currentDetailPage.value?.copy(
                        title = albumTitle,
                        subtitle = page.header?.subtitle ?: entry.subtitle,
                        thumbnailUrl = albumThumbnail,
                        uiState = UiState.Success(
                            page.songs.map { song ->
                                song.copy(
                                    thumbnailUrl = song.thumbnailUrl ?: albumThumbnail,
                                    albumName = song.albumName ?: albumTitle
                                )
                            }
                        ),
                        description = page.description
                    )
                }
                .onFailure { error ->
                    currentDetailPage.value = currentDetailPage.value?.copy(
                        uiState = UiState.Error(error.message ?: "Não foi possível carregar o álbum.")
                    )
                }
        }

        else -> {
            // Any other id is browsed generically. The header fields override the entry's, and
            // page.continuation is kept on the state along with the songs.
            YtMusicRepository.browseSongs(entry.browseId)
                .onSuccess { page ->
                    currentDetailPage.value = currentDetailPage.value?.copy(
                        title = page.header?.title ?: entry.title,
                        subtitle = page.header?.subtitle ?: entry.subtitle,
                        thumbnailUrl = page.header?.thumbnailUrl ?: entry.thumbnailUrl,
                        uiState = UiState.Success(page.songs),
                        continuation = page.continuation,
                        description = page.description
                    )
                }
                .onFailure { error ->
                    currentDetailPage.value = currentDetailPage.value?.copy(
                        uiState = UiState.Error(error.message ?: "Não foi possível abrir esta lista.")
                    )
                }
        }
    }
}
