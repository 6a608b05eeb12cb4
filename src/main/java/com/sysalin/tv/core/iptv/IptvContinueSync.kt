package com.sysalin.tv.core.iptv

import android.content.Context
import android.net.ConnectivityManager
import android.util.Log
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.repository.WatchProgressRepository
import com.vellenix.plus.YoutubePlaybackController
import com.vellenix.plus.music.playback.MusicPlaybackController
import dagger.hilt.android.EntryPointAccessors
import java.net.Inet4Address
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/** Espelha "Continuar Assistindo" entre aparelhos pelo painel de sincronização: envia o
 *  progresso registrado (via [record]) e traz o progresso dos outros aparelhos para
 *  continuar de onde parou. */
class IptvContinueSync(
    private val context: Context,
    private val panel: PanelApi,
    private val sessionStore: IptvSessionStore,
    private val watchProgress: WatchProgressRepository,
) {
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val prefs = context.getSharedPreferences("iptv_continue", Context.MODE_PRIVATE)

    private val _entries = MutableStateFlow(load())
    /** Lista local mesclada (local + outros aparelhos), ordenada do mais recente. */
    val entries: StateFlow<List<ContinueEntry>> = _entries

    private val started = AtomicBoolean(false)
    private val lastPush = ConcurrentHashMap<String, Long>()
    // contentType|contentId → lastWatched já aplicados — evita regravar o mesmo progresso.
    private val applied = ConcurrentHashMap<String, Long>()

    private fun base(): Map<String, String> = mapOf(
        "mac" to sessionStore.deviceId,
        "device_type" to panel.deviceType,
        "lan_key" to lanKey(),
    )

    /** Chave que identifica a rede local (hash SHA-256 do gateway + sub-rede).
     *  '' quando não conectado ou em caso de erro. */
    private fun lanKey(): String = runCatching {
        val cm = context.getSystemService(ConnectivityManager::class.java)
        val lp = cm.getLinkProperties(cm.activeNetwork) ?: return ""
        // A default IPv4 route is preferred. Any IPv4 gateway that is not the wildcard address is
        // the fallback.
        val gw = lp.routes.firstOrNull { it.isDefaultRoute && it.gateway is Inet4Address }
            ?: lp.routes.firstOrNull { it.gateway is Inet4Address && !it.gateway!!.isAnyLocalAddress }
        val gwIp = gw?.gateway?.hostAddress.orEmpty()
        val mine = lp.linkAddresses.firstOrNull { it.address is Inet4Address }
        val netPrefix = mine?.let { la ->
            val a = la.address.address
            val p = la.prefixLength
            var ip = 0
            // Packs the four address bytes big-endian into one Int. The and 0xFF stops sign
            // extension of bytes above 127.
            for (b in a) ip = (ip shl 8) or (b.toInt() and 0xFF)
            // Java masks shift counts to five bits, so -1 shl 32 would stay -1 and keep every bit.
            // A /0 prefix therefore needs the explicit zero mask.
            val mask = if (p == 0) 0 else (-1 shl (32 - p))
            "${(ip and mask).toUInt()}/$p"
        }.orEmpty()
        // With neither a gateway nor an IPv4 address there is nothing to identify the network, so
        // the result is an empty key instead of a hash of "|".
        if (gwIp.isBlank() && netPrefix.isBlank()) return ""
        val bytes = MessageDigest.getInstance("SHA-256")
            .digest("$gwIp|$netPrefix".toByteArray())
        bytes.joinToString("") { "%02x".format(it) }
    }.getOrDefault("")

    private fun configured() = panel.configured && sessionStore.session.value?.panelManaged == true

    private fun load(): List<ContinueEntry> = runCatching {
        // A missing preference parses as an empty array. Any parse failure yields an empty list
        // instead of crashing.
        val arr = JSONArray(prefs.getString("entries", "[]"))
        buildList {
            for (i in 0 until arr.length()) {
                val o = arr.optJSONObject(i) ?: continue
                add(ContinueEntry(
                    tipo = o.optString("tipo"),
                    id = o.optString("id"),
                    name = o.optString("name"),
                    image = o.optString("image").ifBlank { null },
                    positionMs = o.optLong("pos"),
                    durationMs = o.optLong("dur"),
                    lastWatched = o.optLong("last"),
                    extra = runCatching { JSONObject(o.optString("extra")) }.getOrDefault(JSONObject()),
                    fromOtherDevice = o.optBoolean("other"),
                ))
            }
        }
    }.getOrDefault(emptyList())

    private fun save() {
        val arr = JSONArray()
        for (e in _entries.value) arr.put(JSONObject()
            .put("tipo", e.tipo).put("id", e.id).put("name", e.name)
            .put("image", e.image ?: "").put("pos", e.positionMs).put("dur", e.durationMs)
            .put("last", e.lastWatched).put("extra", e.extra.toString())
            .put("other", e.fromOtherDevice))
        // apply() writes asynchronously. The in-memory list stays the source of truth for readers.
        prefs.edit().putString("entries", arr.toString()).apply()
    }

    private fun nowSec() = System.currentTimeMillis() / 1000

    private fun ContinueEntry.toProgress(): WatchProgress? {
        // Without a videoId there is nothing to resume, so no WatchProgress is built.
        val videoId = extra.optString("videoId").ifBlank { return null }
        val contentType = extra.optString("contentType").ifBlank { tipo }
        return WatchProgress(
            contentId = id,
            contentType = contentType,
            name = name,
            poster = extra.optString("poster").ifBlank { image },
            backdrop = extra.optString("backdrop").ifBlank { null },
            logo = extra.optString("logo").ifBlank { null },
            videoId = videoId,
            season = extra.optInt("season", 0).takeIf { it > 0 },
            episode = extra.optInt("episode", 0).takeIf { it > 0 },
            episodeTitle = extra.optString("episodeTitle").ifBlank { null },
            position = positionMs,
            duration = durationMs,
            lastWatched = lastWatched * 1000,
        )
    }

    private fun fromProgress(p: WatchProgress): ContinueEntry {
        val tipo = when {
            // "tv" and "series" both map to "series". Every other content type is treated as a
            // movie.
            p.contentType.equals("series", true) -> "series"
            p.contentType.equals("tv", true) -> "series"
            else -> "movie"
        }
        return ContinueEntry(
            tipo = tipo,
            id = p.contentId,
            name = p.name,
            image = p.poster ?: p.backdrop,
            positionMs = p.position,
            durationMs = p.duration,
            lastWatched = p.lastWatched / 1000,
            extra = JSONObject()
                .put("contentType", p.contentType)
                .put("videoId", p.videoId)
                .apply {
                    p.season?.let { put("season", it) }
                    p.episode?.let { put("episode", it) }
                    p.episodeTitle?.let { put("episodeTitle", it) }
                    p.backdrop?.let { put("backdrop", it) }
                    p.logo?.let { put("logo", it) }
                    p.poster?.let { put("poster", it) }
                    // Millisecond position and duration go into extra so a pull can restore them
                    // exactly. The panel fields carry only whole seconds.
                    put("positionMs", p.position)
                    put("durationMs", p.duration)
                },
        )
    }

    /** Limpa a cópia local e a preferência persistida. O sync remoto continua intocado. */
    fun clear() {
        _entries.value = emptyList()
        save()
    }

    /** Registra um item aberto/assistido. A entrada entra imediatamente na lista local;
     *  o push ao painel roda em best effort, no máximo a cada 15 s por item. */
    fun record(entry: ContinueEntry, push: Boolean = true) {
        // Drops the old copy with the same key before adding, so each key appears once. Newest
        // first, capped at MAX (40) entries of each kind: channels zapped through (or a radio's songs) no longer push
        // the films and series in progress off the row.
        // Atomic: the collectors and the YouTube sampler record from other threads at the same time.
        _entries.update { list ->
            val kept = HashMap<String, Int>()
            (list.filter { it.key != entry.key } + entry).sortedByDescending { it.lastWatched }.filter { kept.merge(it.tipo, 1, Int::plus)!! <= MAX }
        }
        save()
        // Entries pulled from other devices pass push = false, so they are not sent straight back
        // to the panel.
        if (push && configured()) {
            val now = System.currentTimeMillis()
            // Per-item throttle of one push every 15 s. The timestamp is stored before launching,
            // so rapid repeated calls do not queue extra pushes. A failed push still counts toward
            // the window.
            if (now - (lastPush[entry.key] ?: 0L) >= 15_000) {
                lastPush[entry.key] = now
                // The push runs off the caller's thread, and its failures are swallowed. The local
                // list has already been updated either way.
                scope.launch { runCatching { this@IptvContinueSync.push(entry) } }
            }
        }
    }

    /** Registra o canal ao vivo selecionado (para sincronizar entre aparelhos). */
    fun recordLive(item: IptvItem, categoryId: String) {
        record(ContinueEntry(
            tipo = "live",
            id = item.id,
            name = item.name,
            image = item.image,
            positionMs = 0L,
            durationMs = 0L,
            lastWatched = nowSec(),
            extra = JSONObject().put("category", categoryId),
        ))
    }

    fun remove(entry: ContinueEntry) {
        _entries.update { list -> list.filterNot { it.key == entry.key } }
        save()
        scope.launch {
            // The remote removal is best effort. The local entry is already gone even if this
            // request fails.
            runCatching { panel.postRoute("progress_sync", base() + mapOf(
                "action" to "remove", "tipo" to entry.tipo, "url" to entry.id,
            )) }
        }
    }

    /** Ponto de entrada: espelha o progresso de reprodução local e sincroniza pelo painel. */
    fun start() {
        // Only the first call starts the collectors and loops. Later calls return immediately.
        if (!started.compareAndSet(false, true)) return

        // Progresso de reprodução local (itens Xtream) → lista local.
        scope.launch {
            watchProgress.allProgress.collect { all ->
                // A title mirrored from progress the active profile doesn't hold (another profile's,
                // after a switch) leaves the list; titles from other devices stay.
                val held = all.mapTo(HashSet()) { fromProgress(it).key }
                // In one step: an entry recorded meanwhile (a channel picked, a video sampled) is not dropped with a stale copy.
                val keep = { e: ContinueEntry -> e.fromOtherDevice || e.tipo != "movie" && e.tipo != "series" || e.key in held }
                if (!_entries.getAndUpdate { list -> list.filter(keep) }.all(keep)) save()
                for (p in all
                    .filter { it.contentId.startsWith("xtream:") || it.videoId.startsWith("xtream:") }
                    .sortedByDescending { it.lastWatched }
                    .take(20)) {
                    val key = "${p.contentType}|${p.contentId}"
                    // Progress this class just wrote from a pull is skipped here. Otherwise it
                    // would be recorded again and pushed back.
                    if (applied[key] == p.lastWatched) continue
                    // Entrada local já tão nova quanto o progresso e com a mesma posição: nada a fazer.
                    val local = _entries.value.firstOrNull { it.key == key }
                    // Local lastWatched is in seconds and WatchProgress uses milliseconds, hence
                    // the * 1000.
                    if (local != null && local.lastWatched * 1000 >= p.lastWatched &&
                        local.positionMs == p.position) continue
                    record(fromProgress(p))
                }
            }
        }

        // Músicas tocadas pelo player → lista local, com a capa.
        scope.launch {
            MusicPlaybackController.state
                .map { it.currentSong }
                .distinctUntilChanged()
                .collect { song ->
                    song ?: return@collect
                    record(ContinueEntry(
                        tipo = "spotify",
                        id = song.videoId,
                        name = song.title,
                        image = song.thumbnailUrl,
                        positionMs = 0L,
                        durationMs = 0L,
                        lastWatched = nowSec(),
                        extra = JSONObject().put("artist", song.artist),
                    ))
                }
        }

        // Vídeos do YouTube: amostra a posição a cada 20 s enquanto um vídeo (não ao vivo)
        // está ativo; falhas são ignoradas.
        scope.launch(Dispatchers.Main) {
            while (true) {
                // The runCatching wraps only the sampling, so an exception never ends the loop.
                // The 20 s delay still applies after a failure.
                runCatching {
                    val track = YoutubePlaybackController.current()
                    // While a video loads the player still holds the one before: its position is not this video's.
                    if (YoutubePlaybackController.isActive() && track != null && !YoutubePlaybackController.loading &&
                        !YoutubePlaybackController.isLive) {
                        record(ContinueEntry(
                            tipo = "youtube",
                            id = track.videoId,
                            name = track.title,
                            image = track.thumb,
                            positionMs = YoutubePlaybackController.positionMs(),
                            durationMs = YoutubePlaybackController.durationMs(),
                            lastWatched = nowSec(),
                            extra = JSONObject().put("channel", track.channel),
                        ))
                    }
                }
                delay(20_000)
            }
        }

        // Pull periódico do painel: 3 s após iniciar e depois a cada 90 s.
        scope.launch {
            // The first pull is delayed 3 s after start. After that, pulls run every 90 s, and a
            // failed pull only waits for the next round.
            delay(3_000)
            while (true) {
                runCatching { pull() }
                delay(90_000)
            }
        }
    }

    private suspend fun push(e: ContinueEntry) {
        panel.postRoute("progress_sync", base() + mapOf(
            "action" to "push",
            "tipo" to e.tipo,
            "url" to e.id,
            "nome" to e.name.take(200),
            "logo" to (e.image ?: "").take(500),
            "position" to (e.positionMs / 1000).toString(),
            "duration" to (e.durationMs / 1000).toString(),
            "season" to e.extra.optInt("season", 0).toString(),
            "episode" to e.extra.optInt("episode", 0).toString(),
            "episode_title" to e.extra.optString("episodeTitle"),
            "serie_id" to (if (e.tipo == "series") e.id else ""),
            "extra" to e.extra.toString(),
        ))
    }

    private suspend fun pull() {
        // Without a configured, panel-managed session, nothing is requested.
        if (!configured()) return
        // same_network=1 + lan_key: pede os itens recentes da mesma rede.
        val res = panel.postRoute("progress_sync", base() + mapOf(
            "action" to "pull", "same_network" to "1", "limit" to "60"))
        val items = res.optJSONArray("items") ?: return
        Log.i("IptvSync", "pull ${items.length()} items, lan ${lanKey().take(8)}")
        for (i in 0 until items.length()) {
            val o = items.optJSONObject(i) ?: continue
            if (o.optBoolean("own_device")) continue // itens do próprio aparelho
            val tipo = o.optString("tipo")
            // Items without a url cannot be keyed, so they are skipped.
            val url = o.optString("url").ifBlank { continue }
            val extra = runCatching { JSONObject(o.optString("extra")) }.getOrDefault(JSONObject())
            val entry = ContinueEntry(
                tipo = tipo,
                id = url,
                name = o.optString("nome"),
                image = o.optString("logo").ifBlank { null },
                positionMs = extra.optLong("positionMs", o.optLong("position") * 1000),
                durationMs = extra.optLong("durationMs", o.optLong("duration") * 1000),
                lastWatched = o.optLong("last_watched"),
                extra = extra,
                fromOtherDevice = true,
            )
            // Mescla pelo lastWatched mais novo.
            val currentIt = _entries.value.firstOrNull { it.key == entry.key }
            // A remote item replaces a local one only when it is strictly newer. Equal timestamps
            // keep the local entry.
            if (currentIt == null || currentIt.lastWatched < entry.lastWatched) {
                record(entry, push = false)
                // Grava o progresso na store local pra retomar de onde parou.
                if (tipo == "movie" || tipo == "series") entry.toProgress()?.let { wp ->
                    applied["${wp.contentType}|${wp.contentId}"] = wp.lastWatched
                    runCatching { watchProgress.saveProgress(wp, false) }
                }
            }
        }
    }

    companion object {
        /**
         * This cap (per kind) is applied after sorting, so the oldest entries are dropped first.
         */
        private const val MAX = 40
        fun from(context: Context): IptvContinueSync =
            EntryPointAccessors.fromApplication(context.applicationContext, IptvContinueSyncEntryPoint::class.java)
                .continueSync()
    }
}
