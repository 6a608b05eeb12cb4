/*
 * Keeps the Spotify module's user data (the sp_dc token, locally saved playlists, liked songs,
 * recent songs and search history) in memory as StateFlows and mirrors each change into one
 * SharedPreferences file as JSON text. init must run first: it loads every key through the read
 * helpers and installs the auth callback for SpotifyLibrary. Mutators called before init still
 * update the flows but skip the write, because prefs is null. Every mutator follows the same
 * order: build a new list from the current flow value, publish it, then serialize the whole list
 * and apply it asynchronously. Reads tolerate missing or corrupt JSON by yielding empty lists or
 * dropping bad entries.
 */
package com.vellenix.plus.music.spotify

import android.content.Context
import android.content.SharedPreferences

import com.vellenix.plus.music.data.model.Song

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import org.json.JSONArray
import org.json.JSONObject

/**
 * Local persistence layer for the Spotify module. One SharedPreferences file holds:
 *  - the optional `sp_dc` token,
 *  - playlists saved locally by the user,
 *  - liked songs and recents,
 *  - search history.
 *
 * Everything is plain JSON and best-effort: any corrupt prefs value is treated as empty.
 * All state is exposed as [StateFlow]s.
 */
object SpotifyMusicStore {
    private const val PREF_NAME = "sysalin_spotify_music_store"
    private const val KEY_SPDC = "spotify_spdc_token"
    private const val KEY_PLAYLISTS = "local_playlists_json"
    private const val KEY_LIKED = "liked_songs_json"
    private const val KEY_RECENT = "recent_songs_json"
    private const val KEY_SEARCH_HISTORY = "search_history_json"

    /**
     * Null until init runs and doubles as the init-once flag; every write goes through a safe call
     * on it, so nothing is persisted before init.
     */
    @Volatile private var prefs: SharedPreferences? = null

    private val _spdcToken = MutableStateFlow("")
    val spdcToken: StateFlow<String> = _spdcToken.asStateFlow()

    private val _playlists = MutableStateFlow<List<LocalPlaylist>>(emptyList())
    val playlists: StateFlow<List<LocalPlaylist>> = _playlists.asStateFlow()

    private val _likedSongs = MutableStateFlow<List<Song>>(emptyList())
    val likedSongs: StateFlow<List<Song>> = _likedSongs.asStateFlow()

    private val _recentSongs = MutableStateFlow<List<Song>>(emptyList())
    val recentSongs: StateFlow<List<Song>> = _recentSongs.asStateFlow()

    private val _searchHistory = MutableStateFlow<List<String>>(emptyList())
    val searchHistory: StateFlow<List<String>> = _searchHistory.asStateFlow()

    /** Load persisted state once and wire SpotifyLibrary's auth to [SpotifyToken]. */
    fun init(context: Context) {
        // A second call returns here, so the flows are not reloaded and the auth callback is
        // installed only once.
        if (prefs != null) return
        // The prefs and SpotifyToken are set up with the application context rather than the
        // caller's context.
        val app = context.applicationContext
        val p = app.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        prefs = p
        // The nullable result is coerced to an empty string, which the flow uses to mean no token.
        _spdcToken.value = p.getString(KEY_SPDC, "") ?: ""
        _playlists.value = readPlaylists(p.getString(KEY_PLAYLISTS, null))
        _likedSongs.value = readSongs(p.getString(KEY_LIKED, null))
        _recentSongs.value = readSongs(p.getString(KEY_RECENT, null))
        _searchHistory.value = readStrings(p.getString(KEY_SEARCH_HISTORY, null))
        SpotifyToken.init(app)
        // Supply SpotifyLibrary with the access token / client token pair from SpotifyToken.
        SpotifyLibrary.setAuth(object : SpotifyLibrary.Auth {
            override suspend fun tokens(): SpotifyLibrary.Tokens? {
                // Without an access token the callback returns null instead of building Tokens.
                val at = SpotifyToken.accessToken() ?: return null
                return SpotifyLibrary.Tokens(at, SpotifyToken.clientToken())
            }
        })
    }

    // ---- sp_dc -------------------------------------------------------------

    fun setSpdcToken(token: String) {
        // Accepts either the raw value or a pasted cookie fragment: " sp_dc=abc; Path=/ " is
        // trimmed, loses its prefix, is cut at the first semicolon and yields "abc".
        val clean = token.trim().removePrefix("sp_dc=").substringBefore(";").trim()
        _spdcToken.value = clean
        prefs?.edit()?.putString(KEY_SPDC, clean)?.apply()
        // Runs on every call, including when the token is unchanged or empty.
        SpotifyToken.invalidate()
    }

    fun disconnectSpotify() {
        // An empty string clears both the flow and the stored value through the same path as any
        // other token.
        setSpdcToken("")
        clearSpotifyWebSession()
    }

    // ---- Playlists ---------------------------------------------------------

