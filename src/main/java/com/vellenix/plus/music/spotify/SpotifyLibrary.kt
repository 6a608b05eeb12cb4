package com.vellenix.plus.music.spotify

import com.vellenix.plus.music.data.Http
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject

/** The Spotify Web API for the connected account, authorised through [Auth]. */
object SpotifyLibrary {

    interface Auth {
        suspend fun tokens(): Tokens?
    }

    data class Tokens(val accessToken: String, val clientToken: String?)

    private const val API = "https://api.spotify.com/v1"
    private const val PAGE_SIZE = 100

    /** Bound on pages read for one list. */
    private const val PAGE_LIMIT = 50

    @Volatile private var auth: Auth? = null

    fun setAuth(auth: Auth) {
        this.auth = auth
    }

    /**
     * Reads the playlist's tracks page by page; [onTracks] receives the tracks read so
     * far after each page. Throws when no account is connected or a page fails.
     */
    suspend fun tracks(playlistId: String, onTracks: (List<SpotifyTrack>) -> Unit) {
        val all = ArrayList<SpotifyTrack>()
        forEachPage("$API/playlists/$playlistId/tracks?limit=$PAGE_SIZE&offset=0") { items ->
            for (i in 0 until (items?.length() ?: 0)) {
                val track = items?.optJSONObject(i)?.optJSONObject("track") ?: continue
                trackOf(track)?.let(all::add)
            }
            onTracks(all.toList())
        }
    }

    /** The connected account's playlists, page by page (one a later page repeats listed once). Throws when no account is connected or a page fails. */
    suspend fun playlists(): List<SpotifyPlaylist> {
        val all = ArrayList<SpotifyPlaylist>()
        forEachPage("$API/me/playlists?limit=50&offset=0") { items ->
            for (i in 0 until (items?.length() ?: 0)) {
                val playlist = items?.optJSONObject(i) ?: continue
                val id = playlist.optString("id").takeIf { it.isNotBlank() && it != "null" } ?: continue
                all += SpotifyPlaylist(
                    id = id,
                    name = playlist.optString("name"),
                    owner = playlist.optJSONObject("owner")?.optString("display_name")?.takeIf { it.isNotBlank() && it != "null" },
                    imageUrl = playlist.optJSONArray("images")?.optJSONObject(0)?.optString("url")?.takeIf { it.isNotBlank() },
                )
            }
        }
        return all.distinctBy { it.id }
    }

    /**
     * Reads [firstUrl] and the pages its "next" links name, at most [PAGE_LIMIT], handing each page's
     * items to [onItems]. Throws when no account is connected or a page fails.
     */
    private suspend fun forEachPage(firstUrl: String, onItems: (JSONArray?) -> Unit) {
        val tokens = auth?.tokens() ?: error("Conta do Spotify não conectada.")
        var url: String? = firstUrl
        var pages = 0
        while (url != null && pages < PAGE_LIMIT) {
            val page = get(url, tokens)
            onItems(page.optJSONArray("items"))
            url = page.optString("next").takeIf { it.isNotBlank() && it != "null" }
            pages++
        }
    }

    private fun trackOf(track: JSONObject): SpotifyTrack? {
        val id = track.optString("id").takeIf { it.isNotBlank() && it != "null" } ?: return null
        val artists = track.optJSONArray("artists")
        val album = track.optJSONObject("album")
        return SpotifyTrack(
            id = id,
            title = track.optString("name"),
            artist = (0 until (artists?.length() ?: 0))
                .mapNotNull { artists?.optJSONObject(it)?.optString("name")?.takeIf(String::isNotBlank) }
                .joinToString(", "),
            album = album?.optString("name")?.takeIf { it.isNotBlank() },
            durationMs = track.optInt("duration_ms"),
            imageUrl = album?.optJSONArray("images")?.optJSONObject(0)?.optString("url")?.takeIf { it.isNotBlank() },
        )
    }

    private suspend fun get(url: String, tokens: Tokens): JSONObject = withContext(Dispatchers.IO) {
        val request = Request.Builder()
            .url(url)
            .header("Authorization", "Bearer ${tokens.accessToken}")
            .apply { tokens.clientToken?.let { header("client-token", it) } }
            .header("Accept", "application/json")
            .build()
        Http.client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) error("Spotify: HTTP ${response.code}")
            JSONObject(response.body.string())
        }
    }
}
