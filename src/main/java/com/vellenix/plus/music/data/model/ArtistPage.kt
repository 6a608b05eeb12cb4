package com.vellenix.plus.music.data.model

import com.vellenix.plus.music.data.innertube.Innertube
import com.vellenix.plus.music.data.innertube.InnertubeParser
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

// An artist's page, parsed from its browse response, with album and single
// lists filled in from a separate lookup when the artist has a name.
suspend fun artistPage(browseId: String): ArtistPage {
    // The counts lookup starts only after the browse response is parsed, because it needs the
    // page's name; a browse failure throws before any lookup runs.
    val page = InnertubeParser.parseArtistPage(Innertube.browse(browseId))
    return coroutineScope {
        val counts = async {
            val name = page.name
            // A null or blank name skips the lookup, leaving the parsed album and single lists
            // unchanged.
            if (name.isNullOrBlank()) null
            else runCatching {
                retryOnTransient {
                    InnertubeClientScope.forAppClient(detach = true) {
                        Innertube.resolveArtistCounts(browseId, name)
                    }
                }
            }
                .onSuccess { DebugLog.d("BitChord", "artistCounts ok") }
                .onFailure { DebugLog.w("BitChord", "artistCounts failed: ${it.message}") }
                .getOrNull()
        }.await()
        // A failed lookup yields null through getOrNull, so the page is still returned rather than
        // failing.
        if (counts == null) page else {
            DebugLog.d("BitChord",
                "artistCounts name='${page.name}' albums=${counts.albums.size} singles=${counts.singles.size}")
            page.copy(albums = counts.albums, singles = counts.singles)
        }
    }
}

/** An artist page: its song list, the browse id for fetching more songs when
 *  there is one, and any extra shelves from the feed. [thumbnailUrl], [name],
 *  [description], [subscriberCountText] and [monthlyListenerCount] come from
 *  the channel header (null when absent), and [subscription] is the
 *  channel's subscription state, if any. */
data class ArtistPage(
    val songs: List<Song>,
    val moreSongsBrowseId: String?,
    val sections: List<HomeShelf>,
    val thumbnailUrl: String? = null,
    val name: String? = null,
    val description: String? = null,
    val subscriberCountText: String? = null,
    val monthlyListenerCount: String? = null,
    val subscription: SubscriptionState? = null,
    val albums: List<ShelfItem> = emptyList(),
    val singles: List<ShelfItem> = emptyList(),
)
