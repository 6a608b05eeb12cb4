package com.vellenix.plus.music.data

import com.vellenix.plus.music.data.innertube.Innertube
import com.vellenix.plus.music.data.innertube.InnertubeParser
import com.vellenix.plus.music.data.model.Song

/**
 * Every entry of a playlist, keyed by its `setVideoId`, following continuations
 * page by page. Fails if an entry carries no `setVideoId`.
 */
internal suspend fun playlistEntries(browseId: String): List<Song> {
    // Insertion order keeps playlist order, and putIfAbsent keeps the first entry when a
    // setVideoId repeats.
    val seen = LinkedHashMap<String, Song>()
    var response = Innertube.browse(browseId)
    var page = 0

    while (true) {
        // A response without a playlist shelf ends reading, so the result can be empty.
        val shelf = InnertubeParser.parsePlaylistShelf(response) ?: break
        for (song in shelf.songs) {
            seen.putIfAbsent(song.setVideoId ?: error("playlist entry without an id"), song)
        }
        val token = shelf.continuation ?: break
        // The first page counts as 0, so with a limit of 10 it fails once ten pages are read and
        // another remains, rather than returning a partial list.
        if (++page >= PLAYLIST_PAGE_LIMIT) error("playlist too long to reorder")
        response = Innertube.browseContinuation(token)
    }
    return seen.values.toList()
}

/** Bound on the number of pages read for one playlist. */
private const val PLAYLIST_PAGE_LIMIT = 10
