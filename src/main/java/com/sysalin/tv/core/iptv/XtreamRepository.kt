package com.sysalin.tv.core.iptv

import android.net.Uri
import android.util.Log
import android.util.MalformedJsonException
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.MetaCastMember
import com.sysalin.tv.domain.model.PosterShape
import com.sysalin.tv.domain.model.Video
import java.io.EOFException
import java.io.File
import java.io.IOException
import java.io.Reader
import java.io.StringReader
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject

/**
 * Acesso ao servidor Xtream Codes da sessão ativa (player_api.php): conta, categorias, itens,
 * guia (EPG) e endereços de reprodução. Um servidor composto a partir de uma lista M3U responde
 * às mesmas ações localmente, pelo [M3uCatalog].
 *
 * Os itens de cada aba são indexados por categoria em disco ([IptvCatalogIndexStore]); as
 * categorias, e as categorias baixadas antes de haver índice, ficam num cache cifrado
 * ([IptvCatalogDiskCache]).
 */
@Singleton
class XtreamRepository @Inject constructor(
    val sessionStore: IptvSessionStore,
) {
    private val client = OkHttpClient.Builder()
        .connectTimeout(12, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .build()

    internal val background = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    internal val indexStore = IptvCatalogIndexStore { File(sessionStore.getCatalogCacheDirectory(), "index") }
    // In its own folder: the encrypted cache clears every file of the catalog folder, the list registry included.
    internal val m3u = M3uSource({ File(sessionStore.getCatalogCacheDirectory(), "m3u").apply { mkdirs() } }, client)
    private val diskCache = IptvCatalogDiskCache(sessionStore)
    private val posters = IptvTmdbPosters({ File(sessionStore.getCatalogCacheDirectory(), "tmdb_posters.json") }, client, background)

    /** "serverKey:kind" (e "serverKey:kind:raw") -> contagem por categoria. */
    internal val countsByKind = ConcurrentHashMap<String, Map<String, Int>>()
    /** "serverKey:kind" -> todos os itens da aba, na ordem das categorias. */
    internal val allCache = ConcurrentHashMap<String, List<IptvItem>>()
    /** Aba -> todos os itens sem o conteúdo adulto. */
    internal val allAdultFiltered = ConcurrentHashMap<IptvKind, List<IptvItem>>()
    private val categoriesCache = ConcurrentHashMap<String, List<IptvCategory>>()
    internal val itemsCache = ConcurrentHashMap<String, List<IptvItem>>()
    private val remembered = ConcurrentHashMap<String, IptvItem>()

    @Volatile private var favoriteIds: () -> List<String> = { emptyList() }

    private val _catalogVersion = MutableStateFlow(0)
    /** Muda a cada troca de servidor, limpeza ou atualização de catálogo. */
    val catalogVersion: StateFlow<Int> = _catalogVersion

    // --- sessão e conta -----------------------------------------------------------------

    private fun activeServer(): IptvServer =
        sessionStore.session.value?.activeServer ?: throw IOException("Nenhum servidor IPTV conectado.")

    private fun key(server: IptvServer, kind: IptvKind) = "${server.key}:${kind.id}"

    /** A sessão libera esta aba (chave `tv` + categoria). */
    fun permits(kind: IptvKind): Boolean = sessionStore.session.value?.access?.permits(kind) == true

    /** Lê a conta no servidor; recusa ([XtreamAccountRejectedException]) ou resposta inválida lançam. */
    suspend fun accountInfo(server: IptvServer): XtreamAccount {
        val response = json(server, null, emptyMap()) as? JSONObject ?: throw IOException("Resposta de login inválida.")
        return XtreamAccount.fromResponse(response)
    }

    /**
     * Entra direto num servidor Xtream (sem painel). Um endereço que não responde como Xtream é
     * tentado como lista M3U (a URL colada ou o get.php do servidor).
     */
    suspend fun loginDirect(dns: String, username: String, password: String): IptvSession {
        val server = parseConnection(dns, username, password)
        val listBefore = m3u.urlFor(server)
        val account = try {
            if (m3u.urlFor(server) != null) m3u.unregister(server)
            accountInfo(server)
        } catch (error: XtreamAccountRejectedException) {
            throw error
        } catch (error: kotlin.coroutines.cancellation.CancellationException) {
            throw error
        } catch (error: Exception) {
            val list = m3u.candidates(server).firstOrNull { m3u.probe(it) != null } ?: throw error
            m3u.register(server, list)
            accountInfo(server)
        }
        val session = IptvSession(listOf(server), server.key, IptvAccess(), false, "direct").withAccount(account)
        if (session.isExpired) throw XtreamAccountRejectedException("Conta expirada.")
        sessionStore.save(session)
        // An index built while the server was read another way (its API, or another list) holds other ids: built again.
        if (m3u.urlFor(server) != listBefore) indexStore.clear()
        clearCache()
        return session
    }

    /** Confere a conta da sessão ativa no servidor; falha de rede não derruba a sessão. */
    suspend fun validateSession(): Boolean {
        val session = sessionStore.session.value ?: return false
        val server = session.activeServer ?: return false
        return try {
            val updated = session.withAccount(accountInfo(server))
            if (sessionStore.session.value == session && updated != session) sessionStore.save(updated)
            !updated.isExpired
        } catch (error: XtreamAccountRejectedException) {
            false
        } catch (error: IptvAuthorizationException) {
            false
        } catch (error: IOException) {
            // Sem rede a sessão continua valendo até o vencimento conhecido.
            !session.isExpired
        }
    }

    suspend fun switchServer(key: String) {
        val session = sessionStore.session.value ?: return
        val server = session.servers.firstOrNull { it.key == key } ?: return
        if (key == session.activeServerKey) return
        val switched = session.copy(activeServerKey = key)
        // A server that refuses the account (or can't be reached) is not switched to: the screen shows the error.
        sessionStore.save(switched.withAccount(accountInfo(server)))
        clearCache()
    }

    suspend fun switchServer(servers: List<IptvServer>, index: Int) {
        servers.getOrNull(index)?.let { switchServer(it.key) }
    }

    /** Esquece tudo que foi carregado em memória e o cache cifrado; o índice em disco fica. */
    fun clearCache() {
        categoriesCache.clear()
        itemsCache.clear()
        allCache.clear()
        allAdultFiltered.clear()
        countsByKind.clear()
        diskCache.clear()
        _catalogVersion.value++
    }

    /** Fim de uma atualização de catálogo: caches em memória refeitos a partir do disco. */
    fun finishCatalogRefresh() {
        categoriesCache.clear()
        itemsCache.clear()
        allCache.clear()
        allAdultFiltered.clear()
        _catalogVersion.value++
    }

    /** Uma tela leu de novo suas listas do servidor: o que foi preparado a partir delas (a busca) é refeito. */
    fun catalogReloaded() {
        _catalogVersion.value++
    }

    fun setFavoriteIds(provider: () -> List<String>) {
        favoriteIds = provider
    }

    // --- categorias e itens -------------------------------------------------------------

    /** Categorias como o servidor as lista (sem filtro parental). */
    suspend fun categoriesRaw(kind: IptvKind, forceRefresh: Boolean = false): List<IptvCategory> {
        val server = activeServer()
        val key = key(server, kind)
        if (!forceRefresh) {
            categoriesCache[key]?.let { return it }
            diskCache.readCategories(key, CATEGORIES_MAX_AGE_MS)?.let { categoriesCache[key] = it; return it }
        }
        // Anything but a list (a refused account's login answer, an error object) is a failure, not an empty list to keep.
        val array = json(server, kind.categoriesAction, emptyMap()) as? JSONArray ?: throw IOException("Resposta inválida do servidor IPTV.")
        val categories = (0 until array.length()).mapNotNull { array.optJSONObject(it) }.mapNotNull { obj ->
            val id = obj.optString("category_id").trim().takeIf { it.isNotEmpty() && it != "null" } ?: return@mapNotNull null
            IptvCategory(id, obj.optString("category_name").trim().takeIf { it != "null" }.orEmpty().ifBlank { id })
        }.distinctBy { it.id }
        if (sessionStore.session.value?.activeServerKey == server.key) {
            categoriesCache[key] = categories
            diskCache.writeCategories(key, categories)
        }
        return categories
    }

    /** Categorias da aba, sem as de conteúdo adulto enquanto o controle parental as oculta. */
    suspend fun categories(kind: IptvKind, forceRefresh: Boolean = false): List<IptvCategory> {
        if (!permits(kind)) return emptyList()
        return categoriesRaw(kind, forceRefresh).filterNot { ParentalControl.adultHidden.value && ParentalControl.isAdultText(it.name) }
    }

    /**
     * Itens de uma categoria; "__todos__" = a aba inteira e "__favoritos__" = os favoritos.
     * Conteúdo adulto fica de fora enquanto o controle parental o oculta.
     */
    suspend fun items(kind: IptvKind, categoryId: String, forceRefresh: Boolean = false): List<IptvItem> {
        if (!permits(kind)) return emptyList()
        val server = activeServer()
        val key = key(server, kind)
        val list = when (categoryId) {
            ALL -> if (!forceRefresh && ParentalControl.adultHidden.value) {
                // Kept for the active server only: a warm-up of a server switched away from ends with its (emptied) list.
                allAdultFiltered[kind] ?: adultFiltered(kind, allItems(server, key, kind, forceRefresh)).also {
                    if (sessionStore.session.value?.activeServerKey == server.key) allAdultFiltered[kind] = it
                }
            } else {
                adultFiltered(kind, allItems(server, key, kind, forceRefresh))
            }
            FAVORITES -> {
                // In the favourites' own order (the latest favourite first).
                val order = favoriteIds().withIndex().associate { (index, id) -> id to index }
                val all = allItems(server, key, kind, false)
                // A grouped live channel is starred under one variant's id (the star takes them all): its other qualities come with it.
                val starred = if (kind == IptvKind.LIVE && IptvLiveSettings.groupVariants.value) {
                    all.mapNotNull { item -> order[item.id]?.let { channelBaseName(item.name).lowercase() to it } }.toMap()
                } else emptyMap()
                adultFiltered(kind, all
                    .mapNotNull { item -> (order[item.id] ?: starred[channelBaseName(item.name).lowercase()])?.let { it to item } }
                    .sortedWith(FavoriteItemsComparator<IptvItem>())
                    .map { it.second })
            }
            else -> {
                val cacheKey = "$key:$categoryId"
                val cached = if (forceRefresh) null else itemsCache[cacheKey]
                // Without the tab's index, a category fetched before comes from the encrypted cache.
                suspend fun fromServer() = (if (forceRefresh) null else diskCache.readItems(cacheKey, ITEMS_MAX_AGE_MS)) ?: run {
                    val out = ArrayList<IptvItem>()
                    stream(server, kind.itemsAction, mapOf("category_id" to categoryId)) { reader ->
                        IptvCatalogIndex.parse(reader, kind, server.key, categoryId) { item, _ -> out += item }
                    }
                    out.distinctBy { it.id }.also {
                        if (sessionStore.session.value?.activeServerKey == server.key) diskCache.writeItems(cacheKey, it)
                    }
                }
                val loaded = cached ?: if (!forceRefresh && indexOnDisk(server.key, kind)) {
                    // The index holds no title of a category the server listed after it was built: the server is asked
                    // (unanswered, the category stays empty, as the index has it).
                    indexStore.readCategory(server.key, kind, categoryId).orEmpty().ifEmpty { try { fromServer() } catch (e: IOException) { emptyList() } }
                } else fromServer()
                if (sessionStore.session.value?.activeServerKey == server.key) {
                    itemsCache[cacheKey] = loaded
                    // "Todos" (and the search prepared from it) lists the titles a category's refresh brought.
                    if (forceRefresh) { allCache.remove(key); allAdultFiltered.remove(kind) }
                }
                if (ParentalControl.adultHidden.value && isAdultCategory(kind, categoryId)) emptyList() else adultFiltered(kind, loaded)
            }
        }
        list.forEach { remembered.putIfAbsent(it.id, it) }
        return list
    }

    private suspend fun isAdultCategory(kind: IptvKind, categoryId: String): Boolean =
        runCatching { categoriesRaw(kind) }.getOrDefault(emptyList())
            .firstOrNull { it.id == categoryId }?.let { ParentalControl.isAdultText(it.name) } == true

    /** Tira os itens adultos: pelo título e pelas categorias adultas a que pertencem. */
    private suspend fun adultFiltered(kind: IptvKind, items: List<IptvItem>): List<IptvItem> {
        if (!ParentalControl.adultHidden.value) return items
        val adultCategories = categoriesRaw(kind)
            .filter { ParentalControl.isAdultText(it.name) }.map { it.id }.toSet()
        return items.filterNot { item ->
            ParentalControl.blocks(item.name) || (item.categoryIds.isNotEmpty() && item.categoryIds.any { it in adultCategories })
        }
    }

    /** Há índice construído desta aba em disco. */
    internal fun indexOnDisk(serverKey: String, kind: IptvKind): Boolean =
        indexStore.age(serverKey, kind) != null

    /** "serverKey:kind" -> the build under way: callers share it (two writers of one index folder drop each other's files). */
    private val indexBuilds = ConcurrentHashMap<String, Deferred<IptvCatalogIndex?>>()

    /** Baixa a lista inteira da aba e grava o índice por categoria. */
    internal suspend fun buildIndex(kind: IptvKind, onItems: ((Int) -> Unit)? = null): IptvCatalogIndex? {
        val server = activeServer()
        val key = key(server, kind)
        val build = indexBuilds.computeIfAbsent(key) {
            background.async(start = CoroutineStart.LAZY) { buildIndexCoroutine(this@XtreamRepository, server, kind, onItems, key) }
                .apply { invokeOnCompletion { indexBuilds.remove(key, this) } }
        }
        build.start()
        return build.await()
    }

    /** Junta as categorias na ordem dada, sem repetir itens. */
    internal fun mergeCategories(order: List<String>, byCategory: Map<String, List<IptvItem>>): List<IptvItem> {
        val seen = HashSet<String>()
        val out = ArrayList<IptvItem>()
        for (category in order) byCategory[category]?.forEach { if (seen.add(it.id)) out += it }
        return out
    }

    /** Contagem de cartões por categoria (do índice em disco). */
    suspend fun categoryCounts(kind: IptvKind): Map<String, Int> {
        val server = activeServer()
        val key = key(server, kind)
        countsByKind[key]?.let { return it }
        // Without the tab's index the counts come with its build (the one "Todos" starts, shared: no second download).
        if (!indexOnDisk(server.key, kind)) return buildIndex(kind)?.counts.orEmpty()
        val counts = indexStore.readCounts(server.key, kind)
            ?: categoryCounts(categoriesRaw(kind).map { it.id }, this, server, kind)
        countsByKind[key] = counts
        return counts
    }

    /** Total de itens da última vez que a aba foi indexada (0 = desconhecido). */
    fun knownCatalogSize(kind: IptvKind): Int {
        val server = sessionStore.session.value?.activeServer ?: return 0
        return indexStore.readCounts(server.key, kind, raw = true)?.values?.sum() ?: 0
    }

    /** Baixa de novo a aba inteira; devolve quantos itens vieram. */
    suspend fun refreshCatalog(kind: IptvKind, onProgress: (Int) -> Unit): Int {
        val server = activeServer()
        val key = key(server, kind)
        // A list server downloads its list again (else its 12 h copy is served), once a run: runs go LIVE, MOVIE, SERIES.
        if (kind == IptvKind.entries.firstOrNull { permits(it) }) m3u.urlFor(server)?.let { m3u.catalog(it, force = true) }
        categoriesRaw(kind, forceRefresh = true)
        allCache.remove(key)
        allAdultFiltered.remove(kind)
        val index = buildIndex(kind, onProgress)
        return index?.size ?: indexStore.readCounts(server.key, kind, raw = true)?.values?.sum() ?: 0
    }

    /** Cartões visíveis após o filtro de conteúdo e quantos o controle parental ocultou. */
    suspend fun catalogSummary(kind: IptvKind): Pair<Int, Int> {
        val server = activeServer()
        val all = allItems(server, key(server, kind), kind, false)
        val visible = adultFiltered(kind, all)
        // Only live variants group into one card; every movie and series is a card of its own.
        return (if (kind == IptvKind.LIVE) catalogSummaryShown(visible) else visible.size) to (all.size - visible.size)
    }

    /** Atualiza as abas liberadas pela sessão; devolve um resumo. */
    suspend fun refreshAllCatalogs(): String {
        val parts = ArrayList<String>()
        for (kind in IptvKind.entries) {
            if (!permits(kind)) continue
            parts += "${kind.label.lowercase()} ${refreshCatalog(kind) {}}"
        }
        finishCatalogRefresh()
        return parts.joinToString(", ")
    }

    fun rememberItem(item: IptvItem) {
        remembered[item.id] = item
    }

    fun cachedItem(id: String): IptvItem? = remembered[id]

    /** A lista em que o item aberto vai tocar: a categoria escolhida, ou a aba inteira. */
    fun playlistFor(kind: IptvKind, category: IptvCategory?): String =
        category?.id?.takeIf { permits(kind) } ?: ALL

    /** Conteúdo adulto pela categoria do item (ou pelo nome), enquanto o controle parental o oculta. */
    suspend fun isAdultContent(id: String, name: String): Boolean {
        if (!ParentalControl.adultHidden.value) return false
        // By name the title rule, as the lists judge it (the category rule's bare words, e.g. "Hot", hid ordinary titles).
        if (ParentalControl.isAdultTitle(name)) return true
        val target = XtreamId.parse(id) ?: return false
        // After a restart a title of a hidden category was never listed (lists leave it out): the tab's whole list has it
        // (also for one known only by its continue card, which has no categories).
        val item = remembered[target.contentId]?.takeIf { it.categoryIds.isNotEmpty() } ?: serverFor(target).let { allItems(it, key(it, target.kind), target.kind, false) }
            .firstOrNull { it.id == target.contentId } ?: return false
        if (item.categoryIds.isEmpty()) return false
        val adult = categoriesRaw(target.kind).filter { ParentalControl.isAdultText(it.name) }.map { it.id }.toSet()
        return item.categoryIds.any { it in adult }
    }

    /** O título fica oculto pelo controle parental. */
    fun isAdultBlocked(id: String, name: String): Boolean =
        ParentalControl.blocks(name) || ParentalControl.blocks(remembered[id]?.name)

    /** Depois de uma troca de rede: conexões antigas são descartadas para não falharem. */
    fun retryConnections() {
        client.connectionPool.evictAll()
    }

    @Volatile private var homeReady = false
    private val prewarmed = ConcurrentHashMap.newKeySet<String>()

    /** O início terminou de carregar; a partir daqui o aquecimento em segundo plano pode rodar. */
    fun markHomeReady() {
        homeReady = true
    }

    /** Carrega em segundo plano as listas "todos" das abas liberadas, uma vez por servidor. */
    fun prewarm() {
        if (!homeReady) return
        val server = sessionStore.session.value?.activeServer ?: return
        for (kind in IptvKind.entries) {
            if (!permits(kind) || !prewarmed.add(key(server, kind))) continue
            background.launch { prefetchTodos(kind) }
        }
    }

    /**
     * Detalhes de um filme (get_vod_info) ou série (get_series_info, com os episódios); canais
     * vêm do item já listado.
     */
    suspend fun metadata(id: String): Meta {
        val target = XtreamId.parse(id) ?: throw IllegalArgumentException("Item inválido: $id")
        val server = serverFor(target)
        val item = remembered[target.contentId]
        if (target.kind == IptvKind.LIVE) {
            return Meta(
                id = target.contentId, type = ContentType.TV, name = item?.name.orEmpty(), poster = item?.image,
                posterShape = PosterShape.SQUARE, background = null, logo = item?.image, description = null,
                releaseInfo = null, imdbRating = null, genres = emptyList(), runtime = null, director = emptyList(),
                country = null, language = null, links = emptyList(),
            )
        }
        val series = target.kind == IptvKind.SERIES
        // The refused login Xtream answers a disabled account with (its user_info alone) is no title's details.
        val response = (json(
            server,
            if (series) "get_series_info" else "get_vod_info",
            mapOf((if (series) "series_id" else "vod_id") to target.itemId),
        ) as? JSONObject)?.takeUnless { it.has("user_info") } ?: throw IOException("Resposta inválida do servidor IPTV.")
        val info = response.optJSONObject("info") ?: JSONObject()
        fun text(vararg names: String): String? =
            names.firstNotNullOfOrNull { name -> info.optString(name).trim().takeIf { it.isNotEmpty() && it != "null" } }
        fun list(vararg names: String): List<String> =
            text(*names)?.split(',', '/')?.map { it.trim() }?.filter { it.isNotEmpty() }.orEmpty()
        // An empty list ("backdrop_path": []) means no backdrop (its text "[]" is no picture).
        val backdrops = info.optJSONArray("backdrop_path")
        val backdrop = if (backdrops != null) backdrops.optString(0).takeIf { it.isNotBlank() && it != "null" } else text("backdrop_path")
        val videos = if (series) episodes(server, target, response.opt("episodes")) else emptyList()
        // A movie's link takes its file's extension (movie_data), also when it was opened without its listing.
        response.optJSONObject("movie_data")?.takeIf { !series }?.let { data ->
            val ext = data.optString("container_extension").takeIf { it.isNotBlank() && it != "null" } ?: return@let
            remembered[target.contentId] = (item ?: IptvItem(target.contentId, data.optString("name"), null, null, null,
                setOfNotNull(data.optString("category_id").takeIf { it.isNotBlank() }))).copy(extension = ext)
        }
        val released = text("releasedate", "releaseDate", "release_date")
        return Meta(
            id = target.contentId,
            type = if (series) ContentType.SERIES else ContentType.MOVIE,
            // Without info (a server sends "info": []) a movie opened without its listing takes movie_data's name.
            name = text("name", "title", "o_name") ?: remembered[target.contentId]?.name.orEmpty(),
            poster = text("movie_image", "cover_big", "cover") ?: item?.image,
            posterShape = PosterShape.POSTER,
            background = backdrop,
            logo = null,
            description = text("plot", "description"),
            releaseInfo = XtreamCatalogParsing.year(released) ?: item?.year,
            imdbRating = XtreamCatalogParsing.rating(text("rating"), text("rating_5based")) ?: item?.rating,
            genres = list("genre"),
            // A zero duration ("00:00:00": a file the server never timed) is none.
            runtime = text("duration")?.takeUnless { it.all { c -> c == '0' || c == ':' } },
            director = list("director"),
            // A name the server lists twice shows once (the cast row is keyed by name).
            cast = list("cast", "actors").distinct().map { MetaCastMember(it) },
            videos = videos,
            country = text("country"),
            language = null,
            links = emptyList(),
            released = released,
            // A trailer sent as its YouTube link (watch?v=…, youtu.be/…) is that video's id: the previews build their links from it.
            trailerYtIds = listOfNotNull(text("youtube_trailer")?.let { Uri.parse(it).run { getQueryParameter("v") ?: lastPathSegment } }),
        )
    }

    private fun episodes(server: IptvServer, series: XtreamId, episodes: Any?): List<Video> {
        // Seasons come keyed by number ({"1": [...]}, or by name: "Temporada 1") or, from servers whose season keys run 0, 1, 2...
        // (specials first), as a plain array of seasons ([[...], [...]]) whose index is the key. A season's episodes come as an
        // array, or keyed by their index ({"0": {...}, "2": {...}}: PHP encodes a list with a gap so).
        fun season(value: Any?): JSONArray? = value as? JSONArray ?: (value as? JSONObject)?.let { it.toJSONArray(it.names()) }
        val seasons = when (episodes) {
            is JSONObject -> episodes.keys().asSequence().map { it to season(episodes.opt(it)) }.toList()
            is JSONArray -> (0 until episodes.length()).map { it.toString() to season(episodes.opt(it)) }
            else -> return emptyList()
        }
        val out = ArrayList<Video>()
        for ((season, list) in seasons) {
            if (list == null) continue
            for (i in 0 until list.length()) {
                val e = list.optJSONObject(i) ?: continue
                val episodeId = e.optString("id").takeIf { it.isNotBlank() } ?: continue
                val info = e.optJSONObject("info") ?: JSONObject()
                val videoId = XtreamId(server.key, IptvKind.SERIES, series.itemId, episodeId).videoId
                // Without a title or a number (both null) the episode is named and numbered by its place in its season, as the M3U list numbers it.
                val title = e.optString("title").takeIf { it.isNotBlank() && it != "null" }
                    ?: "Episódio ${e.optString("episode_num").takeIf { it.isNotBlank() && it != "null" } ?: (i + 1)}"
                val image = info.optString("movie_image").takeIf { it.isNotBlank() && it != "null" }
                remembered[videoId] = IptvItem(videoId, title, image, null, null, emptySet(), e.optString("container_extension").takeIf { it.isNotBlank() && it != "null" })
                out += Video(
                    id = videoId,
                    title = title,
                    released = info.optString("releasedate").takeIf { it.isNotBlank() && it != "null" },
                    thumbnail = image,
                    // A season named without a number ("Temporada Única") is numbered by its place among the seasons.
                    season = e.optString("season").toIntOrNull() ?: season.filter { it.isDigit() }.toIntOrNull()
                        ?: (seasons.indexOfFirst { it.first == season } + 1),
                    episode = e.optString("episode_num").toIntOrNull() ?: (i + 1),
                    overview = info.optString("plot").takeIf { it.isNotBlank() && it != "null" },
                    runtime = info.optString("duration_secs").toIntOrNull()?.let { it / 60 },
                )
            }
        }
        return out.sortedWith(compareBy({ it.season ?: 0 }, { it.episode ?: 0 }))
    }

    // --- guia e reprodução --------------------------------------------------------------

    /** Próximos programas de um canal (get_short_epg). */
    suspend fun shortEpg(id: String, limit: Int = 4): List<IptvProgramme> {
        val channel = XtreamId.parse(id) ?: throw IllegalArgumentException("Canal inválido: $id")
        val server = serverFor(channel)
        val response = json(server, "get_short_epg", mapOf("stream_id" to channel.itemId, "limit" to limit.toString()))
        return programmes(server, response)
    }

    /** Guia completo de um canal (get_simple_data_table). */
    suspend fun loadEpg(id: String): List<IptvProgramme> {
        val channel = XtreamId.parse(id) ?: throw IllegalArgumentException("Canal inválido: $id")
        val server = serverFor(channel)
        return programmes(server, json(server, "get_simple_data_table", mapOf("stream_id" to channel.itemId)))
    }

    /** Programas que ainda não acabaram; null quando o guia não pôde ser lido. */
    suspend fun getUpcomingEpg(id: String): List<IptvProgramme>? {
        val now = System.currentTimeMillis() / 1000
        return runCatching { shortEpg(id, 8) }
            .onFailure { if (it is kotlin.coroutines.cancellation.CancellationException) throw it }
            .getOrNull()?.filter { it.endSeconds > now }
    }

    private fun programmes(server: IptvServer, response: Any): List<IptvProgramme> {
        val listings = (response as? JSONObject)?.optJSONArray("epg_listings") ?: response as? JSONArray ?: return emptyList()
        val timezone = sessionStore.session.value?.takeIf { it.activeServerKey == server.key }?.account?.serverTimezone
        val entries = (0 until listings.length()).mapNotNull { listings.optJSONObject(it) }.mapNotNull { e ->
            val start = XtreamCatalogParsing.epgTime(e.optString("start_timestamp"), e.optString("start"), timezone) ?: return@mapNotNull null
            val end = XtreamCatalogParsing.epgTime(e.optString("stop_timestamp"), e.optString("end").ifBlank { e.optString("stop") }, timezone)
                ?: return@mapNotNull null
            // A null title or description is none (optString reads it as the text "null", which the guide showed).
            fun text(name: String) = XtreamCatalogParsing.epgText(if (e.isNull(name)) "" else e.optString(name))
            IptvProgramme(
                title = text("title"),
                startSeconds = start,
                endSeconds = end,
                description = text("description"),
            )
        }
        return XtreamCatalogParsing.programmes(entries)
    }

    /** Endereço de reprodução de um canal, filme ou episódio (sem rede, a lista M3U vem do cache). */
    fun playbackUrl(id: String): String {
        val target = XtreamId.parse(id) ?: throw IllegalArgumentException("Item inválido: $id")
        val server = serverFor(target)
        m3u.urlFor(server)?.let { list ->
            val entryId = target.episodeId ?: target.itemId
            return m3u.catalogNow(list).urlFor(entryId) ?: throw IOException("Item fora da lista M3U.")
        }
        val base = server.baseUrl.trimEnd('/')
        // Path segments of the link, encoded as the API's query encodes them (a '#', '?' or '/' in them cut it short).
        val (user, pass) = Uri.encode(server.username) to Uri.encode(server.password)
        return when {
            target.episodeId != null -> {
                val ext = remembered[target.videoId]?.extension ?: "mp4"
                "$base/series/$user/$pass/${target.episodeId}.$ext"
            }
            target.kind == IptvKind.LIVE -> {
                val ext = sessionStore.session.value?.account?.liveExtension ?: "ts"
                "$base/live/$user/$pass/${target.itemId}.$ext"
            }
            target.kind == IptvKind.MOVIE -> {
                val ext = remembered[target.contentId]?.extension?.takeIf { it.isNotBlank() } ?: "mp4"
                "$base/movie/$user/$pass/${target.itemId}.$ext"
            }
            else -> throw IllegalArgumentException("Série sem episódio: $id")
        }
    }

    // An id of a server the session doesn't hold (another account's, kept by a reminder or the library) is not read on the
    // active server: its stream id is another channel or title there.
    private fun serverFor(id: XtreamId): IptvServer {
        val session = sessionStore.session.value ?: return activeServer()
        return session.servers.firstOrNull { it.key == id.serverKey } ?: throw IOException("Conteúdo de outra conta IPTV.")
    }

    // --- pôsteres TMDB ------------------------------------------------------------------

    /** Filmes e séries sem capa usam o pôster do TMDB. */
    fun prefersTmdbPoster(kind: IptvKind, item: IptvItem): Boolean =
        kind != IptvKind.LIVE && item.image.isNullOrBlank()

    fun knownTmdbPoster(kind: IptvKind, item: IptvItem): String? =
        posters.known(kind == IptvKind.SERIES, item.name, item.year)?.takeIf { it.isNotBlank() }

    suspend fun tmdbPoster(kind: IptvKind, item: IptvItem): String? =
        if (kind == IptvKind.LIVE) null else posters.poster(kind == IptvKind.SERIES, item.name, item.year)

    suspend fun resolveTmdbPoster(kind: IptvKind, item: IptvItem): String? =
        knownTmdbPoster(kind, item) ?: tmdbPoster(kind, item)

    // --- transporte ---------------------------------------------------------------------

    private fun apiUrl(server: IptvServer, action: String?, params: Map<String, String>): HttpUrl {
        val base = "${server.baseUrl.trimEnd('/')}/player_api.php".toHttpUrlOrNull()
            ?: throw IOException("Endereço do servidor IPTV inválido.")
        return base.newBuilder()
            .addQueryParameter("username", server.username)
            .addQueryParameter("password", server.password)
            .apply {
                if (action != null) addQueryParameter("action", action)
                params.forEach { (name, value) -> addQueryParameter(name, value) }
            }
            .build()
    }

    /** Uma ação de player_api.php como JSON (objeto ou lista). */
    private suspend fun json(server: IptvServer, action: String?, params: Map<String, String>): Any {
        m3u.urlFor(server)?.let { list ->
            val text = m3u.catalog(list).respond(action, params, System.currentTimeMillis() / 1000)
            return if (text.trimStart().startsWith("[")) JSONArray(text) else JSONObject(text)
        }
        return client.newCall(Request.Builder().url(apiUrl(server, action, params)).get().build()).awaitIptvJson()
    }

    /** Uma ação de player_api.php lida em fluxo por [onReader], sem montar a resposta inteira. */
    internal suspend fun stream(
        server: IptvServer,
        action: String,
        params: Map<String, String>,
        onReader: (Reader) -> Unit,
    ): Unit = withContext(Dispatchers.IO) {
        val list = m3u.urlFor(server)
        if (list != null) {
            onReader(StringReader(m3u.catalog(list).respond(action, params, System.currentTimeMillis() / 1000)))
            return@withContext
        }
        val request = Request.Builder().url(apiUrl(server, action, params)).get().build()
        val response = try {
            client.newCall(request).execute()
        } catch (error: IOException) {
            throw IOException("Não foi possível conectar ao servidor IPTV.", error)
        }
        response.use {
            if (it.code == 401 || it.code == 403) throw IptvAuthorizationException()
            if (!it.isSuccessful) throw IOException("Servidor IPTV respondeu ${it.code}.")
            val body = it.body ?: throw IOException("Resposta vazia do servidor IPTV.")
            // Anything but a list (the refused login Xtream sends a disabled account for every action, an error object, the
            // HTML sign-in page a Wi-Fi answers before it lets through) is a failure, not a list without titles to keep for
            // the category or the tab's index.
            val head = body.source().peek().apply { request(64) }.buffer.readUtf8().trimStart(' ', '\t', '\r', '\n', '\uFEFF')
            if (head.startsWith("{") || head.startsWith("<")) throw IOException("Resposta inválida do servidor IPTV.")
            try {
                body.charStream().use(onReader)
            } catch (error: IOException) {
                // A list cut off or malformed is an invalid answer, as json() tells it (the parser's own words were shown).
                if (error is MalformedJsonException || error is EOFException) throw IOException("Resposta inválida do servidor IPTV.", error)
                throw error
            }
        }
    }

    companion object {
        private const val ALL = "__todos__"
        private const val FAVORITES = "__favoritos__"
        private const val CATEGORIES_MAX_AGE_MS = 24L * 60L * 60L * 1000L
        private const val ITEMS_MAX_AGE_MS = 24L * 60L * 60L * 1000L

        /** Categorias que não vêm do servidor: todos e favoritos. */
        fun isVirtualCategory(id: String?): Boolean = id == ALL || id == FAVORITES

        /**
         * Monta o servidor de uma DNS (ou URL de lista com as credenciais) e do usuário e senha.
         * Usuário e senha vazios são tirados da própria URL de lista.
         */
        fun parseConnection(dns: String, username: String, password: String): IptvServer {
            val parsed = XtreamListUrl.parse(dns) ?: throw IllegalArgumentException("DNS inválida.")
            val user = username.trim().ifBlank { parsed.username }
            val pass = password.trim().ifBlank { parsed.password }
            val key = M3uSource.sha("${parsed.baseUrl.lowercase()}|$user").take(12)
            return IptvServer(key, parsed.host, parsed.baseUrl, user, pass, XtreamListUrl.clean(dns))
        }
    }
}

/** Refaz a lista "todos" sem conteúdo adulto depois que o índice da aba mudou. */
internal suspend fun rebuildAdultFilteredAll(repository: XtreamRepository, kind: IptvKind) {
    runCatching {
        val list = repository.items(kind, "__todos__")
        Log.i("IptvPerf", "todos ${kind.id} sem adulto: ${list.size} itens")
    }
}
