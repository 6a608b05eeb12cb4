/*
 * Sends InnerTube requests to YouTube Music and returns each JSON answer as an object. Every JSON
 * call goes through post, which reads the client scope from the coroutine context to choose the
 * web or app identity and whether to sign in, builds the context block, adds the caller's fields
 * and runs the request on the IO dispatcher. The visitor id is shared state: post sends the last
 * stored value and replaces it with any value found in the answer's responseContext, and
 * refreshSessionScope clears it. Playlist edits are batched through editPlaylist, and execute
 * turns HTTP failures into exceptions.
 */
package com.vellenix.plus.music.data.innertube

import com.vellenix.plus.music.data.Http
import com.vellenix.plus.music.data.model.ArtistCounts
import com.vellenix.plus.music.data.model.BrowseType
import com.vellenix.plus.music.data.model.InnertubeClientScope
import com.vellenix.plus.music.data.model.LikeStatus
import com.vellenix.plus.music.data.model.PlaylistMove
import com.vellenix.plus.music.data.model.PlaylistPrivacy
import com.vellenix.plus.music.data.model.SearchResult
import com.vellenix.plus.music.data.model.ShelfItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.add
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException
import kotlin.coroutines.coroutineContext
import java.security.MessageDigest

/**
 * The YouTube Music InnerTube API: each call posts one JSON request as the web
 * client (or, inside [InnertubeClientScope.forAppClient], as the app client)
 * and returns the JSON answer. With a [cookie] set the requests are signed in.
 * A 401/403 answer throws an error whose message says "rejected"; other HTTP
 * failures throw an [IOException].
 */
object Innertube {
    private const val ORIGIN = "https://music.youtube.com"
    private const val BASE_URL = "$ORIGIN/youtubei/v1/"
    /**
     * Client name, id and version are used in pairs. The name and version go into the body's
     * client block, and the id and version go into the X-YouTube-Client headers; the scope's
     * appClient flag alone picks which pair is used.
     */
    private const val WEB_CLIENT_NAME = "WEB_REMIX"
    private const val WEB_CLIENT_ID = "67"
    private const val WEB_CLIENT_VERSION = "1.20241127.01.00"
    private const val APP_CLIENT_NAME = "ANDROID_MUSIC"
    private const val APP_CLIENT_ID = "21"
    private const val APP_CLIENT_VERSION = "7.27.52"
    private const val WEB_USER_AGENT =
        "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/124.0.0.0 Safari/537.36"
    private const val APP_USER_AGENT = "com.google.android.apps.youtube.music/$APP_CLIENT_VERSION (Linux; U; Android 11) gzip"

    /** Search params of the album filter, used by [resolveArtistCounts]. */
    private const val ALBUM_SEARCH_PARAMS = "EgWKAQIYAWoKEAkQChAFEAMQBA%3D%3D"

    private val JSON_TYPE = "application/json".toMediaType()
    private val json = Json { ignoreUnknownKeys = true }

    /** The signed-in account's cookie header, or null when signed out. */
    @Volatile
    var cookie: String? = null

    /** Visitor id handed back by the server, sent with later requests to keep one session context. */
    @Volatile
    private var visitorData: String? = null

    /**
     * The params key goes into the body only when it is given, so a null is never sent as a JSON
     * null.
     */
    suspend fun browse(browseId: String, params: String? = null): JsonObject = post("browse") {
        put("browseId", browseId)
        if (params != null) put("params", params)
    }

    /**
     * Continuation pages use the same browse endpoint, with the token in place of browseId; the
     * token comes from InnertubeParser.continuationToken on the previous answer.
     */
    suspend fun browseContinuation(token: String): JsonObject = post("browse") { put("continuation", token) }

    /** The watch "next" response of [videoId], with its radio queue. */
    suspend fun next(videoId: String): JsonObject = post("next") {
        put("videoId", videoId)
        // The radio playlist id is built by putting a fixed prefix in front of the video id.
        put("playlistId", "RDAMVM$videoId")
        put("isAudioOnly", true)
    }

    /**
     * With anonymous true, the request carries no cookie or authorization even while signed in,
     * but the visitor id is still sent.
     */
    suspend fun search(query: String, params: String?, anonymous: Boolean = false): JsonObject =
        post("search", anonymous = anonymous) {
            put("query", query)
            if (params != null) put("params", params)
        }

