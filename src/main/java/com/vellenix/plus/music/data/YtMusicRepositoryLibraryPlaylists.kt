/*
 * Browses one fixed Innertube page and hands the raw response straight to the library-item parser.
 */
package com.vellenix.plus.music.data

import com.vellenix.plus.music.data.innertube.Innertube
import com.vellenix.plus.music.data.innertube.InnertubeParser
import com.vellenix.plus.music.data.model.ShelfItem

/**
 * The signed-in user's library playlists.
 */
internal suspend fun libraryPlaylists(): List<ShelfItem> {
    val response = Innertube.browse("FEmusic_liked_playlists")
    // No continuation is fetched, so only the first response's items are returned.
    return InnertubeParser.parseLibraryItems(response)
}
