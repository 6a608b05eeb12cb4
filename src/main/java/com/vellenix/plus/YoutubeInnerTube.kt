/*
 * Builds InnerTube JSON requests and turns the answers into the data classes declared at the top.
 * Search, browse and channelMix go through post, which sends the WEB client context and, when the
 * account gives one, a bearer token; playback sends its own body as one of the PLAYER_CLIENTS.
 * Both end in execute, which returns the body text and throws IOException on a non-success status.
 * Search and browse answers are read by pageOf, whose continuation token is passed back into the
 * same call for the next page, and player answers by playbackOf, which picks the stream.
 */
package com.vellenix.plus

import android.content.Context
import com.vellenix.plus.music.data.Http
import com.vellenix.plus.music.data.innertube.best
import com.vellenix.plus.music.data.innertube.getArray
import com.vellenix.plus.music.data.innertube.getObject
import com.vellenix.plus.music.data.innertube.getString
import com.vellenix.plus.music.data.innertube.runs
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException

/**
 * The YouTube InnerTube API as the YouTube screens use it: video search and
 * feeds as pages of [YtVideo], and the streams of one video as a [YtPlayback].
 * Calls block; run them off the main thread.
 */
object YoutubeInnerTube {

    /**
     * Built by video(); the thumbnail URL falls back to one made from videoId when the renderer
     * lists none, and isLive comes from a live badge or overlay.
     */
    data class YtVideo(
        val videoId: String,
        val title: String,
        val channel: String,
        val thumbUrl: String,
        val durationText: String = "",
        val viewCountText: String = "",
        val publishedText: String = "",
        val isLive: Boolean = false,
    )

    /** One page of videos and the token of the next page (null at the end). */
    data class YtPage(val items: List<YtVideo>, val continuation: String?)

    /** One video-only adaptive format. */
    data class YtVideoFormat(
        val itag: Int,
        val url: String,
        val height: Int,
        val mimeType: String,
        val bitrate: Int,
        val label: String,
    ) {
        /**
         * Matches the codec part of the mime type, as in video/mp4; codecs="avc1.640028";
         * playbackOf sorts candidate formats with it.
         */
        val isH264: Boolean get() = "avc1" in mimeType
    }

    /** What to hand the player. */
    sealed interface YtStream {
        data class Progressive(val url: String, val mimeType: String) : YtStream
        data class Hls(val url: String) : YtStream
        data class Dash(val url: String) : YtStream
        /**
         * Separate video and audio URLs that the player has to combine; both mime types carry no
         * codec parameters, since playbackOf cuts them at the semicolon.
         */
        data class Adaptive(
            val videoUrl: String,
            val videoMimeType: String,
            val audioUrl: String,
            val audioMimeType: String,
            val qualityLabel: String,
        ) : YtStream
    }

    /**
     * A playable video: its default [stream], every video-only format with a URL
     * ([videoFormats]) and the best audio-only URL ([audioUrl], blank when none).
     */
    data class YtPlayback(
        val videoId: String,
        val title: String,
        val channel: String,
        val stream: YtStream,
        val videoFormats: List<YtVideoFormat>,
        val audioUrl: String,
        val isLive: Boolean,
    )

    /** The server refused to play the video; [reasonText] is its explanation when it gave one. */
    class YoutubeUnavailableException(val reasonText: String?) :
        IOException(reasonText ?: "video unavailable")

    private const val BASE_URL = "https://www.youtube.com/youtubei/v1/"
    private const val WEB_CLIENT_NAME = "WEB"
    private const val WEB_CLIENT_VERSION = "2.20241126.01.00"
    private const val WEB_USER_AGENT =
        "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/124.0.0.0 Safari/537.36"

    /** Player clients: the first is asked first, the second on a retry. */
    private val PLAYER_CLIENTS = listOf(
        PlayerClient("ANDROID_VR", "28", "1.60.19", "com.google.android.apps.youtube.vr.oculus/1.60.19 (Linux; U; Android 12L; eureka-user Build/SQ3A.220605.009.A1) gzip"),
        PlayerClient("IOS", "5", "19.45.4", "com.google.ios.youtube/19.45.4 (iPhone16,2; U; CPU iOS 18_1_0 like Mac OS X;)"),
    )