    suspend fun searchContinuation(token: String): JsonObject = post("search") { put("continuation", token) }

    /**
     * Uses the same endpoint and body as searchTypeahead; the callers differ only in what they
     * read from the answer.
     */
    suspend fun searchSuggestions(input: String): JsonObject = post("music/get_search_suggestions") { put("input", input) }

    /** The suggestions response of [input], read for the result rows it carries besides the query texts. */
    suspend fun searchTypeahead(input: String): JsonObject = post("music/get_search_suggestions") { put("input", input) }

    suspend fun accountMenu(): JsonObject = post("account/account_menu") {}

    suspend fun accountsList(): JsonObject = post("account/accounts_list") {}

    /** The account switcher page (a GET answered with a `)]}'`-guarded JSON). */
    suspend fun accountSwitcher(): JsonObject = withContext(Dispatchers.IO) {
        // Built by hand rather than through post: it is a GET with no body, it always uses the web
        // identity and asks to be signed in, and its answer's visitor id is not stored.
        val request = Request.Builder()
            .url("$ORIGIN/getAccountSwitcherEndpoint")
            .headers(true, appClient = false)
            .get()
            .build()
        val text = execute(request, "account switcher")
        // Everything after the guard prefix is parsed; if the prefix is absent, substringAfter
        // returns the whole text, which is then parsed as it is.
        json.parseToJsonElement(text.substringAfter(")]}'")).jsonObject
    }

    /** Adds [videoIds] to the playlist; returns each added video id with the `setVideoId` of its new entry. */
    suspend fun addToPlaylist(playlistId: String, videoIds: List<String>): Map<String, String> {
        // All ids go in one edit request, with one add action per id in the given order.
        val response = editPlaylist(playlistId) {
            for (id in videoIds) addJsonObject {
                put("action", "ACTION_ADD_VIDEO")
                put("addedVideoId", id)
                put("dedupeOption", "DEDUPE_OPTION_SKIP")
            }
        }
        val added = LinkedHashMap<String, String>()
        // Results missing either id are skipped, so the map can hold fewer entries than videoIds.
        // A video id seen twice keeps its last setVideoId, and LinkedHashMap keeps the answer's
        // order.
        response.getArray("playlistEditResults")?.forEach { result ->
            val data = result.getObject("playlistEditVideoAddedResultData")
            val videoId = data.getString("videoId")
            val setVideoId = data.getString("setVideoId")
            if (videoId != null && setVideoId != null) added[videoId] = setVideoId
        }
        return added
    }

    /** Creates a playlist and returns its id. */
    suspend fun createPlaylist(title: String, privacy: PlaylistPrivacy, videoIds: List<String> = emptyList()): String {
        val response = post("playlist/create") {
            put("title", title)
            put("privacyStatus", privacy.apiValue)
            // For an empty list, the videoIds key is left out entirely.
            if (videoIds.isNotEmpty()) putJsonArray("videoIds") { videoIds.forEach { add(it) } }
        }
        return response.getString("playlistId") ?: error("playlist/create returned no id")
    }

    suspend fun deletePlaylist(playlistId: String) {
        // The endpoint gets the id without a VL prefix; an id that has no prefix passes through
        // unchanged.
        post("playlist/delete") { put("playlistId", playlistId.removePrefix("VL")) }
    }

    suspend fun renamePlaylist(playlistId: String, title: String) {
        editPlaylist(playlistId) {
            addJsonObject {
                put("action", "ACTION_SET_PLAYLIST_NAME")
                put("playlistName", title)
            }
        }
    }

    /** Removes entries given as (videoId, setVideoId) pairs. */
    suspend fun removeFromPlaylist(playlistId: String, entries: List<Pair<String, String>>) {
        editPlaylist(playlistId) {
            // Each pair becomes one remove action carrying both ids, and all actions go in a
            // single request.
            for ((videoId, setVideoId) in entries) addJsonObject {
                put("action", "ACTION_REMOVE_VIDEO")
                put("removedVideoId", videoId)
                put("setVideoId", setVideoId)
            }
        }
    }

