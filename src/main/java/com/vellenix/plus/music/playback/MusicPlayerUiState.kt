package com.vellenix.plus.music.playback

import com.vellenix.plus.music.data.model.Song
import com.vellenix.plus.music.spotify.LyricLineItem

/**
 * Snapshot read by the session wrapper for metadata; currentIndex defaults to 0 even when the
 * queue is empty.
 */
data class MusicPlayerUiState(
    val currentSong: Song? = null,
    val queue: List<Song> = emptyList(),
    val currentIndex: Int = 0,
    val isPlaying: Boolean = false,
    val isLoading: Boolean = false,
    val positionMs: Long = 0L,
    val durationMs: Long = 0L,
    val shuffleEnabled: Boolean = false,
    val repeatMode: MusicRepeatMode = MusicRepeatMode.OFF,
    val lyrics: List<LyricLineItem> = emptyList(),
    val lyricsLoading: Boolean = false,
    val errorText: String? = null,
    /** Label for what the current queue was built from; used as the session's album title when not blank. */
    val queueSourceTitle: String = "",
    val popupDismissed: Boolean = false,
    val nowPlayingOpen: Boolean = false,
)