    /** Create a locally backed playlist from [songs] and return it. */
    fun savePlaylist(title: String, songs: List<Song>, thumbnailUrl: String? = null): LocalPlaylist {
        // The id is the save time in milliseconds after sp_local_. A blank title falls back to the
        // default name, and a missing thumbnail to the first song's, or null for an empty list.
        val playlist = LocalPlaylist(
            id = "sp_local_${System.currentTimeMillis()}",
            title = title.trim().ifBlank { "Minha Playlist" },
            songs = songs,
            thumbnailUrl = thumbnailUrl ?: songs.firstOrNull()?.thumbnailUrl,
        )
        // New playlists go first. filterNot drops an existing entry with the same id, which only
        // happens if two saves share a millisecond.
        val updated = listOf(playlist) + _playlists.value.filterNot { it.id == playlist.id }
        _playlists.value = updated
        prefs?.edit()?.putString(KEY_PLAYLISTS, writePlaylists(updated))?.apply()
        return playlist
    }

    fun deletePlaylist(id: String) {
        // Callers may pass a bare id or one prefixed with local:playlist:. The stripped form is
        // compared with id and the raw argument with browseId.
        val cleanId = id.removePrefix("local:playlist:")
        val updated = _playlists.value.filterNot { it.id == cleanId || it.browseId == id }
        _playlists.value = updated
        prefs?.edit()?.putString(KEY_PLAYLISTS, writePlaylists(updated))?.apply()
    }

    fun addSongToPlaylist(playlistId: String, song: Song) {
        val cleanId = playlistId.removePrefix("local:playlist:")
        // An unmatched id leaves every playlist unchanged, but the list is still written back.
        val updated = _playlists.value.map { pl ->
            if (pl.id == cleanId || pl.browseId == playlistId) {
                // Re-adding a song moves it to the end instead of duplicating it: songs A, B, C
                // plus B gives A, C, B.
                val songs = (pl.songs.filterNot { it.videoId == song.videoId } + song)
                // The subtitle is recomputed from the new count. The thumbnail is kept if set,
                // otherwise taken from the added song.
                pl.copy(
                    songs = songs,
                    thumbnailUrl = pl.thumbnailUrl ?: song.thumbnailUrl,
                    subtitle = "${songs.size} músicas",
                )
            } else pl
        }
        _playlists.value = updated
        prefs?.edit()?.putString(KEY_PLAYLISTS, writePlaylists(updated))?.apply()
    }

    fun getPlaylist(id: String): LocalPlaylist? {
        // Unlike delete and add, this also strips a leading VL after the local:playlist: prefix,
        // so local:playlist:VLsp_local_1 matches id sp_local_1.
        val cleanId = id.removePrefix("local:playlist:").removePrefix("VL")
        return _playlists.value.firstOrNull { it.id == cleanId || it.browseId == id }
    }

    // ---- Likes -------------------------------------------------------------

    fun toggleLike(song: Song): Boolean {
        // Returns the new liked state. Liking an unliked song puts it first and returns true; a
        // liked one is removed and false is returned.
        val current = _likedSongs.value
        val exists = current.any { it.videoId == song.videoId }
        val updated = if (exists) {
            current.filterNot { it.videoId == song.videoId }
        } else {
            listOf(song) + current.filterNot { it.videoId == song.videoId }
        }
        _likedSongs.value = updated
        prefs?.edit()?.putString(KEY_LIKED, writeSongs(updated))?.apply()
        return !exists
    }

    fun isLiked(videoId: String): Boolean = _likedSongs.value.any { it.videoId == videoId }

    // ---- Recents -----------------------------------------------------------

    fun recordRecent(song: Song) {
        // Songs without a videoId are ignored, since deduplication keys on it.
        if (song.videoId.isBlank()) return
        // The list is most recent first, has no duplicates by videoId and is capped at 60.
        // Replaying an existing song moves it to the front rather than growing the list.
        val updated = (listOf(song) + _recentSongs.value.filterNot { it.videoId == song.videoId })
            .take(60)
        _recentSongs.value = updated
        prefs?.edit()?.putString(KEY_RECENT, writeSongs(updated))?.apply()
    }

    // ---- Search history ----------------------------------------------------

    fun recordSearch(query: String) {
        val clean = query.trim()
        if (clean.isEmpty()) return
        // Deduplicates case-insensitively and keeps the latest spelling: history ["Rock"] plus "
        // rock " becomes ["rock"]. Capped at 25 entries.
        val updated = (listOf(clean) + _searchHistory.value.filterNot { it.equals(clean, ignoreCase = true) })
            .take(25)
        _searchHistory.value = updated
        prefs?.edit()?.putString(KEY_SEARCH_HISTORY, writeStrings(updated))?.apply()
    }

