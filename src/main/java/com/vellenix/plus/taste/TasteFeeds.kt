package com.vellenix.plus.taste

import com.vellenix.plus.YoutubeInnerTube
import com.vellenix.plus.music.data.YtMusicRepository
import com.vellenix.plus.music.data.model.HomeShelf
import com.vellenix.plus.music.data.model.ShelfItem
import com.vellenix.plus.music.data.model.Song
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withContext

/**
 * 🧭 FEEDS ALIMENTADOS PELO GOSTO LOCAL.
 *
 * Três feeds por domínio, todos saindo do ranker + do histórico local:
 *  - mix:      "Feito pra você" — sementes = top do ranker, vizinhos buscados
 *              via API.
 *  - recent:   feitos do histórico, por data.
 *  - top:      mais consumidos: views acumuladas, desempatando por frequência.
 *
 * Música reusa a infra da Home (HomeShelf/ShelfItem, prateleiras dinâmicas).
 */
object TasteFeeds {

    const val FEED_MIX = "mix"
    const val FEED_RECENT = "recent"
    const val FEED_TOP = "top"

    /** Tamanho máximo de cada feed. */
    private const val LIST_SIZE = 30

    /** Títulos das prateleiras geradas aqui: o merge na Home remove
     *  prateleiras antigas a partir deles. "Porque você ouviu " é prefixo. */
    private const val MUSIC_MIX = "Feito para você"
    private const val MUSIC_BECAUSE = "Porque você ouviu "
    private const val MUSIC_RECENT = "Tocadas recentemente"
    private const val MUSIC_TOP = "Suas mais ouvidas"

    // ==== MÚSICA ====

    /**
     * Prateleiras de música do histórico local.
     * - "Tocadas recentemente": as primeiras entradas do histórico.
     * - "Suas mais ouvidas": views acumuladas; sem views não entra.
     */
    fun musicLocalShelves(): List<HomeShelf> {
        val entries = MediaTaste.entries(TasteDomain.MUSIC)
        // An empty history yields no shelves at all, not an empty recent shelf.
        if (entries.isEmpty()) return emptyList()
        val recent = HomeShelf(
            MUSIC_RECENT,
            entries.take(LIST_SIZE).map {
                // Entries are taken in the order MediaTaste returns them, which is treated as most
                // recent first.
                toShelfItem(it, "${TasteText.ago(it.lastAt)} · ${it.opens}x")
            }
        )
        // Top: ordem por VOLUME de escuta (views acumulado), NÃO por
        // relevância do ranker. Desempate por frequência.
        val topEntries = entries
            .filter { it.views > 0 }
            .sortedWith(compareByDescending<TasteEntry> { it.views }.thenByDescending { it.opens })
            .take(LIST_SIZE)
        // Without any entry with views, the top shelf is omitted and only the recent one is
        // returned.
        val top = topEntries.takeIf { it.isNotEmpty() }?.let {
            // Subtítulo do artista = texto legível do consumo acumulado.
            HomeShelf(
                MUSIC_TOP,
                it.map { e -> toShelfItem(e, TasteText.counts(e, "ouvida")) },
                // Subtítulo = resumo do domínio música.
                TasteText.summary(MediaTaste.summary(TasteDomain.MUSIC), "ouvidas")
            )
        }
        return listOfNotNull(recent, top)
    }

    /**
     * Junta as prateleiras novas às atuais: a primeira do mix, depois as locais,
     * depois o resto do mix. Das atuais ficam só as de título diferente e que
     * não sejam "Porque você ouviu X" antigas.
     */
    fun mergeMusic(current: List<HomeShelf>, mix: List<HomeShelf>, local: List<HomeShelf>): List<HomeShelf> {
        // Order is mix[0], then the local shelves, then the rest of the mix. For example, mix [A,
        // B, C] and local [R, T] give A, R, T, B, C.
        val fresh = mix.take(1) + local + mix.drop(1)
        val titles = fresh.mapTo(HashSet()) { it.title }
        // Current shelves that share a fresh title are replaced. Any old "Porque você ouviu" shelf
        // is dropped even when its seed title changed, so stale seeds never pile up.
        return fresh + current.filter { it.title !in titles && !it.title.startsWith(MUSIC_BECAUSE) }
    }

