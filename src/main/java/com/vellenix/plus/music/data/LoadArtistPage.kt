package com.vellenix.plus.music.data

import com.vellenix.plus.music.data.model.ArtistPage
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/**
 * Fill in the parts of an artist page fetched in the background:
 *  - Songs: when the page has a "more songs" browse id, fetch the full list.
 *  - Shelves: each shelf with a more-button is resolved via the API so it
 *    holds all of its items.
 * All fetches run in parallel; any failure keeps its preview content.
 */
internal suspend fun loadArtistPage(page: ArtistPage): ArtistPage = coroutineScope {
    // Starts before the shelf fetches so songs and shelves load at the same time.
    val fullSongs = async {
        val id = page.moreSongsBrowseId ?: return@async null
        runCatching { YtMusicRepository.songsPaged(id) }.getOrNull()
    }
    val sections = page.sections.map { shelf ->
        async {
            val id = shelf.moreBrowseId ?: return@async shelf
            // A failed fetch leaves items null, which falls through to the preview shelf below.
            val items = runCatching { YtMusicRepository.itemsPaged(id, shelf.moreParams) }
                .getOrNull()
            // An empty result also keeps the preview items, so a shelf never ends up with nothing.
            if (items.isNullOrEmpty()) shelf else shelf.copy(items = items)
        }
    }
    val loadedSongs = fullSongs.await()
    // awaitAll keeps the original shelf order.
    val loadedSections = sections.awaitAll()
    page.copy(
        songs = if (loadedSongs.isNullOrEmpty()) page.songs else loadedSongs,
        sections = loadedSections
    )
}