    fun clearSearchHistory() {
        _searchHistory.value = emptyList()
        // Removes the key rather than storing an empty array; readStrings returns an empty list in
        // either case.
        prefs?.edit()?.remove(KEY_SEARCH_HISTORY)?.apply()
    }

    fun removeSearch(query: String) {
        // Matches exactly, case included, unlike the case-insensitive deduplication in
        // recordSearch.
        val updated = _searchHistory.value.filterNot { it == query }
        _searchHistory.value = updated
        prefs?.edit()?.putString(KEY_SEARCH_HISTORY, writeStrings(updated))?.apply()
    }

    // ---- JSON (de)serialization -------------------------------------------

    private fun String?.orNullIfBlankOrNull(): String? = takeIf { !it.isNullOrBlank() && it != "null" }

    private fun readPlaylists(raw: String?): List<LocalPlaylist> {
        // Blank or missing input yields an empty list, and a failure to parse the outer array
        // falls back to empty via runCatching. Individual entries that are not objects or lack id
        // or title are skipped.
        if (raw.isNullOrBlank()) return emptyList()
        return runCatching {
            val arr = JSONArray(raw)
            (0 until arr.length()).mapNotNull { i ->
                val o = arr.optJSONObject(i) ?: return@mapNotNull null
                val id = o.optString("id"); val title = o.optString("title")
                if (id.isBlank() || title.isBlank()) return@mapNotNull null
                val songs = readSongsFromArray(o.optJSONArray("songs"))
                // The subtitle is not stored, so it is rebuilt from the song count. thumbnailUrl
                // falls back to the first song's when absent or blank.
                LocalPlaylist(
                    id = id, title = title, songs = songs,
                    thumbnailUrl = o.optString("thumbnailUrl").orNullIfBlankOrNull()
                        ?: songs.firstOrNull()?.thumbnailUrl,
                    subtitle = "${songs.size} músicas",
                )
            }
        }.getOrDefault(emptyList())
    }

    private fun writePlaylists(list: List<LocalPlaylist>): String {
        val arr = JSONArray()
        list.forEach { pl ->
            arr.put(JSONObject().apply {
                // The subtitle is not written; readPlaylists derives it again from the songs.
                put("id", pl.id); put("title", pl.title)
                put("thumbnailUrl", pl.thumbnailUrl)
                put("songs", writeSongsToArray(pl.songs))
            })
        }
        return arr.toString()
    }

    private fun readSongs(raw: String?): List<Song> {
        if (raw.isNullOrBlank()) return emptyList()
        // Any exception from parsing or reading becomes an empty list.
        return runCatching { readSongsFromArray(JSONArray(raw)) }.getOrDefault(emptyList())
    }

    /**
     * Shared by the liked, recent and playlist song lists. Items missing videoId or title are
     * dropped, and optional text fields come back as null when absent, blank or the literal string
     * null.
     */
    private fun readSongsFromArray(arr: org.json.JSONArray?): List<Song> {
        if (arr == null) return emptyList()
        return (0 until arr.length()).mapNotNull { i ->
            val o = arr.optJSONObject(i) ?: return@mapNotNull null
            val id = o.optString("videoId"); val title = o.optString("title")
            if (id.isBlank() || title.isBlank()) return@mapNotNull null
            Song(
                videoId = id, title = title,
                artist = o.optString("artist"),
                thumbnailUrl = o.optString("thumbnailUrl").orNullIfBlankOrNull(),
                durationText = o.optString("durationText").orNullIfBlankOrNull(),
                artistId = o.optString("artistId").orNullIfBlankOrNull(),
                albumId = o.optString("albumId").orNullIfBlankOrNull(),
                albumName = o.optString("albumName").orNullIfBlankOrNull(),
                isVideo = o.optBoolean("isVideo", false),
            )
        }
    }

    private fun writeSongs(songs: List<Song>): String = writeSongsToArray(songs).toString()

    private fun writeSongsToArray(songs: List<Song>): JSONArray = JSONArray().apply {
        songs.forEach { s ->
            put(JSONObject().apply {
                // Null optional fields go to put with a null value, which omits the key.
                // readSongsFromArray then reads them back as blank and turns them into null.
                put("videoId", s.videoId); put("title", s.title); put("artist", s.artist)
                put("thumbnailUrl", s.thumbnailUrl); put("durationText", s.durationText)
                put("artistId", s.artistId); put("albumId", s.albumId); put("albumName", s.albumName)
                put("isVideo", s.isVideo)
            })
        }
    }

    private fun readStrings(raw: String?): List<String> {
        if (raw.isNullOrBlank()) return emptyList()
        return runCatching {
            val arr = JSONArray(raw)
            (0 until arr.length()).mapNotNull { i -> arr.optString(i).trim().takeIf { it.isNotEmpty() } }
        }.getOrDefault(emptyList())
    }

    private fun writeStrings(items: List<String>): String = JSONArray().apply {
        items.forEach { put(it) }
    }.toString()
}