    suspend fun movePlaylistItems(playlistId: String, moves: List<PlaylistMove>) {
        editPlaylist(playlistId) {
            for (move in moves) addJsonObject {
                put("action", "ACTION_MOVE_VIDEO_BEFORE")
                put("setVideoId", move.setVideoId)
                // When before is null, the successor key is omitted.
                if (move.before != null) put("movedSetVideoIdSuccessor", move.before)
            }
        }
    }

    suspend fun rate(videoId: String, status: LikeStatus) {
        post(likeEndpoint(status)) { putJsonObject("target") { put("videoId", videoId) } }
    }

    /** Saves the playlist to the library ([like] true) or takes it out. */
    suspend fun ratePlaylist(playlistId: String, like: Boolean) {
        // Unsaving is sent as INDIFFERENT, which likeEndpoint maps to like/removelike.
        post(likeEndpoint(if (like) LikeStatus.LIKE else LikeStatus.INDIFFERENT)) {
            putJsonObject("target") { put("playlistId", playlistId.removePrefix("VL")) }
        }
    }

    suspend fun setSubscribed(channelId: String, subscribed: Boolean) {
        post(if (subscribed) "subscription/subscribe" else "subscription/unsubscribe") {
            putJsonArray("channelIds") { add(channelId) }
        }
    }

    /** Sends a feedback token (such as a menu's add-to-library or remove-from-library token). */
    suspend fun sendFeedback(token: String) {
        post("feedback") { putJsonArray("feedbackTokens") { add(token) } }
    }

    /** Drops the cached visitor context and opens a fresh one with an account-menu request. */
    suspend fun refreshSessionScope() {
        // Clearing the id first makes the account-menu request go out without a visitor id, so
        // post stores whichever id that answer brings.
        visitorData = null
        accountMenu()
    }

    /**
     * The artist's albums and singles, from an album search for [name] keeping the
     * albums credited to that name; singles and EPs are told apart by their subtitle.
     */
    suspend fun resolveArtistCounts(browseId: String, name: String): ArtistCounts {
        // Only the first page of album search results is read.
        val rows = InnertubeParser.parseSearchPage(search(name, ALBUM_SEARCH_PARAMS)).rows
        val albums = ArrayList<ShelfItem>()
        val singles = ArrayList<ShelfItem>()
        for (row in rows) {
            val item = (row as? SearchResult.Browse)?.item ?: continue
            if (item.type != BrowseType.ALBUM) continue
            // A release counts only when one subtitle part equals the name, ignoring case and
            // surrounding spaces. For the name Foo, EP • Foo matches, but Album • Foo & Bar does
            // not.
            val credited = item.subtitle.split(" • ").any { it.trim().equals(name.trim(), ignoreCase = true) }
            if (!credited) continue
            val shelfItem = ShelfItem(item.title, item.subtitle, item.thumbnailUrl, null, item.browseId)
            // The kind is the subtitle's first part. Single or EP, in any case, goes to singles;
            // anything else, such as Álbum, goes to albums.
            val kind = item.subtitle.substringBefore(" • ").trim()
            if (kind.equals("Single", true) || kind.equals("EP", true)) singles += shelfItem else albums += shelfItem
        }
        // When no release matches, this throws instead of returning empty lists, and the message
        // names browseId.
        if (albums.isEmpty() && singles.isEmpty()) error("no releases found for $browseId")
        return ArtistCounts(albums, singles)
    }

    private fun likeEndpoint(status: LikeStatus) = when (status) {
        LikeStatus.LIKE -> "like/like"
        LikeStatus.DISLIKE -> "like/dislike"
        LikeStatus.INDIFFERENT -> "like/removelike"
    }

    /**
     * All playlist edits pass through here. The builder fills one actions array, so several
     * changes travel in a single request, and the playlist id loses its VL prefix.
     */
    private suspend fun editPlaylist(playlistId: String, actions: kotlinx.serialization.json.JsonArrayBuilder.() -> Unit): JsonObject =
        post("browse/edit_playlist") {
            put("playlistId", playlistId.removePrefix("VL"))
            putJsonArray("actions", actions)
        }

