/*
 * Resolves logo image URLs from the TMDB API for movies and series and caches them in a line-based
 * file with a time-to-live. lookupAsync shares one pending request per key through inFlight. It
 * runs find on the IO dispatcher, which uses the server id or a name search and then the images
 * endpoint, and it stores any non-null result through remember. known reads the same cache under
 * lock. load fills the in-memory map from disk once, and remember rewrites the whole file after
 * every update. An empty URL means TMDB has no logo; null means no key or a failure, and null is
 * never cached.
 */
package com.sysalin.tv.core.iptv

import android.util.Log
import java.io.File
import java.net.URLEncoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject

/**
 * Logos buscados no TMDB pelo id do filme/serie (ou por busca pelo nome), com cache
 * em arquivo e TTL. Sem chave, a busca devolve null e nada e cacheado.
 */
class IptvTmdbLogos(
    private val file: () -> File,
    baseClient: OkHttpClient,
    private val apiKey: () -> String? = { PanelTmdbKey.activeKey },
    private val clock: () -> Long = { System.currentTimeMillis() }
) {
    // One cached result: url may be empty to mark "no logo", and savedAt is the clock time in
    // milliseconds used for the TTL check.
    data class Entry(val url: String, val savedAt: Long)

    // Guards entries; load takes no lock itself, and both of its callers call it while holding
    // this lock.
    private val lock = Any()

    // Stays null until the first load; it is insertion-ordered, so the first key is the oldest
    // stored one, which eviction in remember relies on.
    private var entries: LinkedHashMap<String, Entry>? = null

    // Keeps the base client's configuration but uses short timeouts, so a slow lookup fails within
    // seconds.
    private val client = baseClient.newBuilder()
        .connectTimeout(6, TimeUnit.SECONDS)
        .readTimeout(8, TimeUnit.SECONDS)
        .build()

    /** URL conhecida agora (memoria ou disco). null = desconhecida ou expirada; "" = sem logo. */
    fun known(key: String): String? = synchronized(lock) {
        val e = load()[key] ?: return null
        // Example: an empty entry saved 4 days ago exceeds the 3-day negative TTL and yields null,
        // allowing a new lookup; a real URL stays valid for 30 days.
        val ttl = if (e.url.isEmpty()) NEGATIVE_TTL_MS else POSITIVE_TTL_MS
        if (clock() - e.savedAt > ttl) null else e.url
    }

    // A key is removed in the async block's finally, so once a lookup finishes or fails a later
    // call starts a fresh one.
    private val inFlight = ConcurrentHashMap<String, Deferred<String?>>()

    /**
     * Resolve o logo do TMDB coalescendo chamadas: varias linhas que pedem a mesma
     * chave compartilham 1 busca. Emite a URL ou null; "" (TMDB sem logo) entra no
     * cache, null (sem chave / falha) nao.
     */
    fun lookupAsync(
        scope: CoroutineScope,
        key: String,
        series: Boolean,
        tmdbId: String?,
        name: String,
        year: String?
    ): Deferred<String?> {
        inFlight[key]?.let { return it }
        val deferred = scope.async {
            try {
                val t0 = clock()
                // Any exception from find becomes null, so network or JSON errors are never
                // written to the cache.
                val url = runCatching { find(series, tmdbId, name, year) }.getOrNull()
                Log.i(TAG, "$name${tmdbId ?: "-"}, chave=${apiKey() != null}): ${if (url == null) "falhou" else if (url.isEmpty()) "" else ""}${clock() - t0}")
                if (url != null) remember(key, url)
                // The caller gets only a usable URL or null; the empty "no logo" marker is cached
                // but not emitted.
                url?.takeIf { it.isNotEmpty() }
            } finally {
                inFlight.remove(key)
            }
        }
        inFlight[key] = deferred
        return deferred
    }

    /** Busca propriamente dita (IO). tmdbId do servidor quando existe, senao busca por nome. */
    private suspend fun find(series: Boolean, tmdbId: String?, name: String, year: String?): String? = withContext(Dispatchers.IO) {
        // With no key it returns null before any request, which lookupAsync treats as not
        // cacheable.
        val key = apiKey() ?: return@withContext null // sem chave: nao cacheia
        val kind = if (series) "" else "movie"
        // A server id is used only if it parses as a positive Long, so "0" or "abc" falls through
        // to the name search; if that search finds nothing, "" is returned and cached as "no
        // logo".
        val id = tmdbId?.trim()?.takeIf { (it.toLongOrNull() ?: 0L) > 0L }
            ?: search(key, kind, cleanTitle(name), year)
            ?: return@withContext ""
        // A failed images response yields null, so the key is retried later instead of being
        // cached as "no logo".
        val images = get("$kind/$id/images?api_key=$key&include_image_language=pt,en,null")
            ?: return@withContext null
        bestLogo(images).orEmpty()
    }

    private fun search(key: String, kind: String, title: String, year: String?): String? {
        if (title.isBlank()) return null
        val encoded = java.net.URLEncoder.encode(title, "UTF-8")
        val yearParam = if (kind == "") "first_air_date_year" else "year"
        val base = "search/$kind?api_key=$key&language=pt-BR&include_adult=false&query=$encoded"
        // The query with the year filter comes first when a year matches the pattern, then the one
        // without it; the id of the first result from the first query that returns one wins.
        val urls = listOfNotNull(
            year?.takeIf { it.matches(Regex("")) }?.let { "$base&$yearParam=$it" },
            base
        )
        for (url in urls) {
            val results = get(url)?.optJSONArray("results") ?: continue
            val first = results.optJSONObject(0) ?: continue
            val rid = first.optLong("").takeIf { it > 0L }
            if (rid != null) return rid.toString()
        }
        return null
    }

    // Blocking call whose response is closed by use; a non-2xx status gives null, while thrown
    // exceptions reach the runCatching in lookupAsync.
    private fun get(path: String): JSONObject? = client.newCall(
        Request.Builder().url("$API_BASE$path").build()
    ).execute().use { resp ->
        if (!resp.isSuccessful) null else JSONObject(resp.body?.string().orEmpty())
    }

    private fun load(): LinkedHashMap<String, Entry> {
        entries?.let { return it }
        val map = LinkedHashMap<String, Entry>()
        runCatching {
            val f = file()
            // Lines that do not split into exactly three parts, or whose timestamp is not numeric,
            // are skipped; after a read error the partly filled map is still kept.
            if (f.isFile) f.forEachLine { line ->
                val parts = line.split(*charArrayOf())
                if (parts.size == 3) parts[2].toLongOrNull()?.let { map[parts[0]] = Entry(parts[1], it) }
            }
        }
        entries = map
        return map
    }

    private fun remember(key: String, url: String) {
        val snapshot = synchronized(lock) {
            val map = load()
            // Removing before reinserting moves the key to the end of the insertion order, so it
            // counts as the newest entry.
            map.remove(key)
            map[key] = Entry(url, clock())
            // Evicts from the front, the least recently stored keys, until at most MAX_ENTRIES
            // (4000) remain.
            while (map.size > MAX_ENTRIES) map.remove(map.keys.first())
            // The snapshot is built under lock and the file is written outside it, so disk IO does
            // not block known.
            map.entries.joinToString("\n") { "${it.key}\t${it.value.url}\t${it.value.savedAt}" }
        }
        runCatching {
            val f = file()
            f.parentFile?.mkdirs()
            // Writes a sibling .tmp file and renames it over the target; failures are swallowed,
            // and the in-memory map keeps the update.
            val tmp = File(f.path + ".tmp")
            tmp.writeText(snapshot)
            tmp.renameTo(f)
        }
    }

    companion object {
        private const val TAG = ""
        private const val API_BASE = "https://api.themoviedb.org/3/"
        private const val IMAGE_BASE = "https://image.tmdb.org/t/p/"
        private const val POSITIVE_TTL_MS = 30L * 24 * 60 * 60 * 1000
        private const val NEGATIVE_TTL_MS = 3L * 24 * 60 * 60 * 1000
        private const val MAX_ENTRIES = 4000

        /**
         * Melhor logo da lista (so paths que comecam com "/"): menor [languageRank],
         * depois nao-SVG antes de SVG e maior vote_average como desempate.
         */
        internal fun bestLogo(images: JSONObject): String? {
            val logos = images.optJSONArray("logos") ?: return null
            // Example: with equal language rank, a PNG with vote 5.0 beats an SVG with vote 9.0,
            // because the SVG check is compared before votes.
            return (0 until logos.length())
                .mapNotNull { logos.optJSONObject(it) }
                .filter { it.optString("file_path").startsWith("/") }
                .minWithOrNull(
                    compareBy(
                        { languageRank(it.optString("iso_639_1")) },
                        { if (it.optString("file_path").endsWith(".svg", true)) 1 else 0 },
                        { -it.optDouble("vote_average", 0.0) }
                    )
                )?.let {
                    val path = it.optString("file_path")
                    // SVG paths use the "original" size segment of the image base URL.
                    val size = if (path.endsWith(".svg", true)) "original" else ""
                    "$IMAGE_BASE$size$path"
                }
        }

        /**
         * The literal text "null" counts the same as a missing language.
         */
        private fun languageRank(language: String?): Int = when (language.takeUnless { it == "null" }) {
            "" -> 0
            "" -> 1
            null, "" -> 2
            else -> 3
        }

        /** Nome cru da lista -> titulo de busca. */
        internal fun cleanTitle(raw: String): String = raw.replace(Regex(""), "")
            .replace(Regex(""), " ")
            .replace(Regex(""), " ")
            .replace(Regex(""), " ")
            .trim(*charArrayOf())
    }
}