    /**
     * Caps only the default pick in playbackOf; taller formats still reach
     * YtPlayback.videoFormats.
     */
    private const val MAX_PLAYBACK_HEIGHT = 1_080

    /**
     * name and version go into the request body's client context; id, version and userAgent go
     * into the headers.
     */
    private class PlayerClient(val name: String, val id: String, val version: String, val userAgent: String)

    private val JSON_TYPE = "application/json".toMediaType()
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * With a continuation token the query and params are not sent, so the token alone selects the
     * next page of an earlier search.
     */
    fun search(context: Context, query: String, params: String? = null, continuation: String? = null): YtPage {
        val response = post(context, "search") {
            if (continuation != null) put("continuation", continuation)
            else {
                put("query", query)
                if (params != null) put("params", params)
            }
        }
        return pageOf(response)
    }

    /**
     * Same rule as search: a continuation token replaces browseId.
     */
    fun browse(context: Context, browseId: String, continuation: String? = null): YtPage {
        val response = post(context, "browse") {
            if (continuation != null) put("continuation", continuation) else put("browseId", browseId)
        }
        return pageOf(response)
    }

    /**
     * Recent videos of one channel. A handle (`@name`) is resolved to the channel and its
     * tab of browse params [tab] is read; a plain name is searched, keeping that channel's uploads when any.
     */
    fun channelMix(context: Context, channel: String, tab: String): List<YtVideo> {
        // When the handle gives no videos (no browseId in the resolve answer, or an empty browse
        // page) this falls through to the name search below; network errors are thrown, not
        // caught.
        if (channel.startsWith("@")) {
            val resolved = post(context, "navigation/resolve_url") { put("url", "https://www.youtube.com/$channel") }
            // Each step yields null when its key is missing, so a partial answer ends in a null
            // browseId.
            val browseId = resolved.getObject("endpoint").getObject("browseEndpoint").getString("browseId")
            if (browseId != null) {
                val videos = pageOf(post(context, "browse") {
                    put("browseId", browseId)
                    put("params", tab)
                }).items
                if (videos.isNotEmpty()) return videos
            }
        }
        // For "@news" the search is for "news"; results whose channel equals that name, case
        // ignored, win, otherwise every result is returned.
        val name = channel.removePrefix("@")
        val found = search(context, name).items
        val own = found.filter { it.channel.equals(name, ignoreCase = true) }
        return own.ifEmpty { found }
    }

    /**
     * The streams of [videoId]. A [retried] call asks as the second player client,
     * whose answer differs when the first one's stream failed.
     */
    fun playback(context: Context, videoId: String, retried: Boolean = false): YtPlayback {
        // The first client on a normal call, the second when retried.
        val client = PLAYER_CLIENTS[if (retried) 1 else 0]
        val body = buildJsonObject {
            putJsonObject("context") {
                putJsonObject("client") {
                    put("clientName", client.name)
                    put("clientVersion", client.version)
                    put("hl", language(context))
                    // The region is fixed; only the language follows the app.
                    put("gl", "BR")
                }
            }
            put("videoId", videoId)
            put("contentCheckOk", true)
            put("racyCheckOk", true)
        }
        val request = Request.Builder()
            .url("${BASE_URL}player?prettyPrint=false")
            .header("User-Agent", client.userAgent)
            .header("X-YouTube-Client-Name", client.id)
            .header("X-YouTube-Client-Version", client.version)
            .post(body.toString().toRequestBody(JSON_TYPE))
            .build()
        // Non-success statuses throw from execute; a body that is not a JSON object throws here.
        val response = json.parseToJsonElement(execute(request)).jsonObject
        return playbackOf(videoId, response)
    }

