package com.vellenix.plus.music.data

import com.vellenix.plus.music.data.innertube.Innertube
import com.vellenix.plus.music.data.innertube.InnertubeParser
import com.vellenix.plus.music.data.model.ArtistPage
import com.vellenix.plus.music.data.model.HomeFeed
import com.vellenix.plus.music.data.model.HomeShelf
import com.vellenix.plus.music.data.model.SearchFilter
import com.vellenix.plus.music.data.model.SearchResult
import com.vellenix.plus.music.data.model.ShelfItem
import com.vellenix.plus.music.data.model.Song
import com.vellenix.plus.music.data.model.call
import kotlinx.serialization.json.JsonObject

/**
 * YouTube Music data for the music screens. Every public call returns a
 * [Result] (see [call]: one retry after an auth rejection when signed in);
 * the paging helpers below throw.
 */
object YtMusicRepository {

    /** Bound on continuation pages followed by the paged reads. */
    private const val PAGE_LIMIT = 20

    /** A page of songs with its header, description and the token of the next page. */
    data class SongPage(
        val songs: List<Song>,
        val continuation: String?,
        val header: Header? = null,
        val description: String? = null,
        val ownedPlaylist: Boolean = false,
    )

    data class Header(val title: String, val subtitle: String?, val thumbnailUrl: String?)

    /** A page of search rows and the token of the next page. */
    data class SearchPage(val rows: List<SearchResult>, val continuation: String?)

    // ---- calls the screens make ------------------------------------------------

    suspend fun searchPage(query: String, filter: SearchFilter, anonymous: Boolean = false): Result<SearchPage> =
        call("search") { searchPageCall(query, filter, anonymous) }

    suspend fun searchContinuation(token: String, filter: SearchFilter): Result<SearchPage> =
        call("searchContinuation") { searchContinuationCall(token, filter) }

    suspend fun searchTypeahead(input: String): Result<SearchPage> =
        call("searchTypeahead") { searchTypeaheadCall(input) }

    suspend fun searchSuggestions(input: String): Result<List<String>> =
        call("searchSuggestions") { searchSuggestionsCall(input) }

    suspend fun radio(videoId: String): Result<List<Song>> =
        call("radio") { com.vellenix.plus.music.data.radio(videoId) }

    /** An artist's page with its full song list and shelves filled in. */
    suspend fun artistPage(browseId: String): Result<ArtistPage> =
        call("artistPage") { loadArtistPage(com.vellenix.plus.music.data.model.artistPage(browseId)) }

    suspend fun browseSongs(browseId: String): Result<SongPage> =
        call("browseSongs") { com.vellenix.plus.music.data.model.browseSongs(browseId) }

    /** The shelves of an extra home page such as new releases or charts. */
    suspend fun homeSupplement(browseId: String): Result<List<HomeShelf>> =
        call("homeSupplement") { shelvesOf(browseId) }

    /** The account's recently played songs as one shelf (empty when signed out). */
    suspend fun homeRecentlyPlayed(): Result<HomeShelf> =
        call("homeRecentlyPlayed") {
            HomeShelf(
                title = "Tocadas recentemente",
                items = recents().map { ShelfItem(it.title, it.artist, it.thumbnailUrl, it.videoId, null) },
            )
        }

    suspend fun removeFromPlaylist(playlistId: String, entries: List<Pair<String, String>>): Result<Unit> =
        call("removeFromPlaylist") { removeFromPlaylistCall(playlistId, entries) }

    suspend fun renamePlaylist(playlistId: String, title: String): Result<Unit> =
        call("renamePlaylist") { renamePlaylistCall(playlistId, title) }

    suspend fun reorderPlaylist(playlistId: String, current: List<String>, target: List<String>): Result<Unit> =
        call("reorderPlaylist") { reorderPlaylistCall(current, target, playlistId) }

    suspend fun setLibraryStatus(token: String): Result<Unit> =
        call("setLibraryStatus") { setLibraryStatusCall(token) }

    suspend fun setSaved(playlistId: String, saved: Boolean): Result<Unit> =
        call("setSaved") { setSavedCall(playlistId, saved) }

    // ---- paging and parsing helpers -------------------------------------------

    /** The songs of a browse page as a [SongPage]. */
    fun pageOf(json: JsonObject): SongPage =
        SongPage(
            songs = InnertubeParser.songsIn(json),
            continuation = InnertubeParser.continuationToken(json),
            header = InnertubeParser.header(json),
            description = InnertubeParser.description(json),
        )

    /**
     * An album page: album tracks carry no artwork or artist of their own, so
     * they take the album's cover, title and the header's artist line.
     */
    fun albumPageOf(json: JsonObject): SongPage {
        val page = pageOf(json)
        val header = page.header
        val artist = header?.subtitle?.let { InnertubeParser.artistFromSubtitle(it) }.orEmpty()
        return page.copy(songs = page.songs.map { song ->
            song.copy(
                thumbnailUrl = song.thumbnailUrl ?: header?.thumbnailUrl,
                artist = song.artist.ifBlank { artist },
                albumName = song.albumName ?: header?.title,
            )
        })
    }

    /** Every song of a list, following continuations (at most [PAGE_LIMIT] pages). */
    suspend fun songsPaged(browseId: String): List<Song> {
        var page = pageOf(Innertube.browse(browseId))
        val songs = page.songs.toMutableList()
        var pages = 1
        while (pages < PAGE_LIMIT) {
            val token = page.continuation ?: break
            page = pageOf(Innertube.browseContinuation(token))
            if (page.songs.isEmpty()) break
            songs += page.songs
            pages++
        }
        return songs.distinctBy { it.setVideoId ?: it.videoId }
    }

    /** Every card of a shelf's full page, following continuations. */
    suspend fun itemsPaged(browseId: String, params: String?): List<ShelfItem> =
        paged(Innertube.browse(browseId, params))

    /** Every item of a library page, following continuations. */
    suspend fun libraryItemsPaged(browseId: String): List<ShelfItem> =
        paged(Innertube.browse(browseId))

    private suspend fun paged(first: JsonObject): List<ShelfItem> {
        var json = first
        val items = InnertubeParser.parseLibraryItems(json).toMutableList()
        var pages = 1
        while (pages < PAGE_LIMIT) {
            val token = InnertubeParser.continuationToken(json) ?: break
            json = Innertube.browseContinuation(token)
            val more = InnertubeParser.parseLibraryItems(json)
            if (more.isEmpty()) break
            items += more
            pages++
        }
        return items.distinctBy { it.browseId ?: it.videoId }
    }

    /** The home feed's first page and the token of its next page (read by [moreHome]). */
    suspend fun homeFeed(): HomeFeed {
        val json = Innertube.browse("FEmusic_home")
        return HomeFeed(InnertubeParser.parseHome(json), InnertubeParser.continuationToken(json))
    }

    suspend fun shelvesOf(browseId: String): List<HomeShelf> =
        InnertubeParser.parseHome(Innertube.browse(browseId))

    /** The signed-in account's play history, newest first. */
    suspend fun fetchHistory(): List<Song> =
        InnertubeParser.songsIn(Innertube.browse("FEmusic_history")).distinctBy { it.videoId }

    /** The key two search rows share when they show the same thing. */
    fun identityKey(row: SearchResult): String = when (row) {
        is SearchResult.TopTrack -> "song:${row.song.videoId}"
        is SearchResult.Track -> "song:${row.song.videoId}"
        is SearchResult.Browse -> "browse:${row.item.browseId}"
    }
}
