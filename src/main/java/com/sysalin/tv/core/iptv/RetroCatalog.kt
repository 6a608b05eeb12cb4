/*
 * Builds a retro game catalog for the device by combining a remote ROM API with the panel's own
 * ROM list. Every public call first checks `enabled()` through the panel. `remoteConfig()` then
 * reads the ROM API base URL and token from the panel's general config. Remote requests go through
 * `remoteGet`, and their slugs carry a `remote__` prefix so that `details()` can send them back to
 * `remoteDetails`. ZIP extraction, file-name sanitising and disk clean-up serve the download path,
 * and `prettyRetroTitle` turns raw lowercase ROM names into display titles.
 */
package com.sysalin.tv.core.iptv

import android.content.Context
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.net.URLDecoder
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import java.util.zip.ZipInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds one OkHttp client for all ROM API calls, and reads the device id from the session store
 * for every panel request.
 */
class RetroCatalog(
    internal val panel: PanelApi,
    private val sessionStore: IptvSessionStore,
) {
    /**
     * The read timeout is much longer than the connect timeout (90 s against 15 s), so slow
     * responses are allowed to finish.
     */
    internal val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(90, TimeUnit.SECONDS)
        .build()
    internal val apiUserAgent =
        "Mozilla/5.0 (Linux; Android 12; Android TV) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36"

    /**
     * These ids are the internal platform keys. The remote API spells Mega Drive as "mega-drive",
     * so `remoteGames` and `platformCounts` translate between that form and "megadrive".
     */
    val platforms = listOf(
        RetroPlatform("ps1", "PlayStation"),
        RetroPlatform("snes", "Super Nintendo"),
        RetroPlatform("gba", "Game Boy Advance"),
        RetroPlatform("megadrive", "Mega Drive"),
        RetroPlatform("master-system", "Master System"),
        RetroPlatform("psp", "PSP"),
    )

    /**
     * Returns false without a network call when the panel is not configured. Otherwise access
     * needs both `enabled == 1` and no `blocked` flag. The cast throws `ClassCastException` if the
     * route returns anything other than a `JSONObject`.
     */
    suspend fun enabled(): Boolean {
        if (!panel.configured) return false
        val json = panel.route("emuladores_config", mapOf("mac" to sessionStore.deviceId)) as JSONObject
        return json.optInt("enabled", 0) == 1 && !json.optBoolean("blocked")
    }

    /**
     * Fetches one page from each source and tolerates the failure of either. It throws
     * `IOException` only when both sources fail.
     */
    suspend fun games(platform: String, page: Int = 1, search: String? = null): RetroPage {
        if (!enabled()) throw IllegalStateException("Jogos retrô indisponíveis para esta conta.")
        // Remote catalog first, then the panel's local catalog; either may fail on its own.
        val remoteResult = try {
            remoteGames(platform, page, search)
        } catch (error: CancellationException) {
            // Cancellation is rethrown so the generic catch below does not swallow coroutine
            // cancellation.
            throw error
        } catch (error: Exception) {
            null
        }
        val localResult = try {
            val json = panel.route(
                "retro_roms",
                mapOf(
                    "platform" to platform,
                    "page" to page.toString(),
                    "limit" to "40",
                    "device_type" to panel.deviceType,
                    "mac" to sessionStore.deviceId,
                ),
            ) as JSONObject
            // A response whose status is not "ok" is treated as a failure of the local source, so
            // only the remote result is used.
            if (json.optString("status") != "ok") throw IOException("Catálogo local de jogos indisponível.")
            val items = json.optJSONArray("data") ?: JSONArray()
            val games = buildList {
                for (index in 0 until items.length()) {
                    val item = items.optJSONObject(index) ?: continue
                    // Panel slugs lose their `panel__` prefix, and entries with a blank slug or no
                    // cover image are skipped.
                    val slug = item.optString("slug").removePrefix("panel__")
                    if (slug.isBlank()) continue
                    if (item.optString("cover_image").isBlank()) continue
                    val title = item.optString("title")
                    // The local source is filtered on the client by a case-insensitive title
                    // match. The remote source gets the search term as a query parameter instead.
                    if (!search.isNullOrBlank() && !title.contains(search.trim(), ignoreCase = true)) continue
                    add(
                        RetroGame(
                            id = item.optString("id"),
                            title = title,
                            slug = slug,
                            platform = item.optString("platform_slug").ifBlank { platform },
                            cover = item.optString("cover_image"),
                            downloadUrl = item.optString("download_url"),
                            description = item.optString("short_description"),
                        ),
                    )
                }
            }
            RetroPage(games, json.optJSONObject("pagination")?.optBoolean("has_next") == true)
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            null
        }
        if (remoteResult == null && localResult == null) {
            throw IOException("Catálogo de jogos indisponível.")
        }
        val remote = remoteResult?.games.orEmpty()
        val local = localResult?.games.orEmpty()
        // Remote games come first, and `distinctBy` keeps the first game seen for each slug.
        // Remote slugs all start with `remote__`, so they can only clash with each other or with a
        // local slug that has the same prefix.
        val merged = (remote + local).distinctBy { it.slug }
        // A next page is reported if either source says it has one, so paging goes on until both
        // are exhausted.
        val hasNext = (remoteResult?.hasNext == true) || (localResult?.hasNext == true)
        return RetroPage(merged, hasNext)
    }

    /**
     * Returns game counts keyed by platform id. Any failure, including a missing config, yields an
     * empty map rather than an exception.
     */
    suspend fun platformCounts(): Map<String, Int> = withContext(Dispatchers.IO) {
        runCatching {
            val config = remoteConfig()
            val json = remoteGet(
                config,
                config.base.newBuilder()
                    .addPathSegments("api/platforms")
                    .addQueryParameter("require_cover", "1")
                    .addQueryParameter("exclude_ext", "7z,rar")
                    .build(),
            )
            val array = json.optJSONArray("data") ?: return@runCatching emptyMap()
            buildMap {
                for (index in 0 until array.length()) {
                    val item = array.optJSONObject(index) ?: continue
                    // Maps the API's "mega-drive" back to the internal "megadrive", so the keys
                    // line up with the ids in `platforms`.
                    val slug = item.optString("slug").let { if (it == "mega-drive") "megadrive" else it }
                    put(slug, item.optInt("game_count"))
                }
            }
        }.getOrDefault(emptyMap())
    }

    /**
     * Queries the remote API for one page of up to 40 games, asking only for games that have a
     * cover and excluding 7z and rar archives.
     */
    private suspend fun remoteGames(
        platformId: String,
        page: Int,
        search: String?,
    ): RetroPage = withContext(Dispatchers.IO) {
        val config = remoteConfig()
        val platform = if (platformId == "megadrive") "mega-drive" else platformId
        val url = config.base.newBuilder()
            .addPathSegments("api/games")
            .addQueryParameter("platform", platform)
            .addQueryParameter("page", page.toString())
            .addQueryParameter("limit", "40")
            .addQueryParameter("compact", "1")
            .addQueryParameter("require_cover", "1")
            .addQueryParameter("exclude_ext", "7z,rar")
        if (!search.isNullOrBlank()) url.addQueryParameter("search", search.trim())
        val json = remoteGet(config, url.build())
        // The games array is looked up under several keys in turn: `data`, `games`, `items`, and
        // finally `data.games`. If none is present, the page is empty.
        val items = json.optJSONArray("data")
            ?: json.optJSONArray("games")
            ?: json.optJSONArray("items")
            ?: json.optJSONObject("data")?.optJSONArray("games")
        val games = buildList {
            for (index in 0 until (items?.length() ?: 0)) {
                val item = items?.optJSONObject(index) ?: continue
                // Blank slugs fall back to `id`, and blank titles fall back to `name`. An item
                // that still lacks either one, or that has no resolvable cover, is dropped.
                val slug = item.optString("slug").ifBlank { item.optString("id") }
                val title = item.optString("title").ifBlank { item.optString("name") }
                if (slug.isBlank() || title.isBlank()) continue
                val cover = assetUrl(config.base, item.optString("cover_image").ifBlank { item.optString("cover") })
                if (cover.isBlank()) continue
                add(
                    RetroGame(
                        id = item.optString("id"),
                        title = prettyRetroTitle(title, platform),
                        slug = "remote__$slug",
                        platform = platformId,
                        cover = cover,
                        downloadUrl = "",
                        description = item.optString("short_description"),
                        source = "remote",
                        videoUrl = assetUrl(config.base, item.optString("video_url")),
                        fileSize = item.optString("file_size"),
                        fileName = item.optString("file_name"),
                        sizeBytes = item.optLong("rom_size_bytes"),
                        genre = item.optString("genre").takeIf { it != "null" }.orEmpty(),
                        year = item.optString("release_year").takeIf { it != "null" && it != "0" }.orEmpty(),
                    ),
                )
            }
        }
        val hasNext = json.optJSONObject("pagination")?.optBoolean("has_next") == true
        RetroPage(games, hasNext)
    }

    /**
     * Loads a single remote game. It reads the object under `data` when present, otherwise the
     * response root.
     */
    private suspend fun remoteDetails(slug: String): RetroGame = withContext(Dispatchers.IO) {
        val config = remoteConfig()
        val json = remoteGet(config, config.base.newBuilder().addPathSegments("api/games").addPathSegment(slug).build())
        val item = json.optJSONObject("data") ?: json
        // Normalises platform names, so "Genesis" becomes "megadrive" after lowercasing. Values
        // not listed, such as "SNES", fall back to the raw field with its original case.
        val platform = item.optString("platform_slug").ifBlank { item.optString("platform") }.lowercase()
            .let { value ->
                when (value) {
                    "genesis", "mega drive", "mega-drive" -> "megadrive"
                    "super nintendo" -> "snes"
                    "game boy advance" -> "gba"
                    "playstation", "playstation 1", "psx" -> "ps1"
                    else -> item.optString("platform_slug").ifBlank { item.optString("platform") }
                }
            }
        RetroGame(
            id = item.optString("id"),
            title = prettyRetroTitle(item.optString("title").ifBlank { item.optString("name") }, item.optString("platform")),
            slug = "remote__$slug",
            platform = platform,
            cover = assetUrl(config.base, item.optString("cover_image").ifBlank { item.optString("cover") }),
            downloadUrl = assetUrl(config.base, item.optString("download_url").ifBlank { item.optString("rom_url") }),
            description = item.optString("description").takeIf { it != "null" }.orEmpty(),
            source = "remote",
            videoUrl = assetUrl(config.base, item.optString("video_url")),
            fileSize = item.optString("file_size"),
            fileName = item.optString("file_name").takeIf { it != "null" }.orEmpty(),
            sizeBytes = item.optLong("rom_size_bytes"),
            genre = item.optString("genre").takeIf { it != "null" }.orEmpty(),
            year = item.optString("release_year").takeIf { it != "null" && it != "0" }.orEmpty(),
        )
    }

    /**
     * The config may be nested under `data`. If the URL is blank, a default base is used. Trailing
     * slashes are trimmed, and anything that does not parse as an https URL raises `IOException`.
     */
    internal suspend fun remoteConfig(): RemoteConfig {
        val json = panel.route("general_config", mapOf("mac" to sessionStore.deviceId)) as JSONObject
        val config = json.optJSONObject("data") ?: json
        val rawUrl = config.optString("rom_api_url").ifBlank { "https://games-api.example" }
        val base = rawUrl.trimEnd('/').toHttpUrlOrNull()?.takeIf { it.scheme == "https" }
            ?: throw IOException("URL da API de ROMs inválida no painel.")
        // A blank panel token falls back to `panel.localRomToken`.
        val token = config.optString("rom_api_token").trim().ifBlank { panel.localRomToken }
        return RemoteConfig(base, token)
    }

    /**
     * Absolute http(s) values are returned unchanged. A value starting with "/" replaces the base
     * path and clears the query, so base path "/v1" with "/img/a.png" gives "/img/a.png". A
     * relative value is appended to the base path, so "img/a.png" gives "/v1/img/a.png". Blank
     * input gives "".
     */
    private fun assetUrl(base: HttpUrl, value: String): String {
        if (value.startsWith("https://") || value.startsWith("http://")) return value
        if (value.startsWith("/")) return base.newBuilder().encodedPath(value).query(null).build().toString()
        if (value.isBlank()) return ""
        return base.newBuilder().addPathSegments(value).build().toString()
    }

    /**
     * Runs a blocking OkHttp call, so callers wrap it in `Dispatchers.IO`. It refuses to call the
     * default host without a token.
     */
    private fun remoteGet(config: RemoteConfig, url: HttpUrl): JSONObject {
        if (url.host == "games-api.example" && config.token.isBlank()) {
            throw IOException("Configure o token da API de ROMs no painel.")
        }
        val request = Request.Builder()
            .url(url)
            .get()
            .header("Accept", "application/json")
            .header("User-Agent", apiUserAgent)
            .header("X-Rom-Panel-Host", panel.panelHost)
            .apply {
                // The token is sent both as `X-API-Token` and as a Bearer `Authorization` header.
                if (config.token.isNotBlank()) {
                    header("X-API-Token", config.token)
                    header("Authorization", "Bearer ${config.token}")
                }
            }
            .build()
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("API de ROMs indisponível (${response.code}).")
            val raw = response.body?.string() ?: throw IOException("Resposta vazia da API de ROMs.")
            // The size limit is checked after the whole body has been read into a string. It
            // counts characters, not bytes.
            if (raw.length > 4_000_000) throw IOException("Resposta da API de ROMs muito grande.")
            return JSONObject(raw)
        }
    }

    /**
     * Handles both `filename=` and `filename*=UTF-8''`. For example, `attachment; filename="Game
     * (USA).zip"` captures `Game (USA).zip`, which is then URL-decoded (turning "+" into a space)
     * and sanitised.
     */
    internal fun contentDispositionName(header: String?): String? {
        val raw = header
            ?.let { Regex("filename\\*?=(?:UTF-8'')?\"?([^\";]+)").find(it) }
            ?.groupValues
            ?.get(1)
            ?: return null
        return sanitizeRomName(URLDecoder.decode(raw, "UTF-8"))
    }

    // Accepts only a plain file name with a short extension; anything else yields null.
    internal fun sanitizeRomName(value: String?): String? {
        // Example: "dir/My Game!.sfc?x=1" becomes "My Game!.sfc" and then "My Game_.sfc". Its
        // extension "sfc" is 3 characters, inside the allowed 1 to 5, so the name is accepted.
        // Truncation to 120 characters happens before the extension check, so a very long name can
        // lose its extension and be rejected.
        val name = value
            ?.substringBefore('?')
            ?.substringAfterLast('/')
            ?.trim()
            ?.replace(Regex("[^A-Za-z0-9._()\\[\\] +-]"), "_")
            ?.take(120)
        if (name != null && name.contains('.')) {
            val extensionLength = name.substringAfterLast('.').length
            if (extensionLength in 1 until 6 && !name.startsWith(".")) return name
        }
        return null
    }

    /**
     * Writes every file entry directly into `root` and returns the one the emulator should open.
     */
    internal fun extractZip(zipFile: File, root: File): File {
        val extracted = ArrayList<File>()
        ZipInputStream(BufferedInputStream(FileInputStream(zipFile))).use { zip ->
            var total = 0L
            while (true) {
                val entry = zip.nextEntry ?: break
                if (entry.isDirectory) continue
                // Flatten entries to their bare file name so nothing is written outside root.
                val name = File(entry.name).name
                // Entries named like the ready marker are skipped, so an archive cannot create
                // that marker itself. Two entries with the same base name overwrite the same
                // target file.
                if (name.isBlank() || name == "." || name == ".." || name == READY_MARKER) continue
                val target = File(root, name)
                BufferedOutputStream(FileOutputStream(target)).use { output ->
                    val buffer = ByteArray(65536)
                    while (true) {
                        val read = zip.read(buffer)
                        if (read < 0) break
                        total += read
                        if (total > MAX_ROM_BYTES) throw IOException("Arquivo compactado excede o limite.")
                        output.write(buffer, 0, read)
                    }
                }
                extracted.add(target)
            }
        }
        // `pick` returns the first extracted file, in archive order, whose lowercase extension is
        // in the given set.
        val pick = { exts: Set<String> ->
            extracted.firstOrNull { it.extension.lowercase(Locale.ROOT) in exts }
        }
        // Prefer playable formats in this order, then the largest file that is not a document or image.
        return pick(setOf("cue"))
            ?: pick(setOf("chd", "pbp", "m3u"))
            ?: pick(setOf("iso", "cso"))
            ?: pick(setOf("sfc", "smc", "gba", "md", "gen", "smd", "sms", "bin", "img"))
            ?: extracted.filterNot { it.extension.lowercase(Locale.ROOT) in setOf("txt", "nfo", "jpg", "png", "pdf") }
                .maxByOrNull { it.length() }
            ?: throw IOException("Formato de ROM não reconhecido no ZIP.")
    }

    // Frees space by deleting other game folders next to current until the needed size plus headroom fits.
    internal fun makeRoom(current: File, needed: Long) {
        val parent = current.parentFile ?: return
        // The target is `needed` plus 300 MiB. For example, a 700 MiB ROM stops the deletions once
        // 1000 MiB are free.
        val wanted = 300L * 1024L * 1024L + needed
        if (parent.usableSpace >= wanted) return
        val candidates = parent.listFiles()
            ?.filter { it.isDirectory && it != current }
            ?.sortedBy { File(it, READY_MARKER).lastModified() }
            .orEmpty()
        for (dir in candidates) {
            if (parent.usableSpace >= wanted) break
            dir.deleteRecursively()
        }
        // The final check needs only `needed` plus 64 MiB. In the example above, the method fails
        // only when less than 764 MiB remain after the deletions.
        if (parent.usableSpace < 64L * 1024L * 1024L + needed) {
            throw IOException("Espaço insuficiente no aparelho para este jogo (${needed / 1048576} MB).")
        }
    }

    /**
     * Local slugs are looked up on the panel by slug. A blank `download_url` falls back to
     * `play_url`.
     */
    suspend fun details(slug: String): RetroGame {
        if (!enabled()) throw IllegalStateException("Jogos retrô indisponíveis para esta conta.")
        if (slug.startsWith("remote__")) return remoteDetails(slug.removePrefix("remote__"))
        val json = panel.route(
            "retro_roms",
            mapOf("slug" to slug, "device_type" to panel.deviceType, "mac" to sessionStore.deviceId),
        ) as JSONObject
        if (json.optString("status") != "ok") throw IOException("Jogo indisponível.")
        val data = json.optJSONObject("data") ?: throw IOException("Dados do jogo ausentes.")
        return RetroGame(
            id = data.optString("id"),
            title = data.optString("title"),
            slug = slug,
            platform = data.optString("platform_slug"),
            cover = data.optString("cover_image"),
            downloadUrl = data.optString("download_url").ifBlank { data.optString("play_url") },
            description = data.optString("description"),
        )
    }

    /**
     * Moves the actual ROM download onto the IO dispatcher and passes progress callbacks through
     * unchanged.
     */
    suspend fun download(
        context: Context,
        game: RetroGame,
        onProgress: (RetroDownloadState) -> Unit = {},
    ): File = withContext(Dispatchers.IO) {
        downloadRom(game, context, onProgress)
    }

    /**
     * Runs the PPSSPP system-file installation on the IO dispatcher.
     */
    suspend fun ensurePpssppSystem(context: Context, systemDir: File) {
        withContext(Dispatchers.IO) {
            installPpssppSystem(systemDir, context)
        }
    }

    data class RemoteConfig(val base: HttpUrl, val token: String)

    private companion object {
        const val READY_MARKER = ".ready"
        /**
         * The extraction limit is 4,000,000,000 bytes in total across all archive entries.
         */
        const val MAX_ROM_BYTES = 4_000_000_000L
        const val SYNC_EVERY_BYTES = 16L * 1024L * 1024L
    }
}