    /** Reads a player response; throws [YoutubeUnavailableException] when it is not playable. */
    internal fun playbackOf(videoId: String, response: JsonObject): YtPlayback {
        val status = response.getObject("playabilityStatus")
        // A missing status also counts as not OK. The reason comes from the status, else from the
        // error screen's text, else it is null.
        if (status.getString("status") != "OK") {
            throw YoutubeUnavailableException(status.getString("reason") ?: status.getObject("errorScreen").getObject("playerErrorMessageRenderer").findText("reason"))
        }
        val details = response.getObject("videoDetails")
        val streaming = response.getObject("streamingData") ?: throw YoutubeUnavailableException(null)
        // && binds tighter than ||: a video is live when isLive is "true", or when isLiveContent
        // is "true" and an HLS manifest exists; a past stream with isLiveContent but no manifest
        // is not live.
        val isLive = details.getString("isLive") == "true" || details.getString("isLiveContent") == "true" &&
            streaming.getString("hlsManifestUrl") != null
        // Formats without a direct url are dropped here, so they reach neither videoFormats nor
        // the audio pick.
        val adaptive = streaming.getArray("adaptiveFormats").orEmpty().filterIsInstance<JsonObject>()
            .filter { it.getString("url") != null }
        val videoFormats = adaptive.filter { it.getString("mimeType").orEmpty().startsWith("video/") }
            .map { format ->
                YtVideoFormat(
                    itag = format.getString("itag")?.toIntOrNull() ?: 0,
                    url = format.getString("url").orEmpty(),
                    height = format.getString("height")?.toIntOrNull() ?: 0,
                    mimeType = format.getString("mimeType").orEmpty(),
                    bitrate = format.getString("bitrate")?.toIntOrNull() ?: 0,
                    label = format.getString("qualityLabel").orEmpty(),
                )
            }
        // mp4 audio is preferred over other audio, then the highest bitrate wins; with no audio at
        // all, audio is null and audioUrl blank, which rules out the Adaptive stream.
        val audio = adaptive.filter { it.getString("mimeType").orEmpty().startsWith("audio/mp4") }
            .ifEmpty { adaptive.filter { it.getString("mimeType").orEmpty().startsWith("audio/") } }
            .maxByOrNull { it.getString("bitrate")?.toIntOrNull() ?: 0 }
        val audioUrl = audio.getString("url").orEmpty()
        val hls = streaming.getString("hlsManifestUrl")
        val dash = streaming.getString("dashManifestUrl")
        // The tallest muxed format with a url, used only when neither live HLS nor an adaptive
        // pair applies.
        val muxed = streaming.getArray("formats").orEmpty().filterIsInstance<JsonObject>()
            .filter { it.getString("url") != null }
            .maxByOrNull { it.getString("height")?.toIntOrNull() ?: 0 }
        // Only mp4 formats with a known height up to MAX_PLAYBACK_HEIGHT qualify (a missing height
        // reads as 0 and is excluded); the first after the sort becomes the Adaptive video.
        val video = videoFormats.filter { it.height in 1..MAX_PLAYBACK_HEIGHT && it.mimeType.startsWith("video/mp4") }
            .sortedWith(VideoFormatH264Descending(VideoFormatHeightDescending()))
            .firstOrNull()
        // Order of choice: HLS for a live video, then the adaptive pair, then a muxed format, then
        // HLS, then DASH; so a non-live video plays HLS only when nothing earlier matched.
        val stream = when {
            isLive && hls != null -> YtStream.Hls(hls)
            video != null && audioUrl.isNotBlank() ->
                YtStream.Adaptive(video.url, video.mimeType.substringBefore(';'), audioUrl,
                    audio.getString("mimeType").orEmpty().substringBefore(';'), video.label)
            muxed != null -> YtStream.Progressive(muxed.getString("url").orEmpty(), muxed.getString("mimeType").orEmpty().substringBefore(';'))
            hls != null -> YtStream.Hls(hls)
            dash != null -> YtStream.Dash(dash)
            else -> throw YoutubeUnavailableException(null)
        }
        // videoFormats keeps every video format with a url, including those the default pick
        // skipped, so a caller can offer other qualities.
        return YtPlayback(
            videoId = videoId,
            title = details.getString("title").orEmpty(),
            channel = details.getString("author").orEmpty(),
            stream = stream,
            videoFormats = videoFormats,
            audioUrl = audioUrl,
            isLive = isLive,
        )
    }

