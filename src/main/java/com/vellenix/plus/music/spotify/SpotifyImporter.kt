package com.vellenix.plus.music.spotify

import com.vellenix.plus.music.data.Http
import com.vellenix.plus.music.data.innertube.Innertube
import com.vellenix.plus.music.data.innertube.InnertubeParser
import com.vellenix.plus.music.data.model.SearchResult
import com.vellenix.plus.music.data.model.Song
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withContext
import okhttp3.Request
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicInteger

/**
 * Imports a public Spotify playlist without an account: its name and track list
 * are read from the playlist's embed page, and each track is matched to a
 * YouTube Music song by title and artist.
 */
object SpotifyImporter {

    /** A track as the embed page lists it: no id, just what it is called and who made it. */
    data class ImportedTrack(val title: String, val artist: String)

    private const val EMBED_URL = "https://open.spotify.com/embed/playlist/"
    private const val RESOLVE_PARALLELISM = 4
    private val NEXT_DATA = Regex("""<script id="__NEXT_DATA__" type="application/json">(.+?)</script>""", RegexOption.DOT_MATCHES_ALL)

    /** The playlist's name and tracks. */
    suspend fun fetchPlaylistTracks(playlistId: String): Pair<String, List<ImportedTrack>> = withContext(Dispatchers.IO) {
        val request = Request.Builder().url(EMBED_URL + playlistId).header("Accept", "text/html").build()
        val html = Http.client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) error("Playlist do Spotify indisponível (HTTP ${response.code}).")
            response.body.string()
        }
        val data = NEXT_DATA.find(html)?.groupValues?.get(1) ?: error("Playlist do Spotify não encontrada.")
        val entity = JSONObject(data).optJSONObject("props")?.optJSONObject("pageProps")
            ?.optJSONObject("state")?.optJSONObject("data")?.optJSONObject("entity")
            ?: error("Playlist do Spotify não encontrada.")
        val list = entity.optJSONArray("trackList")
        val tracks = (0 until (list?.length() ?: 0)).mapNotNull { i ->
            val track = list?.optJSONObject(i) ?: return@mapNotNull null
            val title = track.optString("title").takeIf { it.isNotBlank() } ?: return@mapNotNull null
            ImportedTrack(title, track.optString("subtitle").replace('\u00a0', ' ').trim())
        }
        val name = entity.optString("name").ifBlank { entity.optString("title") }
        name to tracks
    }

    /**
     * Matches each track to the first song a YouTube Music search for "title artist"
     * returns, keeping the playlist order; tracks without a match are left out.
     * [onProgress] gets (done, total) after each track.
     */
    suspend fun resolveToSongs(tracks: List<ImportedTrack>, onProgress: (Int, Int) -> Unit): List<Song> = coroutineScope {
        val permits = Semaphore(RESOLVE_PARALLELISM)
        val done = AtomicInteger(0)
        tracks.map { track ->
            async {
                val song = permits.withPermit {
                    runCatching {
                        InnertubeParser.parseSearchPage(Innertube.search("${track.title} ${track.artist}".trim(), null))
                            .rows.firstNotNullOfOrNull { row ->
                                when (row) {
                                    is SearchResult.TopTrack -> row.song
                                    is SearchResult.Track -> row.song
                                    is SearchResult.Browse -> null
                                }
                            }
                    }.getOrNull()
                }
                onProgress(done.incrementAndGet(), tracks.size)
                song
            }
        }.awaitAll().filterNotNull()
    }
}
