/*
 * Resolves a YouTube link into playable trailer URLs by calling the player API under several
 * client identities and picking the best stream. A watch-page scrape supplies an API key and
 * visitor data, cached with a TTL and refreshed under a mutex. Each client's answer is sorted into
 * progressive, adaptive video, adaptive audio and HLS-manifest buckets in one shared
 * ClientStreams. Clients are asked in order until the preferred kind of source is covered. The
 * buckets are then tried as adaptive, then HLS, then progressive. Googlevideo URLs are probed
 * against their listed mirrors, so the URL returned is one that answered.
 */
package com.sysalin.tv.data.trailer

import android.net.Uri
import android.util.Log
import com.google.gson.Gson
import com.sysalin.tv.core.network.IPv4FirstDns
import com.sysalin.tv.core.network.NoDelaySocketFactory
import java.net.URL
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.yield
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The codec predicate decides which adaptive video streams count as playable; a false answer only
 * drops that stream and never fails the extraction.
 */
class InAppYouTubeExtractor(
    private val canDecodeVideo: (codecs: String, width: Int, height: Int, fps: Int) -> Boolean,
) {
    /**
     * Serializes the player request payload and parses JSON responses into untyped maps, which the
     * mapValue and stringValue helpers then read.
     */
    private val gson = Gson()
    /**
     * Client for the watch page, player API and HLS manifests; it is lazy, so no OkHttp client is
     * built until the first request.
     */
    private val httpClient by lazy {
        OkHttpClient.Builder()
            .dns(IPv4FirstDns())
            .socketFactory(NoDelaySocketFactory)
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .followRedirects(true)
            .followSslRedirects(true)
            .build()
    }

    /**
     * Shared across calls and read without the mutex on the fast path, so every write replaces the
     * whole immutable CachedConfig at once.
     */
    private val cachedConfig: AtomicReference<CachedConfig?> = AtomicReference(null)
    /**
     * Lets only one coroutine fetch the watch page at a time; coroutines that were waiting then
     * reuse the config it cached.
     */
    private val configMutex = Mutex()
    /**
     * isRateLimited reports this gate's state.
     */
    internal val rateLimitGate = YouTubeRateLimitGate()

    /**
     * Two-second timeouts keep each reachability probe short, so a dead mirror cannot hold up the
     * race in resolveReachableUrl; only isUrlReachable uses this client.
     */
    private val probeClient by lazy {
        OkHttpClient.Builder()
            .dns(IPv4FirstDns())
            .socketFactory(NoDelaySocketFactory)
            .connectTimeout(2, TimeUnit.SECONDS)
            .readTimeout(2, TimeUnit.SECONDS)
            .followRedirects(true)
            .followSslRedirects(true)
            .build()
    }

    /**
     * Default wiring that asks VideoDecoderSupport whether the device can decode a stream.
     */
    constructor() : this(
        canDecodeVideo = VideoDecoderSupport::canDecode,
    )

    /**
     * Tries adaptive sources first, so the result may carry separate video and audio URLs;
     * maxVideoHeight filters adaptive video only.
     */
    suspend fun extractPlaybackSource(
        youtubeUrl: String,
        maxVideoHeight: Int = Int.MAX_VALUE,
    ): TrailerPlaybackSource? {
        return extract(youtubeUrl, singleUrl = false, maxVideoHeight = maxVideoHeight)
    }

    /**
     * Single-URL mode leaves out ADAPTIVE, so the one URL is either an HLS master playlist or a
     * progressive stream.
     */
    suspend fun extractSingleUrl(youtubeUrl: String): String? {
        return extract(youtubeUrl, singleUrl = true)?.videoUrl
    }

    /**
     * Bounds one full attempt at 30 s. The timeout cancels the work through the yield points, and
     * forceRefreshConfig skips the cached watch config.
     */
    internal suspend fun attemptExtraction(
        youtubeUrl: String,
        forceRefreshConfig: Boolean,
        singleUrl: Boolean,
        maxVideoHeight: Int,
    ): TrailerPlaybackSource? = withTimeout(EXTRACTION_TIMEOUT_MS) {
        extractPlaybackSourceInternal(youtubeUrl, forceRefreshConfig, singleUrl, maxVideoHeight)
    }

    /**
     * Clearing the reference forces the next ensureWatchConfig call to fetch the watch page again.
     */
    fun invalidateConfig() {
        cachedConfig.set(null)
        Log.d("InAppYouTubeExtractor", "Watch config invalidated")
    }

    fun isRateLimited(): Boolean = rateLimitGate.isBlocked()

    /**
     * fetchedAt is taken when the object is built, so a config counts as stale once more than
     * ttlMs has passed: 3 hours for a scraped config and 10 minutes for the fallback one.
     */
    data class CachedConfig(
        val apiKey: String,
        val visitorData: String?,
        val fetchedAt: Long = System.currentTimeMillis(),
        val ttlMs: Long = CONFIG_TTL_MS,
    )

    private suspend fun extractPlaybackSourceInternal(
        youtubeUrl: String,
        forceRefreshConfig: Boolean,
        singleUrl: Boolean,
        maxVideoHeight: Int,
    ): TrailerPlaybackSource? {
        // Input that yields no video ID returns null before any network request is made.
        val videoId = extractVideoId(youtubeUrl) ?: return null
        val config = ensureWatchConfig(forceRefresh = forceRefreshConfig)
        // Only the first 10 characters of the key reach the log.
        val apiKeyPrefix = config.apiKey.take(10)
        Log.d(
            "InAppYouTubeExtractor",
            "Using config: apiKey=${apiKeyPrefix}... visitor=${!config.visitorData.isNullOrBlank()}",
        )

        // streams gathers results from every client asked, and the iterator is shared by both
        // query loops, so no client is asked twice.
        val streams = ClientStreams()
        val iterator = CLIENTS.iterator()
        var loginRequired = 0
        var botChecked = 0
        // The first preferred kind sets the early-stop target: ADAPTIVE normally, HLS_MANIFEST in
        // single-URL mode.
        val preference = sourcePreference(singleUrl).first()

        // Asks the next client for its streams, counting bot checks and login failures.
        suspend fun queryNextClient() {
            // Gives a suspension point between clients, so a timeout or cancellation takes effect
            // before the next blocking request starts.
            yield()
            val client = iterator.next()
            try {
                val data = fetchPlayerResponse(config.apiKey, videoId, client, config.visitorData, null)

                val playabilityStatus = mapValue(data, "playabilityStatus")
                val status = playabilityStatus?.let { stringValue(it, "status") }

                // LOGIN_REQUIRED is sorted by its reason: bot checks and plain login failures are
                // counted, while age restrictions are only logged and count toward neither.
                if (status == "LOGIN_REQUIRED") {
                    val reason = playabilityStatus?.let { stringValue(it, "reason") }.orEmpty()
                    if (BOT_CHECK_REGEX.containsMatchIn(reason)) {
                        botChecked++
                        Log.w("InAppYouTubeExtractor", "Client ${client.key}: bot check ($reason)")
                    } else if (AGE_CHECK_REGEX.containsMatchIn(reason)) {
                        Log.d("InAppYouTubeExtractor", "Client ${client.key}: age restricted")
                    } else {
                        loginRequired++
                        Log.w(
                            "InAppYouTubeExtractor",
                            "Client ${client.key}: LOGIN_REQUIRED (visitor may be stale)",
                        )
                    }
                    // Skips only this client; the loops go on to the next one.
                    return
                }

                // A missing status is treated like OK; any other explicit status means this
                // client's response is not used.
                if (status != null && status != "OK") return

                val streamingData = mapValue(data, "streamingData") ?: return
                addClientStreams(client, streamingData, streams)
            } catch (e: RateLimitedException) {
                throw e
            } catch (_: Exception) {
                // skip client
            }
        }

        // Stops asking clients once streams.covers reports the preferred kind with playable video,
        // so later clients are only contacted when needed.
        while (iterator.hasNext()) {
            if (streams.covers(preference, ::playableVideo)) break
            queryNextClient()
        }

        // These checks run only when no client gave any stream. A single bot check raises
        // RateLimitedException even if other clients failed differently. StaleConfigException
        // needs every client counted as login-required, so one age-restricted reply leads to a
        // null result instead.
        if (streams.isEmpty()) {
            if (botChecked > 0) {
                throw RateLimitedException("$botChecked of ${CLIENTS.size} clients hit the bot check")
            }
            if (loginRequired == CLIENTS.size) {
                Log.w(
                    "InAppYouTubeExtractor",
                    "All ${CLIENTS.size} clients returned LOGIN_REQUIRED, invalidating config",
                )
                invalidateConfig()
                throw StaleConfigException()
            }
            return null
        }

        // If the streams gathered so far yield no source and clients remain, the rest are all
        // asked and selection runs again over the larger set.
        val fallbackSource: TrailerPlaybackSource? =
            pickPlaybackSource(streams, singleUrl, maxVideoHeight)
        if (fallbackSource != null || !iterator.hasNext()) return fallbackSource

        Log.d("InAppYouTubeExtractor", "No playable source from the first clients, asking the rest")
        while (iterator.hasNext()) {
            queryNextClient()
        }
        return pickPlaybackSource(streams, singleUrl, maxVideoHeight)
    }

    /**
     * Double-checked: a fresh cache is returned without locking, and the check is repeated under
     * the mutex for coroutines that queued behind a fetch.
     */
    private suspend fun ensureWatchConfig(forceRefresh: Boolean = false): CachedConfig {
        if (!forceRefresh) {
            val cached = cachedConfig.get()
            if (cached != null && !isConfigStale(cached)) return cached
        }

        return configMutex.withLock {
            if (!forceRefresh) {
                val cached = cachedConfig.get()
                if (cached != null && !isConfigStale(cached)) return@withLock cached
            }
            Log.d("InAppYouTubeExtractor", "Fetching watch page for visitor_data (forceRefresh=$forceRefresh)")
            // A fixed watch page is used only to scrape the API key and visitor data; hl=en asks
            // for the English page.
            val watchUrl = "https://www.youtube.com/watch?v=dQw4w9WgXcQ&hl=en"
            val response = performRequest(watchUrl, "GET", DEFAULT_HEADERS, null)
            // 429 is raised rather than covered by a fallback config, so callers can see the rate
            // limit.
            if (response.status == 429) {
                throw RateLimitedException("watch page returned 429")
            }
            // A stale config is returned without resetting fetchedAt, so it stays stale and each
            // later call retries the watch page. The fallback key is cached with the short
            // 10-minute TTL.
            if (!response.ok) {
                val stale = cachedConfig.get()
                if (stale != null) {
                    Log.w("InAppYouTubeExtractor", "Watch page failed (${response.status}), using stale config")
                    return@withLock stale
                }
                Log.w("InAppYouTubeExtractor", "Watch page failed (${response.status}), using the fallback key")
                return@withLock CachedConfig(
                    apiKey = "YOUR_YOUTUBE_API_KEY",
                    visitorData = null,
                    ttlMs = FALLBACK_CONFIG_TTL_MS,
                ).also { cachedConfig.set(it) }
            }

            // A page without a matching key still yields a config with the fallback key and the
            // full TTL; visitorData may be null.
            val html = response.body
            val watchConfig = getWatchConfig(html)
            val config = CachedConfig(
                apiKey = watchConfig.apiKey ?: "YOUR_YOUTUBE_API_KEY",
                visitorData = watchConfig.visitorData,
            )
            cachedConfig.set(config)
            Log.d("InAppYouTubeExtractor", "Watch config cached (visitor=${!config.visitorData.isNullOrBlank()})")
            config
        }
    }

    /**
     * Moves the whole extraction onto the IO dispatcher, because performRequest and the probes
     * block.
     */
    private suspend fun extract(
        youtubeUrl: String,
        singleUrl: Boolean,
        maxVideoHeight: Int = Int.MAX_VALUE,
    ): TrailerPlaybackSource? = withContext(Dispatchers.IO) {
        ExtractionRun(youtubeUrl, this@InAppYouTubeExtractor, singleUrl, maxVideoHeight)()
    }

    private fun absolutizeUrl(baseUrl: String, maybeRelative: String): String {
        return runCatching { URL(URL(baseUrl), maybeRelative).toString() }.getOrDefault(maybeRelative)
    }

    /**
     * Splits one client's streamingData into the shared buckets, tagging each candidate with the
     * client key and priority that pickBestForClient and sortCandidates use. Formats without a
     * direct url are skipped.
     */
    private fun addClientStreams(client: YouTubeClient, streamingData: Map<*, *>, streams: ClientStreams) {
        val hlsManifestUrl = stringValue(streamingData, "hlsManifestUrl")
        if (!hlsManifestUrl.isNullOrBlank()) {
            streams.manifestUrls.add(Triple(client.key, client.priority, hlsManifestUrl))
        }

        for (format in listMapValue(streamingData, "formats")) {
            val url = stringValue(format, "url") ?: continue
            val mimeType = stringValue(format, "mimeType").orEmpty()
            // Progressive formats with a blank mimeType are kept; only a non-blank type that is
            // not video is dropped.
            if (!mimeType.contains("video/") && mimeType.isNotBlank()) continue
            // Height comes from "height", else from the number parsed out of qualityLabel, else 0.
            val height = (
                numberValue(format, "height")
                    ?: parseQualityLabel(stringValue(format, "qualityLabel"))?.toDouble()
                    ?: 0.0
                ).toInt()
            val fps = (numberValue(format, "fps") ?: 0.0).toInt()
            val bitrate = numberValue(format, "bitrate") ?: numberValue(format, "averageBitrate") ?: 0.0
            streams.progressive.add(
                StreamCandidate(
                    client.key,
                    client.priority,
                    url,
                    videoScore(height, fps, bitrate),
                    hasNParam(url),
                    stringValue(format, "itag").orEmpty(),
                    height,
                    fps,
                    if (mimeType.contains("webm")) "webm" else "mp4",
                ),
            )
        }

        for (format in listMapValue(streamingData, "adaptiveFormats")) {
            val url = stringValue(format, "url") ?: continue
            val mimeType = stringValue(format, "mimeType").orEmpty()
            val isVideo = mimeType.contains("video/")
            val isAudio = mimeType.contains("audio/") || mimeType.startsWith("audio/")
            if (isVideo) {
                val height = (
                    numberValue(format, "height")
                        ?: parseQualityLabel(stringValue(format, "qualityLabel"))?.toDouble()
                        ?: 0.0
                    ).toInt()
                val fps = (numberValue(format, "fps") ?: 0.0).toInt()
                val bitrate = numberValue(format, "bitrate") ?: numberValue(format, "averageBitrate") ?: 0.0
                streams.adaptiveVideo.add(
                    StreamCandidate(
                        client.key,
                        client.priority,
                        url,
                        videoScore(height, fps, bitrate),
                        hasNParam(url),
                        stringValue(format, "itag").orEmpty(),
                        height,
                        fps,
                        if (mimeType.contains("webm")) "webm" else "mp4",
                        (numberValue(format, "width") ?: 0.0).toInt(),
                        false,
                        videoCodecsParam(mimeType),
                        isHdrFormat(format),
                    ),
                )
            } else if (isAudio) {
                val bitrate = numberValue(format, "bitrate") ?: numberValue(format, "averageBitrate") ?: 0.0
                val sampleRate = numberValue(format, "audioSampleRate") ?: 0.0
                // A format without audioTrack counts as the default track, as does one whose
                // audioIsDefault flag yields no value.
                val isDefaultAudio = mapValue(format, "audioTrack")
                    ?.let { booleanValue(it, "audioIsDefault") } ?: true
                streams.adaptiveAudio.add(
                    StreamCandidate(
                        client.key,
                        client.priority,
                        url,
                        audioScore(bitrate, sampleRate),
                        hasNParam(url),
                        stringValue(format, "itag").orEmpty(),
                        0,
                        0,
                        if (mimeType.contains("webm")) "webm" else "m4a",
                        0,
                        isDefaultAudio,
                    ),
                )
            }
        }
    }

    /**
     * Accept-Encoding is left out so that OkHttp negotiates gzip and decompresses the body itself.
     * A browser-like User-Agent is added only when the caller set none, whatever its case.
     */
    private fun buildHeaders(source: Map<String, String>): Headers {
        val builder = Headers.Builder()
        for ((key, value) in source) {
            if (!key.equals("Accept-Encoding", ignoreCase = true)) {
                builder.add(key, value)
            }
        }
        if (source.keys.none { it.equals("User-Agent", ignoreCase = true) }) {
            builder.add(
                "User-Agent",
                "Mozilla/5.0 (Linux; Android 12; Android TV) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/133.0.0.0 Safari/537.36",
            )
        }
        return builder.build()
    }

    /**
     * Lower is better: mp4 and m4a 0, webm 1, anything else 2.
     */
    internal fun containerPreference(ext: String): Int = when (ext.lowercase(Locale.ROOT)) {
        "mp4", "m4a" -> 0
        "webm" -> 1
        else -> 2
    }

    private fun extractVideoId(input: String): String? {
        val trimmed = input.trim()
        if (VIDEO_ID_REGEX.matches(trimmed)) return trimmed
        val normalized = if (!trimmed.startsWith("http://") && !trimmed.startsWith("https://")) {
            "https://$trimmed"
        } else {
            trimmed
        }
        return runCatching {
            val uri = Uri.parse(normalized)
            val host = uri.host?.lowercase(Locale.ROOT).orEmpty()
            if (host.endsWith("youtu.be")) {
                val first = uri.pathSegments.firstOrNull()
                if (!first.isNullOrBlank() && VIDEO_ID_REGEX.matches(first)) return first
            }
            val v = uri.getQueryParameter("v")
            if (!v.isNullOrBlank() && VIDEO_ID_REGEX.matches(v)) return v
            val segments = uri.pathSegments
            if (segments.size >= 2) {
                val first = segments[0]
                val second = segments[1]
                if ((first == "embed" || first == "shorts" || first == "live") && VIDEO_ID_REGEX.matches(second)) {
                    return second
                }
            }
            null
        }.getOrNull()
    }

    /**
     * Keys put after DEFAULT_HEADERS replace exact-case duplicates only. A 429 raises
     * RateLimitedException and other failures raise IllegalStateException, which queryNextClient
     * treats as skipping the client.
     */
    private fun fetchPlayerResponse(
        apiKey: String,
        videoId: String,
        client: YouTubeClient,
        visitorData: String?,
        cookieHeader: String?,
    ): Map<*, *> {
        val url = "https://www.youtube.com/youtubei/v1/player?key=${Uri.encode(apiKey)}"
        val headers = buildMap<String, String> {
            putAll(DEFAULT_HEADERS)
            put("content-type", "application/json")
            put("origin", "https://www.youtube.com")
            put("x-youtube-client-name", client.id)
            put("x-youtube-client-version", client.version)
            put("user-agent", client.userAgent)
            if (!visitorData.isNullOrBlank()) put("x-goog-visitor-id", visitorData)
            if (!cookieHeader.isNullOrBlank()) put("cookie", cookieHeader)
        }
        val payload = buildMap<String, Any> {
            put("videoId", videoId)
            put("contentCheckOk", true)
            put("racyCheckOk", true)
            put("context", mapOf("client" to client.context))
            put(
                "playbackContext",
                mapOf("contentPlaybackContext" to mapOf("html5Preference" to "HTML5_PREF_WANTS")),
            )
        }
        val response = performRequest(url, "POST", headers, gson.toJson(payload))
        if (response.status == 429) {
            throw RateLimitedException("player API ${client.key} returned 429")
        }
        if (!response.ok) {
            throw IllegalStateException("player API ${client.key} failed (${response.status})")
        }
        // An empty body makes Gson return null, which becomes an empty map, so the caller finds no
        // status and no streamingData.
        return gson.fromJson(response.body, Map::class.java) ?: emptyMap<Any?, Any?>()
    }

    /**
     * Each value is group 1 of the first match, or null when its pattern does not match.
     */
    private fun getWatchConfig(html: String): WatchConfig {
        val apiKey = API_KEY_REGEX.find(html)?.groupValues?.getOrNull(1)
        val visitorData = VISITOR_DATA_REGEX.find(html)?.groupValues?.getOrNull(1)
        return WatchConfig(apiKey, visitorData)
    }

    /**
     * Unparseable URLs count as having no "n" parameter; sortCandidates ranks URLs with one below
     * those without.
     */
    private fun hasNParam(url: String): Boolean {
        return runCatching { !Uri.parse(url).getQueryParameter("n").isNullOrBlank() }.getOrDefault(false)
    }

    /**
     * Strictly greater than the TTL, so a config aged exactly ttlMs still counts as fresh.
     */
    private fun isConfigStale(config: CachedConfig): Boolean {
        return System.currentTimeMillis() - config.fetchedAt > config.ttlMs
    }

    /**
     * Flags PQ (SMPTE ST 2084) or HLG (ARIB STD-B67) transfer, or an HDR quality label;
     * playableVideo drops all such streams.
     */
    private fun isHdrFormat(format: Map<*, *>): Boolean {
        val transfer = mapValue(format, "colorInfo")
            ?.let { stringValue(it, "transferCharacteristics") }
            .orEmpty()
        return transfer.contains("SMPTEST2084") ||
            transfer.contains("ARIB_STD_B67") ||
            stringValue(format, "qualityLabel").orEmpty().contains("HDR", ignoreCase = true)
    }

    /**
     * Asks for only the first byte and accepts 200 or 206. Any exception, including a timeout from
     * probeClient, counts as unreachable.
     */
    private fun isUrlReachable(url: String): Boolean {
        return runCatching {
            val request = Request.Builder()
                .url(url)
                .get()
                .headers(buildHeaders(DEFAULT_HEADERS))
                .header("Range", "bytes=0-0")
                .build()
            probeClient.newCall(request).execute().use { response ->
                response.code == 200 || response.code == 206
            }
        }.getOrDefault(false)
    }

    /**
     * Splits on commas outside quotes and strips the quotes. For example
     * BANDWIDTH=1280000,RESOLUTION=1280x720,CODECS="avc1,mp4a" gives BANDWIDTH 1280000, RESOLUTION
     * 1280x720 and CODECS avc1,mp4a. Entries with a blank name are dropped, and a later duplicate
     * name overwrites an earlier one.
     */
    private fun parseHlsAttributeList(line: String): Map<String, String> {
        val colon = line.indexOf(':')
        if (colon == -1) return emptyMap()
        val attributes = line.substring(colon + 1)
        val result = LinkedHashMap<String, String>()
        val key = StringBuilder()
        val value = StringBuilder()
        var readingKey = true
        var inQuotes = false
        for (ch in attributes) {
            if (readingKey) {
                if (ch == '=') readingKey = false else key.append(ch)
            } else if (ch == '"') {
                inQuotes = !inQuotes
            } else if (ch == ',' && !inQuotes) {
                val name = key.toString().trim()
                if (name.isNotEmpty()) result[name] = value.toString().trim()
                key.clear()
                value.clear()
                readingKey = true
            } else {
                value.append(ch)
            }
        }
        val name = key.toString().trim()
        if (name.isNotEmpty()) result[name] = value.toString().trim()
        return result
    }

    /**
     * Each #EXT-X-STREAM-INF tag needs a URI on the next non-blank line; a tag followed by another
     * tag is skipped. The best variant has the greatest height, then bandwidth, then width, and
     * the first one wins ties.
     */
    private fun parseHlsManifest(manifestUrl: String): ManifestBestVariant? {
        val response = performRequest(manifestUrl, "GET", DEFAULT_HEADERS)
        if (!response.ok) {
            throw IllegalStateException("Failed to fetch HLS manifest (${response.status})")
        }
        val lines = response.body.lineSequence()
            .map { it.trim() }
            .filter { it.isNotBlank() }
            .toList()
        var best: ManifestBestVariant? = null
        for (i in lines.indices) {
            val line = lines[i]
            if (!line.startsWith("#EXT-X-STREAM-INF:")) continue
            val attributes = parseHlsAttributeList(line)
            val next = lines.getOrNull(i + 1) ?: continue
            if (next.startsWith("#")) continue
            val (width, height) = parseResolution(attributes["RESOLUTION"].orEmpty())
            val bandwidth = attributes["BANDWIDTH"]?.toLongOrNull() ?: 0L
            val candidate = ManifestBestVariant(absolutizeUrl(manifestUrl, next), width, height, bandwidth)
            if (best == null ||
                candidate.height > best.height ||
                (candidate.height == best.height && candidate.bandwidth > best.bandwidth) ||
                (candidate.height == best.height && candidate.bandwidth == best.bandwidth && candidate.width > best.width)
            ) {
                best = candidate
            }
        }
        return best
    }

    /**
     * Returns null for a blank label or one with no number in group 1.
     */
    private fun parseQualityLabel(label: String?): Int? {
        if (label.isNullOrBlank()) return null
        val match = QUALITY_LABEL_REGEX.find(label) ?: return null
        return match.groupValues.getOrNull(1)?.toIntOrNull()
    }

    /**
     * "1920x1080" gives (1920, 1080); anything without exactly one x gives (0, 0), and a part that
     * is not a number gives 0.
     */
    private fun parseResolution(raw: String): Pair<Int, Int> {
        val parts = raw.split('x')
        if (parts.size != 2) return 0 to 0
        return (parts[0].toIntOrNull() ?: 0) to (parts[1].toIntOrNull() ?: 0)
    }

    /**
     * Blocking call that reads the whole body inside use, so the response is closed before
     * returning. HTTP error codes come back in the result rather than being thrown, while network
     * errors propagate. Unknown methods are sent as GET.
     */
    private fun performRequest(
        url: String,
        method: String,
        headers: Map<String, String>,
        body: String? = null,
    ): RequestResponse {
        val builder = Request.Builder().url(url).headers(buildHeaders(headers))
        when (method.uppercase(Locale.ROOT)) {
            "POST" -> builder.post((body ?: "").toRequestBody())
            "PUT" -> builder.put((body ?: "").toRequestBody())
            "DELETE" -> builder.delete()
            else -> builder.get()
        }
        return httpClient.newCall(builder.build()).execute().use { response ->
            RequestResponse(
                response.isSuccessful,
                response.code,
                response.message,
                response.request.url.toString(),
                response.body?.string() ?: "",
            )
        }
    }

    /**
     * Prefers candidates from the named client and falls back to the whole list only when that
     * client gave none.
     */
    private fun pickBestForClient(items: List<StreamCandidate>, clientKey: String): StreamCandidate? {
        val fromClient = items.filter { it.client == clientKey }
        if (fromClient.isNotEmpty()) return sortCandidates(fromClient).firstOrNull()
        return sortCandidates(items).firstOrNull()
    }

    /**
     * Fetches every manifest and ranks them by the best variant's height, then bandwidth; the
     * first wins ties. A fetch or parse failure skips that manifest only.
     */
    private fun pickBestManifest(manifestUrls: List<Triple<String, Int, String>>): ManifestCandidate? {
        var best: ManifestCandidate? = null
        for ((clientKey, priority, manifestUrl) in manifestUrls) {
            try {
                val variant = parseHlsManifest(manifestUrl) ?: continue
                val candidate = ManifestCandidate(
                    clientKey,
                    priority,
                    manifestUrl,
                    variant.url,
                    variant.height,
                    variant.bandwidth,
                )
                if (best == null ||
                    candidate.height > best.height ||
                    (candidate.height == best.height && candidate.bandwidth > best.bandwidth)
                ) {
                    best = candidate
                }
            } catch (_: Exception) {
                // skip manifest
            }
        }
        return best
    }

    /**
     * Tries each source kind in order and returns the first that yields a source. An adaptive
     * source needs both a reachable video URL and a reachable audio URL; otherwise selection moves
     * on to HLS.
     */
    private suspend fun pickPlaybackSource(
        streams: ClientStreams,
        singleUrl: Boolean,
        maxVideoHeight: Int,
    ): TrailerPlaybackSource? {
        for (kind in sourcePreference(singleUrl)) {
            yield()
            val source = when (kind) {
                PlaybackSourceKind.ADAPTIVE -> {
                    // Height capping runs after the decode filter, so the cap picks only among
                    // playable streams.
                    val video = pickBestForClient(
                        capVideoHeight(playableVideo(streams.adaptiveVideo), maxVideoHeight),
                        "visionos",
                    )
                    if (video != null) {
                        Log.d(
                            "InAppYouTubeExtractor",
                            "Adaptive video: ${video.width}x${video.height} itag=${video.itag} " +
                                "codecs=${video.codecs} (maxHeight=$maxVideoHeight)",
                        )
                    }
                    val audio = pickBestForClient(streams.adaptiveAudio, "visionos")
                    val videoUrl = video?.url?.let { resolveReachableUrl(it) }
                    // Audio is probed only after the video URL resolves, which spares the probes
                    // when adaptive is going to fail anyway.
                    val audioUrl = if (videoUrl != null) audio?.url?.let { resolveReachableUrl(it) } else null
                    if (videoUrl != null && audioUrl != null) TrailerPlaybackSource(videoUrl, audioUrl) else null
                }
                PlaybackSourceKind.HLS_MANIFEST ->
                    pickBestManifest(streams.manifestUrls)?.let { TrailerPlaybackSource(it.manifestUrl, null) }
                PlaybackSourceKind.PROGRESSIVE ->
                    sortCandidates(streams.progressive).firstOrNull()
                        ?.url
                        ?.let { resolveReachableUrl(it) }
                        ?.let { TrailerPlaybackSource(it, null) }
            }
            if (source != null) return source
        }
        return null
    }

    // Races the original googlevideo host against the mirrors listed in "mn" and keeps the first that answers.
    private suspend fun resolveReachableUrl(url: String): String? {
        if (!url.contains("googlevideo.com")) return url
        val uri = Uri.parse(url)
        val mirrors = uri.getQueryParameter("mn") ?: return url
        val servers = mirrors.split(",").map { it.trim() }.filter { it.isNotBlank() }
        if (servers.size < 2) return url

        val candidates = mutableListOf(url)
        for (server in servers) {
            val index = servers.indexOf(server)
            val host = uri.host ?: continue
            val withReplica = Regex("^rr\\d+---").replaceFirst(host, "rr${index + 1}---")
            val altHost = Regex("sn-[a-z0-9]+-[a-z0-9]+").replaceFirst(withReplica, server)
            if (altHost != uri.host) {
                candidates.add(url.replace(uri.host!!, altHost))
            }
        }
        if (candidates.size == 1) {
            return if (isUrlReachable(candidates[0])) candidates[0] else null
        }

        val result = CompletableDeferred<String?>()
        val scope = CoroutineScope(Dispatchers.IO)
        for (candidate in candidates) {
            scope.launch {
                if (isUrlReachable(candidate)) result.complete(candidate)
            }
        }
        try {
            return withTimeoutOrNull(2000L) { AwaitFirstReachableUrl(result)() }
        } finally {
            // Cancelling the private scope stops the probes still running once a winner is found
            // or the wait times out.
            scope.cancel()
        }
    }

    /**
     * Drops the query string so that log lines leave out signed parameters; unparseable input is
     * cut to 80 characters.
     */
    internal fun summarizeUrl(url: String): String {
        return runCatching {
            val parsed = URL(url)
            val host = parsed.host ?: "unknown-host"
            host + (parsed.path ?: "/")
        }.getOrDefault(url.take(80))
    }

    /**
     * maxHeight 720 gives maxWidth 1280, so 1920x1080 is dropped. If every stream exceeds the cap,
     * the full list is returned rather than nothing. Int.MAX_VALUE returns early, before the
     * multiply by 16 could overflow.
     */
    internal fun capVideoHeight(items: List<StreamCandidate>, maxHeight: Int): List<StreamCandidate> {
        if (maxHeight == Int.MAX_VALUE) return items
        val maxWidth = maxHeight * 16 / 9
        val capped = items.filter { it.height <= maxHeight && it.width <= maxWidth }
        return capped.ifEmpty { items }
    }

    /**
     * HDR streams are always excluded, and streams with no codecs string are kept without asking
     * the predicate.
     */
    internal fun playableVideo(items: List<StreamCandidate>): List<StreamCandidate> {
        return items.filter { candidate ->
            if (candidate.isHdr) {
                false
            } else {
                val codecs = candidate.codecs
                codecs == null || canDecodeVideo(codecs, candidate.width, candidate.height, candidate.fps)
            }
        }
    }

    internal fun sortCandidates(items: List<StreamCandidate>): List<StreamCandidate> {
        // The default audio track first, then URLs without an "n" parameter (false before true),
        // then higher score, higher client priority, mp4/m4a before webm, then itag in string order.
        return items.sortedWith(
            thenByContainerPreference(
                thenByScoreDescending(thenByHasN(compareByDefaultAudioTrack()))
                    .thenBy { -it.priority },
            ).thenBy { it.itag },
        )
    }

    /**
     * The first entry also serves as the early-stop target in extractPlaybackSourceInternal.
     */
    internal fun sourcePreference(singleUrl: Boolean): List<PlaybackSourceKind> {
        if (singleUrl) {
            return listOf(PlaybackSourceKind.HLS_MANIFEST, PlaybackSourceKind.PROGRESSIVE)
        }
        return listOf(
            PlaybackSourceKind.ADAPTIVE,
            PlaybackSourceKind.HLS_MANIFEST,
            PlaybackSourceKind.PROGRESSIVE,
        )
    }

    /**
     * Bitrate is scaled far above the sample rate, so the sample rate only breaks bitrate ties;
     * for example 128000 bps at 44100 Hz scores 1.28e11 + 44100.
     */
    private fun audioScore(bitrate: Double, audioSampleRate: Double): Double {
        return bitrate * 1e6 + audioSampleRate
    }

    /**
     * Height dominates, then fps, then bitrate. For example 1080p at 30 fps and 4e6 bps scores
     * 1.08e12 + 3e7 + 4e6, and a bitrate gap above 1e6 per fps step can outweigh a difference in
     * fps.
     */
    private fun videoScore(height: Int, fps: Int, bitrate: Double): Double {
        return fps * 1e6 + height * 1e9 + bitrate
    }

    companion object {
        /**
         * A whole attempt times out after 30 s; a scraped config lasts 3 hours and the fallback
         * config 10 minutes.
         */
        private const val EXTRACTION_TIMEOUT_MS = 30_000L
        private const val CONFIG_TTL_MS = 3 * 60 * 60 * 1000L
        private const val FALLBACK_CONFIG_TTL_MS = 10 * 60 * 1000L
    }
}
