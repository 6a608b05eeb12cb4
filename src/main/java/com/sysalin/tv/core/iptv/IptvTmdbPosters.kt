/*
 * Looks up TMDB poster URLs for movie or TV titles and keeps them in an in-memory map that is
 * mirrored to a tab-separated file. poster first checks the cache through known, then shares one
 * async lookup per key among concurrent callers, allows at most four searches at once, and stores
 * the outcome with remember. Found URLs and empty strings for titles with no match are both
 * cached, with different lifetimes, while failed requests are not. Disk writes are batched by a
 * delayed save, and all map access goes through lock.
 */
package com.sysalin.tv.core.iptv

import java.io.File
import java.net.URLEncoder
import java.text.Normalizer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/** Resolves movie/series poster artwork from TMDB and caches the results on disk. */
class IptvTmdbPosters(
    private val file: () -> File,
    baseClient: OkHttpClient,
    private val scope: CoroutineScope,
    private val apiKey: () -> String? = { PanelTmdbKey.activeKey },
    private val clock: () -> Long = System::currentTimeMillis
) {
    // Shares the base client's setup but caps connect at 6 s and read at 8 s per call.
    private val client = baseClient.newBuilder()
        .connectTimeout(6, TimeUnit.SECONDS)
        .readTimeout(8, TimeUnit.SECONDS)
        .build()
    private val lock = Any()
    private val inFlight = ConcurrentHashMap<String, Deferred<String?>>()
    private val requests = Semaphore(4)
    // Filled by load on first use and read or changed only under lock; insertion order puts the
    // oldest write first.
    private var entries: LinkedHashMap<String, Entry>? = null

    // Set while a delayed save is pending, so a burst of remember calls produces one write.
    @Volatile
    private var saveScheduled = false

    suspend fun poster(series: Boolean, name: String, year: String?): String? {
        // An empty cached URL is a remembered miss and returns null without a network request.
        when (val hit = known(series, name, year)) {
            null -> Unit
            "" -> return null
            else -> return hit
        }

        val id = key(series, name, year)
        // Callers arriving while a lookup for the same key runs await the same Deferred instead of
        // searching again.
        val job = inFlight[id] ?: scope.async {
            try {
                // Failed lookups resolve to null and are not cached.
                runCatching {
                    requests.withPermit {
                        find(series, name, year)
                    }
                }.getOrNull()?.also { remember(id, it) }
            } finally {
                // Removing the job in finally lets a later call retry, even after an exception.
                inFlight.remove(id)
            }
        }.also { inFlight[id] = it }
        return job.await().takeIf { !it.isNullOrEmpty() }
    }

    fun known(series: Boolean, name: String, year: String?): String? = synchronized(lock) {
        load()[key(series, name, year)]?.takeIf {
            // Misses expire after 3 days and hits after 30; a miss saved 4 days ago is ignored, so
            // poster searches again.
            clock() - it.savedAt <= if (it.url.isEmpty()) NEGATIVE_TTL_MS else POSITIVE_TTL_MS
        }?.url
    }

    // Returns a poster URL, "" when the title cleans to blank or no result has a poster, or null
    // when there is no API key or a response is unusable, which keeps that case out of the cache.
    private suspend fun find(series: Boolean, raw: String, year: String?): String? = withContext(Dispatchers.IO) {
        val key = apiKey() ?: return@withContext null
        val title = IptvTmdbLogos.cleanTitle(raw).ifBlank { return@withContext "" }
        val type = if (series) "tv" else "movie"
        val yearKey = if (series) "first_air_date_year" else "year"
        val query = URLEncoder.encode(title, "UTF-8")
        val base = "search/$type?api_key=$key&language=pt-BR&include_adult=false&query=$query"
        // A four-digit year adds a year-filtered search first, with the plain search as fallback;
        // a year like "20" leaves only the plain search.
        val queries = listOfNotNull(
            year?.takeIf { it.matches(Regex("\\d{4}")) }?.let { "$base&$yearKey=$it" },
            base
        )

        for (url in queries) {
            val json = get(url) ?: return@withContext null
            val results = json.optJSONArray("results") ?: return@withContext null
            val items = (0 until results.length()).mapNotNull { results.optJSONObject(it) }
                .filter { it.optString("poster_path").startsWith("/") }
            // Prefers a result with any title field equal after normalize, else the first result
            // with a poster.
            val best = items.firstOrNull { item ->
                listOf("title", "name", "original_title", "original_name")
                    .any { normalize(item.optString(it)) == normalize(title) }
            } ?: items.firstOrNull()
            best?.let { return@withContext IMAGE_BASE + it.optString("poster_path") }
        }
        ""
    }

    // Non-2xx responses give null; network errors throw and are caught by runCatching in poster.
    private fun get(path: String): JSONObject? {
        val request = Request.Builder()
            .url("https://api.themoviedb.org/3/$path")
            .build()
        return client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) return null
            JSONObject(response.body?.string().orEmpty())
        }
    }

    // Tabs become spaces so the key cannot break the tab-separated file; a series "Dark" with year
    // " 2017" gives "tv:dark:2017" if cleanTitle leaves it unchanged.
    private fun key(series: Boolean, title: String, year: String?) =
        (if (series) "tv:" else "movie:") +
            IptvTmdbLogos.cleanTitle(title).lowercase().replace('\t', ' ') + ":" + year.orEmpty().trim()

    private fun load(): LinkedHashMap<String, Entry> {
        entries?.let { return it }
        return LinkedHashMap<String, Entry>().also { map ->
            runCatching { file().takeIf { it.isFile }?.forEachLine { line ->
                val part = line.split('\t')
                // Lines without exactly three fields or with a non-numeric time are skipped; a
                // read error keeps what was parsed so far.
                if (part.size == 3) part[2].toLongOrNull()?.let { map[part[0]] = Entry(part[1], it) }
            } }
        }.also { entries = it }
    }

    // Decomposes accents, drops combining marks, then keeps only lowercase ASCII letters and
    // digits, so "Amélie!" becomes "amelie".
    private fun normalize(value: String) = Normalizer.normalize(value, Normalizer.Form.NFD)
        .replace(Regex("\\p{M}+"), "").lowercase().replace(Regex("[^a-z0-9]+"), "")

    private fun remember(key: String, url: String) {
        synchronized(lock) {
            load().apply {
                // Removing before put moves the key to the end, so eviction from the head drops
                // the oldest writes beyond 20,000.
                remove(key)
                put(key, Entry(url, clock()))
                while (size > MAX_ENTRIES) remove(keys.first())
            }
        }
        if (saveScheduled) return
        saveScheduled = true
        scope.launch(Dispatchers.IO) {
            delay(3_000)
            // Cleared before the snapshot, so a remember after this point schedules another save.
            saveScheduled = false
            val text = synchronized(lock) {
                load().entries.joinToString("\n") { (key, entry) -> "$key\t${entry.url}\t${entry.savedAt}" }
            }
            runCatching {
                val target = file()
                target.parentFile?.mkdirs()
                // Text is written to a .tmp sibling, then renamed over the target; any error, and
                // the rename result, are ignored.
                File("${target.path}.tmp").also { it.writeText(text) }.renameTo(target)
            }
        }
    }

    // url is empty for a remembered miss; savedAt is the clock value in milliseconds at write
    // time.
    data class Entry(val url: String, val savedAt: Long)

    companion object {
        private const val IMAGE_BASE = "https://image.tmdb.org/t/p/w342"
        private const val MAX_ENTRIES = 20_000
        private const val NEGATIVE_TTL_MS = 3L * 24 * 60 * 60 * 1_000
        private const val POSITIVE_TTL_MS = 30L * 24 * 60 * 60 * 1_000
    }
}