/**
 * Turns a lowercase ROM name into something readable in the UI.
 *
 * A leading platform prefix and a trailing region marker (u, usa, e, eur,
 * j, jp, world, br, etc.) are stripped, "pt br" becomes "(PT-BR)" and the
 * words are title-cased. Names that already contain capitals are only
 * stripped of their platform prefix.
 */
fun prettyRetroTitle(raw: String, platform: String): String {
    val base = raw.trim()

    // The caller's platform is tried first. Only the first matching prefix followed by a space is
    // removed.
    val platformPrefixes = listOf(
        platform, "mega-drive", "megadrive", "master-system", "sms",
        "snes", "ps1", "gba", "psp",
    )
    var working = base
    for (prefix in platformPrefixes) {
        val lower = working.lowercase()
        if (lower.startsWith("$prefix ")) {
            working = working.substring(prefix.length).trim()
            break
        }
    }
    // Note: lowercase check must happen before any rewrites; otherwise we
    // re-case already user-ish titles.
    if (working != working.lowercase()) return working

    var t = working

    // Only a region token at the very end is removed. For example, "super mario world u pt br"
    // matches "u pt br" rather than "world", because "world" is not at the end, and becomes "super
    // mario world (PT-BR)".
    t = t.replace(Regex("\\b(u|usa|e|eur|europe|j|jp|japan|w|world|br|brazil)\\b(\\s+pt\\s+br)?$")) { m ->
        if (m.groupValues[2].isNotBlank()) "(PT-BR)" else ""
    }
    t = t.replace(Regex("\\bpt\\s+br\\b"), "(PT-BR)")
    // Rejoins a split possessive, so "mario s" becomes "mario's".
    t = t.replace(Regex("(\\w) s\\b"), "$1's")

    val smallWords = setOf("of", "the", "and", "de", "da", "do", "e", "a", "to", "in")
    t = t.split(Regex("\\s+")).filter { it.isNotBlank() }.mapIndexed { i, word ->
        when {
            word == "(PT-BR)" -> word
            // Short runs of the letters i, v and x are upper-cased as Roman numerals, so "iii"
            // becomes "III".
            Regex("[ivx]+").matches(word) && word.length <= 4 -> word.uppercase()
            // Small words stay lowercase except in first position. So "zelda a link to the past u"
            // becomes "Zelda a Link to the Past".
            i > 0 && word in smallWords -> word
            word.isNotEmpty() -> word[0].uppercase() + word.substring(1)
            else -> word
        }
    }.joinToString(" ").trim()

    return t
}