    /** Every video of a search or browse response (or their continuations) and the next-page token. */
    internal fun pageOf(response: JsonObject): YtPage {
        // walk descends through every object and array of the response, so renderers are found
        // wherever the layout nests them.
        val videos = ArrayList<YtVideo>()
        var token: String? = null
        fun walk(element: JsonElement?) {
            when (element) {
                is JsonObject -> for ((key, value) in element) {
                    when {
                        // A matched renderer is not walked into; one without a videoId adds
                        // nothing.
                        key in VIDEO_RENDERERS && value is JsonObject -> video(value)?.let(videos::add)
                        // Only the first continuation token found is kept; later ones are ignored.
                        key == "continuationCommand" && value is JsonObject -> token = token ?: value.getString("token")
                        else -> walk(value)
                    }
                }
                is JsonArray -> element.forEach { walk(it) }
                else -> Unit
            }
        }
        walk(response)
        // Duplicates by videoId are removed, keeping the first occurrence.
        return YtPage(videos.distinctBy { it.videoId }, token)
    }

    private val VIDEO_RENDERERS = setOf("videoRenderer", "gridVideoRenderer", "compactVideoRenderer", "playlistVideoRenderer")

    private fun video(renderer: JsonObject): YtVideo? {
        val videoId = renderer.getString("videoId") ?: return null
        // Either a live-now badge or a LIVE time overlay marks the video live.
        val live = renderer.getArray("badges").orEmpty().any {
            it.getObject("metadataBadgeRenderer").getString("style") == "BADGE_STYLE_TYPE_LIVE_NOW"
        } || renderer.getArray("thumbnailOverlays").orEmpty().any {
            it.getObject("thumbnailOverlayTimeStatusRenderer").getString("style") == "LIVE"
        }
        return YtVideo(
            videoId = videoId,
            title = renderer.getObject("title").text(),
            channel = (renderer.getObject("ownerText") ?: renderer.getObject("shortBylineText")
                ?: renderer.getObject("longBylineText")).text(),
            thumbUrl = renderer.getObject("thumbnail").getArray("thumbnails").best()
                ?.substringBefore('?') ?: "https://i.ytimg.com/vi/$videoId/hqdefault.jpg",
            durationText = renderer.getObject("lengthText").text(),
            viewCountText = (renderer.getObject("shortViewCountText") ?: renderer.getObject("viewCountText")).text(),
            publishedText = renderer.getObject("publishedTimeText").text(),
            isLive = live,
        )
    }

    /** Text of a `simpleText` or `runs` field. */
    private fun JsonObject?.text(): String = this?.getString("simpleText") ?: runs()

    /**
     * Blank text becomes null, so playbackOf ends with a null reason instead of an empty one.
     */
    private fun JsonObject?.findText(key: String): String? = getObject(key)?.text()?.ifBlank { null }

    /** The app language as InnerTube's `hl`. */
    private fun language(context: Context): String = AppLanguageManager.text(context, "pt", "en", "es")

    /**
     * fill runs after the context is written, so the caller's keys sit beside it in the same body.
     */
    private fun post(context: Context, endpoint: String, fill: JsonObjectBuilder.() -> Unit): JsonObject {
        val body = buildJsonObject {
            putJsonObject("context") {
                putJsonObject("client") {
                    put("clientName", WEB_CLIENT_NAME)
                    put("clientVersion", WEB_CLIENT_VERSION)
                    put("hl", language(context))
                    put("gl", "BR")
                }
            }
            fill()
        }
        // Building the request calls YoutubeAccount.accessToken, which may block on a token
        // refresh; when signed out or refused, no Authorization header is sent.
        val request = Request.Builder()
            .url("$BASE_URL$endpoint?prettyPrint=false")
            .header("User-Agent", WEB_USER_AGENT)
            .header("Origin", "https://www.youtube.com")
            // Signed in, the account's feeds (subscriptions, history, saved) answer for it.
            .apply { YoutubeAccount.accessToken(context)?.let { header("Authorization", "Bearer $it") } }
            .post(body.toString().toRequestBody(JSON_TYPE))
            .build()
        return json.parseToJsonElement(execute(request)).jsonObject
    }

    /**
     * The body is read before the status check; on a non-success status it is discarded and the
     * IOException names the endpoint path and the code, while use closes the response either way.
     */
    private fun execute(request: Request): String =
        Http.client.newCall(request).execute().use { response ->
            val text = response.body.string()
            if (!response.isSuccessful) throw IOException("youtube ${request.url.encodedPath} failed: HTTP ${response.code}")
            text
        }
}