    /**
     * "Feito pra você":
     * 1. Histórico do player + curtidas entram no gosto.
     * 2. Ranker escolhe as sementes.
     * 3. Pra cada semente: rádio (vizinhos musicais via API).
     * 4. Rerank com teto por artista.
     * Então tenta 2 prateleiras "Porque você ouviu X" das primeiras sementes.
     */
    suspend fun musicMix(
        context: android.content.Context,
        liked: List<Song>,
        previous: List<Song>
    ): List<HomeShelf> {
        val now = System.currentTimeMillis()
        // Lazy import: o histórico do player entra ANTES de tudo (só se o
        // catálogo estiver vazio — não reescreve nada).
        MediaTaste.importIfEmpty(context, TasteDomain.MUSIC, previous.mapIndexed { i, s ->
            TasteEntry(
                id = s.videoId, title = s.title, author = s.artist,
                thumb = s.thumbnailUrl, duration = s.durationText, views = 1, opens = 1,
                lastAt = now - i * 60_000L
            )
        })
        // distinctBy keeps the first occurrence, so a history entry wins over a liked song with
        // the same id. Liked songs only add new ids, with opens = 2 and lastAt = now.
        val taste = (MediaTaste.entries(TasteDomain.MUSIC) + liked.map {
            TasteEntry(it.videoId, it.title, it.artist, it.thumbnailUrl, views = 1, opens = 2, lastAt = now)
        }).distinctBy { it.id }
        val seeds = TasteRanker.seeds(taste, now, 3)
        // With no seeds there is nothing to fetch radios for, so the feed is empty rather than an
        // error.
        if (seeds.isEmpty()) return emptyList()
        // Sementes em paralelo. Falha de rede = semente pulada, nunca o mix.
        val radios = coroutineScope {
            // A seed whose radio fails or comes back empty is dropped by the filter below. It
            // never yields an empty shelf.
            seeds.map { seed ->
                async { seed to (YtMusicRepository.radio(seed.id).getOrNull().orEmpty()) }
            }.awaitAll().filter { it.second.isNotEmpty() }
        }
        val shelves = mutableListOf<HomeShelf>()
        val all = radios.flatMap { it.second }
        // The general mix reranks every radio together: up to 30 songs, at most 3 per artist.
        val mix = musicMixRank(taste, now, all, 30, 3)
        if (mix.isNotEmpty()) shelves.add(HomeShelf(MUSIC_MIX, mix, "Escolhidas pelo que você mais ouve"))
        // Prateleiras "porque você ouviu X" — só se a semente rendeu o suficiente. Seeds by two artists can share a
        // title: the home keys its shelves by title, so one shelf per seed title.
        radios.distinctBy { it.first.title }.take(2).forEach { (seed, list) ->
            val shelf = musicMixRank(taste, now, list, 20, 4)
            // With artistCap 4, a radio heavy on one artist can rerank to fewer than 4 songs. Such
            // a seed gets no shelf.
            if (shelf.size >= 4) {
                shelves.add(HomeShelf("$MUSIC_BECAUSE${seed.title}", shelf))
            }
        }
        return shelves
    }

    private fun musicMixRank(
        taste: List<TasteEntry>,
        now: Long,
        songs: List<Song>,
        limit: Int,
        artistCap: Int
    ): List<ShelfItem> =
        TasteRanker.rerank(songs, taste, now, limit, artistCap, { it.videoId }, { it.artist }, { it.title })
            .map { toShelfItem(it) }

    private fun toShelfItem(song: Song) =
        ShelfItem(song.title, song.artist, song.thumbnailUrl, song.videoId, null)

    /**
     * Blank parts are filtered before joining, so a missing author leaves just the detail with no
     * leading separator.
     */
    private fun toShelfItem(entry: TasteEntry, detail: String) = ShelfItem(
        entry.title,
        listOf(entry.author, detail).filter { it.isNotBlank() }.joinToString(" • "),
        entry.thumb,
        entry.id,
        null
    )

    // ==== VÍDEOS ====

    /**
     * Feed de vídeo por tipo: recentes, mais assistidos ou o mix (mix geral +
     * grades "Mais de {canal}", sem vídeos repetidos).
     */
    suspend fun videoFeed(context: android.content.Context, kind: String): List<YoutubeInnerTube.YtVideo> = when (kind) {
        FEED_RECENT -> videoRecent()
        FEED_TOP -> videoTop()
        else -> {
            // Mix rows can overlap, so duplicates by videoId are removed. The first occurrence,
            // from the general mix, wins.
            val m = videoMix(context)
            (m.mix + m.because.flatMap { it.second }).distinctBy { it.videoId }
        }
    }