    private suspend fun post(endpoint: String, anonymous: Boolean = false, fill: JsonObjectBuilder.() -> Unit): JsonObject {
        // The client scope is read from the calling coroutine's context, so callers switch
        // identity by wrapping calls rather than passing flags. With no scope element, the web
        // client is used and the request is signed in.
        val scope = coroutineContext[InnertubeClientScope]
        val appClient = scope?.appClient == true
        // Signing in is dropped when the caller asks for anonymous or when the scope's detach flag
        // is true; headers also requires a cookie before signing in.
        val signedIn = !anonymous && scope?.detach != true
        val body = buildJsonObject {
            putJsonObject("context") {
                putJsonObject("client") {
                    put("clientName", if (appClient) APP_CLIENT_NAME else WEB_CLIENT_NAME)
                    put("clientVersion", if (appClient) APP_CLIENT_VERSION else WEB_CLIENT_VERSION)
                    // Language and region are the same fixed values for every request;
                    // InnertubeParser's kind labels include Portuguese forms that match this hl
                    // value.
                    put("hl", "pt")
                    put("gl", "BR")
                    // The stored visitor id is read while the body is built, before this request's
                    // answer can replace it.
                    visitorData?.let { put("visitorData", it) }
                    if (appClient) put("androidSdkVersion", 30)
                }
            }
            fill()
        }
        // Headers are built here, so they use the visitor id and cookie as they stand at this
        // moment.
        val request = Request.Builder()
            .url("$BASE_URL$endpoint?prettyPrint=false")
            .headers(signedIn, appClient)
            .post(body.toString().toRequestBody(JSON_TYPE))
            .build()
        return withContext(Dispatchers.IO) {
            val answer = json.parseToJsonElement(execute(request, endpoint)).jsonObject
            // Any visitor id in the answer replaces the stored one for later requests; an answer
            // without one leaves the stored id unchanged.
            answer.getObject("responseContext").getString("visitorData")?.let { visitorData = it }
            answer
        }
    }

    private fun Request.Builder.headers(signedIn: Boolean, appClient: Boolean): Request.Builder {
        header("User-Agent", if (appClient) APP_USER_AGENT else WEB_USER_AGENT)
        header("X-YouTube-Client-Name", if (appClient) APP_CLIENT_ID else WEB_CLIENT_ID)
        header("X-YouTube-Client-Version", if (appClient) APP_CLIENT_VERSION else WEB_CLIENT_VERSION)
        header("Origin", ORIGIN)
        header("Referer", "$ORIGIN/")
        visitorData?.let { header("X-Goog-Visitor-Id", it) }
        // The volatile cookie is copied once, so the null check and the header both use the same
        // value even if the field changes in between.
        val cookie = cookie
        if (signedIn && cookie != null) {
            header("Cookie", cookie)
            // The Authorization header is added only when the cookie yields a SAPISID value;
            // otherwise only the cookie is sent.
            sapisidHash(cookie)?.let { header("Authorization", it) }
        }
        return this
    }

    /** The `SAPISIDHASH` authorization the web client derives from the cookie's SAPISID. */
    private fun sapisidHash(cookie: String): String? {
        // The value comes from the first cookie part that starts with SAPISID= or
        // __Secure-3PAPISID=, whichever appears first; if neither is present, the result is null.
        // For example, the cookie a=1; SAPISID=xyz gives xyz.
        val sapisid = cookie.split(';').map { it.trim() }
            .firstOrNull { it.startsWith("SAPISID=") || it.startsWith("__Secure-3PAPISID=") }
            ?.substringAfter('=') ?: return null
        val time = System.currentTimeMillis() / 1000
        // The hashed text is the seconds, the SAPISID and ORIGIN joined by single spaces; for
        // example, time 1000 and xyz give 1000 xyz followed by the origin.
        val digest = MessageDigest.getInstance("SHA-1").digest("$time $sapisid $ORIGIN".toByteArray())
        // Each of the 20 SHA-1 bytes becomes two hex digits, so the result reads SAPISIDHASH 1000_
        // followed by 40 hex characters.
        return "SAPISIDHASH ${time}_" + digest.joinToString("") { "%02x".format(it) }
    }

    private fun execute(request: Request, label: String): String =
        Http.client.newCall(request).execute().use { response ->
            val text = response.body.string()
            // The body is read before the status check. A 401 or 403 raises an
            // IllegalStateException through error, while any other non-2xx code raises an
            // IOException; label names the endpoint in both messages.
            when {
                response.code == 401 || response.code == 403 -> error("$label rejected: HTTP ${response.code}")
                !response.isSuccessful -> throw IOException("$label failed: HTTP ${response.code}")
            }
            text
        }
}
