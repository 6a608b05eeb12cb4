/*
 * Supplies poster image URLs for the login screen wall and warms the Coil image cache with them.
 * Lookups try the in-memory list first, then a JSON array saved in SharedPreferences, then four
 * TMDB trending requests; whatever the network returns is saved back to disk. preload runs load,
 * picks the wall subset with visibleWallUrls, and warms those images alongside any extra URLs
 * passed in. The posters and imagesPreloaded flags are shared state that persist across calls.
 */
package com.sysalin.tv.ui.screens.iptv

import android.content.Context
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.crossfade
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject
import java.util.LinkedHashSet
import java.util.concurrent.TimeUnit

/**
 * Pool de posters para o mural da tela de login, com cache em memoria + disco
 * (SharedPreferences). Os posters vem das listas de tendencias do TMDB em w185.
 */
object LoginPosterCache {

    /**
     * Built lazily, so it is only created on the first network fetch. The timeouts cap how long
     * each trending request can take.
     */
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(6, TimeUnit.SECONDS)
            .readTimeout(8, TimeUnit.SECONDS)
            .build()
    }

    /**
     * This list is shared by all lookup paths. It is set from disk or from the network and is
     * never cleared here, so once it is non-empty, load returns it without further I/O.
     */
    @Volatile
    var posters: List<String> = emptyList()

    /** True após o mural ter sido aquecido. */
    @Volatile
    var imagesPreloaded: Boolean = false

    /**
     * Returns the memory list if present; otherwise parses the saved JSON array and drops blank
     * entries. Malformed JSON becomes an empty list. The method returns empty when nothing has
     * been stored.
     */
    fun getInitialPosters(context: Context): List<String> {
        if (posters.isNotEmpty()) return posters

        val prefs = context.getSharedPreferences("iptv_login_poster_cache", Context.MODE_PRIVATE)
        val diskBacked = prefs.getString("poster_urls_w185", null)?.takeIf { it.isNotBlank() }
        if (diskBacked != null) {
            val parsed = runCatching {
                val a = JSONArray(diskBacked)
                buildList(a.length()) {
                    for (i in 0 until a.length()) {
                        val u = a.optString(i)
                        if (u.isNotBlank()) add(u)
                    }
                }
            }.getOrDefault(emptyList())
            // An array with only blank entries leaves posters unchanged, so the caller still gets
            // an empty list.
            if (parsed.isNotEmpty()) posters = parsed
            return posters
        }
        return emptyList()
    }

    private suspend fun fetchFromTmdb(context: Context, apiKey: String): List<String> = coroutineScope {
        val pages = listOf(
            "trending/movie/week" to 1,
            "trending/tv/week" to 1,
            "trending/movie/week" to 2,
            "trending/tv/week" to 2,
        )
        // The four pages are fetched in parallel on IO. Any failure, non-success status or missing
        // "results" array turns into an empty list, so one bad page does not cancel the others.
        val perPage = pages.map { (path, page) ->
            async(Dispatchers.IO) {
                runCatching {
                    val url = "https://api.themoviedb.org/3/${path}?api_key=$apiKey&language=pt-BR&page=$page"
                    client.newCall(Request.Builder().url(url).build()).execute().use { resp ->
                        if (!resp.isSuccessful) return@use emptyList()
                        val results = JSONObject(resp.body?.string().orEmpty())
                            .optJSONArray("results") ?: return@use emptyList()
                        buildList {
                            for (i in 0 until results.length()) {
                                val poster = results.optJSONObject(i)?.optString("poster_path")
                                // Only paths starting with "/" are kept, because they are appended
                                // directly to the image base URL.
                                if (poster.isNullOrBlank() || !poster.startsWith("/")) continue
                                add("https://image.tmdb.org/t/p/w185$poster")
                            }
                        }
                    }
                }.getOrDefault(emptyList())
            }
        }
        val collected = perPage.awaitAll()
        // Titles that appear in several lists are kept once. Order follows the pages: movie page
        // 1, tv page 1, movie page 2, tv page 2.
        val unique = LinkedHashSet<String>()
        collected.forEach { unique.addAll(it) }
        val urls = unique.toList()
        // On an empty result, both memory and disk are left untouched, so the next load tries the
        // network again.
        if (urls.isNotEmpty()) {
            posters = urls
            // Persiste pro proximo login abrir o mural ja populado.
            runCatching {
                val array = JSONArray()
                urls.forEach { array.put(it) }
                context.getSharedPreferences("iptv_login_poster_cache", Context.MODE_PRIVATE)
                    .edit().putString("poster_urls_w185", array.toString()).apply()
            }
        }
        posters
    }

    /** Usa a chave informada (sem espaços) ou, se vazia, a chave padrão. */
    fun resolveApiKey(tmdbApiKey: String?): String =
        tmdbApiKey?.trim()?.takeIf { it.isNotEmpty() }
            ?: "".trim().takeIf { it.isNotEmpty() }
            ?: "YOUR_TMDB_API_KEY"

    /**
     * Memory, then disk, then network. The network is reached only when both caches are empty.
     */
    suspend fun load(context: Context, apiKey: String? = null): List<String> = withContext(Dispatchers.IO) {
        if (posters.isNotEmpty()) return@withContext posters
        val initialPosters = getInitialPosters(context)
        if (initialPosters.isNotEmpty()) return@withContext initialPosters
        fetchFromTmdb(context, resolveApiKey(apiKey))
    }

    /**
     * Carrega os posters e pré-aquece o subconjunto deterministico visível no mural,
     * junto com as imagens extras informadas.
     */
    suspend fun preload(
        context: Context,
        tmdbApiKey: String? = null,
        extraImageUrls: List<String> = emptyList(),
    ): List<String> = coroutineScope {
        // Dispara o aquecimento das imagens extras em paralelo, sem bloquear o preparo do mural.
        val extraJob = async { preloadUrls(context, extraImageUrls) }
        val initial = load(context, tmdbApiKey)
        // Two columns beyond the layout's count are included when picking which posters to warm.
        val visibleWallUrls = visibleWallUrls(initial, wallLayout(context).columns + 2)
        preloadUrls(context, visibleWallUrls, posterSizing = true)
        extraJob.await()
        // The flag stays false when there were no posters. Failed image loads do not prevent it
        // from being set.
        if (visibleWallUrls.isNotEmpty()) imagesPreloaded = true
        initial
    }

    /** Aquece uma lista arbitrária de URLs no disco/memória do Coil. */
    suspend fun preloadUrls(
        context: Context,
        urls: List<String>,
        posterSizing: Boolean = false,
    ) {
        val unique = urls
            .mapNotNull { it.trim().takeIf { u -> u.isNotEmpty() } }
            .distinct()
        if (unique.isEmpty()) return

        val loader = SingletonImageLoader.get(context)
        // A new semaphore is created on each call, so the limit of 8 concurrent loads applies per
        // call, not globally.
        val warmPreloadPermits = Semaphore(8)
        coroutineScope {
            unique.map { url ->
                async(Dispatchers.IO) {
                    warmPreloadPermits.withPermit {
                        // Failures for individual URLs are swallowed, so one bad image does not
                        // abort the rest.
                        runCatching {
                            loader.execute(
                                ImageRequest.Builder(context)
                                    .data(url)
                                    // A própria URL serve de chave de memória e de disco; sem crossfade.
                                    .memoryCacheKey(url)
                                    .diskCacheKey(url)
                                    .crossfade(0)
                                    .apply {
                                        if (posterSizing) size(185, 278)
                                    }
                                    .build(),
                            )
                        }
                    }
                }
            }.awaitAll()
        }
    }

    /**
     * Returns the distinct posters the wall shows, in first-seen order. Each column starts 5
     * posters further along, and each row steps 3 posters further, wrapping around the list.
     */
    fun visibleWallUrls(allPosters: List<String>, columns: Int): List<String> {
        if (allPosters.isEmpty()) return emptyList()
        val urls = LinkedHashSet<String>()
        val rows = 10
        for (col in 0 until columns) {
            val colOffset = col * 5
            for (row in 0 until rows) {
                // Example with 40 posters and 2 columns: column 0 uses indices 0, 3, …, 27 and
                // column 1 uses 5, 8, …, 32. With 12 posters, column 0 cycles 0, 3, 6, 9, giving
                // only four distinct URLs.
                urls.add(allPosters[(row * 3 + colOffset) % allPosters.size])
            }
        }
        return urls.toList()
    }
}