    /** Linhas do feed de vídeo: mix geral e grades "Mais de {canal}". */
    data class VideoRows(
        val mix: List<YoutubeInnerTube.YtVideo> = emptyList(),
        val because: List<Pair<String, List<YoutubeInnerTube.YtVideo>>> = emptyList()
    )

    suspend fun videoMix(context: android.content.Context): VideoRows = withContext(Dispatchers.IO) {
        val taste = MediaTaste.entries(TasteDomain.VIDEO)
        val now = System.currentTimeMillis()
        // Até 3 canais do topo do gosto.
        val channels = TasteRanker.topAuthors(taste, now, 3)
        /**
         * Without channels in the taste there is no query to run, so the rows come back empty.
         */
        if (channels.isEmpty()) return@withContext VideoRows()
        // As 4 palavras mais fortes do gosto, em buscas de 2 palavras.
        val words = TasteRanker.topKeywords(taste, now, 4)
            .chunked(2).map { it.joinToString(" ") }

        /**
         * With 3 channels and up to 2 keyword queries, 5 searches start at once, but at most 3 run
         * in parallel. The rest wait on the semaphore.
         */
        val parallel = 3 // no máximo 3 buscas ao mesmo tempo
        val sem = Semaphore(parallel)
        suspend fun find(query: String, params: String): List<YoutubeInnerTube.YtVideo> {
            // The permit is taken before the try, so the finally only releases a permit that was
            // actually acquired.
            sem.acquire()
            return try {
                // Cancellation is rethrown so the parent scope still stops. Any other failure
                // becomes an empty result, so one failed search never sinks the whole mix.
                try {
                    YoutubeInnerTube.search(context, query, params).items
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    emptyList()
                }
            } finally { sem.release() }
        }
        // Buscas em paralelo: canais e palavras.
        val (chResults, wordResults) = coroutineScope {
            // Each result stays paired with its channel name so the "Mais de" rows can be titled
            // later. Keyword results need no label.
            val c = channels.map { ch -> async { ch to find(ch, "EgQIAxAB") } }
            val w = words.map { w -> async { find(w, "CAMSBAgEEAE%3D") } }
            c.awaitAll() to w.awaitAll()
        }

        val pool = chResults.flatMap { it.second } + wordResults.flatten()
        // Mix: resultados de canais e de palavras juntos.
        val mix = rankVideos(taste, now, pool, 30, 4)
        val because = mutableListOf<Pair<String, List<YoutubeInnerTube.YtVideo>>>()
        /**
         * Only the first two channels, in ranker order, can get their own row. The inner pool here
         * is that channel's results, not the merged pool.
         */
        chResults.take(2).forEach { (channel, pool) ->
            val onlyChannel = pool.filter { TasteRanker.authorKey(it.channel) == TasteRanker.authorKey(channel) }
            val found = rankVideos(taste, now, onlyChannel, 20, 20)
            // Menos de 3 vídeos: a grade do canal não aparece.
            if (found.size >= 3) because.add("Mais de $channel" to found)
        }
        VideoRows(mix, because)
    }

    /** 🕒 Mais recentes do histórico de vídeo. */
    fun videoRecent(): List<YoutubeInnerTube.YtVideo> =
        MediaTaste.entries(TasteDomain.VIDEO).take(LIST_SIZE).map { toVideo(it) }

    /** ▶️ Mais assistidos: só com views, por views e depois por frequência. */
    fun videoTop(): List<YoutubeInnerTube.YtVideo> =
        MediaTaste.entries(TasteDomain.VIDEO)
            .filter { it.views > 0 }
            .sortedWith(compareByDescending<TasteEntry> { it.views }.thenByDescending { it.opens })
            .take(LIST_SIZE)
            .map { toVideo(it) }

    private fun rankVideos(
        taste: List<TasteEntry>,
        now: Long,
        pool: List<YoutubeInnerTube.YtVideo>,
        limit: Int,
        channelCap: Int
    ): List<YoutubeInnerTube.YtVideo> =
        TasteRanker.rerank(
            pool, taste, now, limit, channelCap,
            { it.videoId }, { it.channel }, { it.title }
        )

    /**
     * Missing thumb or duration become empty strings because YtVideo takes non-null text. History
     * items are never marked as watched here.
     */
    private fun toVideo(e: TasteEntry) = YoutubeInnerTube.YtVideo(
        videoId = e.id,
        title = e.title,
        channel = e.author,
        thumbUrl = e.thumb ?: "",
        durationText = e.duration ?: "",
        viewCountText = TasteText.counts(e, "visto"),
        publishedText = TasteText.ago(e.lastAt),
    )
}
