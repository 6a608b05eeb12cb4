package com.vellenix.plus.music.data

import com.vellenix.plus.music.data.innertube.Innertube
import com.vellenix.plus.music.data.innertube.InnertubeParser
import com.vellenix.plus.music.data.model.ShelfItem
import com.vellenix.plus.music.data.model.Song

// Quick Picks: songs from the Home shelf whose title looks like quick picks, mixes or
// recommendations, falling back to the other Home shelves (skipping recent/history
// ones), then to all Home songs, and finally to new releases. Songs whose ids are in
// `exclude` are left out wherever a non-empty result remains without them.
internal suspend fun quickPicks(exclude: Set<String> = emptySet()): List<Song> {
    // A failed Home fetch or parse yields no shelves, so every Home step below finds nothing and
    // only new releases can supply songs.
    val home = runCatching { Innertube.browse("FEmusic_home") }.getOrNull()
        ?.let { InnertubeParser.parseHome(it) }.orEmpty()

    // First try the shelf whose title hints at quick picks; if nothing is left after
    // excluding, fall through to the rest rather than returning an empty section.
    val named = home.firstOrNull { shelf ->
        shelf.title.contains("quick", true) || shelf.title.contains("pick", true) ||
            shelf.title.contains("mix", true) || shelf.title.contains("recommend", true)
    }?.items?.let { songs(it, exclude) }
    // Null means no shelf title matched; empty means the matched shelf had no songs left after
    // excluding, and both fall through.
    if (!named.isNullOrEmpty()) return named

    // Fallback: the Home shelves after the first one, minus recent/history shelves
    // (a single shelf is used as it is).
    val recommended = (if (home.size > 1) {
        // The first shelf is skipped here, whatever its title, and the kept shelves may repeat a
        // video, so duplicates are dropped after flattening.
        home.drop(1)
            .filter { shelf ->
                !shelf.title.contains("recent", true) &&
                    !shelf.title.contains("history", true) &&
                    !shelf.title.contains("listen again", true)
            }
    } else {
        home
    })
        .flatMap { songs(it.items.orEmpty(), exclude) }
        .distinctBy { it.videoId }
    if (recommended.isNotEmpty()) return recommended

    // Last resort when the filter excluded everything: use Home's own songs unfiltered.
    val homeSongs = home.flatMap { songs(it.items.orEmpty(), exclude = null) }
        .distinctBy { it.videoId }
    // homeSongs keeps excluded ids so the final return can still show them when new releases also
    // come back empty.
    val unfiltered = homeSongs.filter { it.videoId !in exclude }
    if (unfiltered.isNotEmpty()) return unfiltered

    // Genuinely nothing: supplement from "new releases" before giving up entirely.
    val fallback = runCatching { YtMusicRepository.shelvesOf("FEmusic_new_releases") }.getOrNull().orEmpty()
        .flatMap { songs(it.items.orEmpty(), exclude) }
        .distinctBy { it.videoId }
    // This list is empty here, so the next line returns Home's songs even if every one is
    // excluded.
    if (fallback.isNotEmpty()) return fallback
    // Otherwise show Home's songs even if they are all excluded.
    return homeSongs.ifEmpty { fallback }
}

/**
 * A null exclude keeps every item with a video id; items without one are always dropped.
 */
private fun songs(items: List<ShelfItem>, exclude: Set<String>?): List<Song> =
    items.mapNotNull { item ->
        val vid = item.videoId ?: return@mapNotNull null
        if (exclude != null && vid in exclude) return@mapNotNull null
        Song(
            videoId = vid,
            title = item.title,
            artist = InnertubeParser.artistFromSubtitle(item.subtitle),
            thumbnailUrl = item.thumbnailUrl,
        )
    }
