package com.vellenix.plus.music.data

import com.vellenix.plus.music.data.innertube.Innertube
import com.vellenix.plus.music.data.model.Song

// Recents: the signed-in account's own play history. Returns an empty list when not
// signed in or when fetching the history fails.
internal suspend fun recents(): List<Song> {
    // No cookie means no account history, so the network call is skipped entirely.
    if (Innertube.cookie == null) return emptyList()
    val fromYouTube = runCatching { YtMusicRepository.fetchHistory() }.getOrNull().orEmpty()
    return fromYouTube.ifEmpty { emptyList() }
}
