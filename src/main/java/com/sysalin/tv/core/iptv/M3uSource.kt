package com.sysalin.tv.core.iptv

import java.io.File
import java.security.MessageDigest
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * Cache em disco e em memória de listas M3U, com registro de qual URL pertence a cada servidor.
 */
class M3uSource(
    private val dir: () -> File,
    private val client: OkHttpClient,
) {
    @Volatile private var loaded: Triple<String /*url*/, Long /*ts*/, M3uCatalog>? = null
    private val mutex = Mutex()

    private fun cacheFile(url: String): File =
        File(dir(), "iptv_m3u/" + sha(url).take(16) + ".m3u")

    /** Baixa a URL para o arquivo de cache, validando que o conteúdo é uma lista M3U. */
private fun download(url: String, file: File) {
    file.parentFile?.mkdirs()
    val part = File(file.path + ".part")
    // User-Agent da plataforma, com um padrão Dalvik quando ausente ou vazio.
    val ua = System.getProperty("http.agent").orEmpty().ifBlank { "Dalvik/2.1.0 (Linux; U; Android)" }
    // Cliente derivado do compartilhado, com readTimeout de 90 s.
    val req = Request.Builder().url(url).header("User-Agent", ua).build()
    // The 90 s read timeout applies only to this call; the shared client keeps its own settings.
    client.newBuilder().readTimeout(90, TimeUnit.SECONDS).build().newCall(req).execute().use { resp ->
        if (!resp.isSuccessful) throw java.io.IOException("A lista M3U respondeu ${resp.code}.")
        val body = resp.body ?: throw java.io.IOException("Lista M3U vazia.")
        body.byteStream().use { input ->
            part.outputStream().use { output ->
                input.copyTo(output, DEFAULT_BUFFER_SIZE * 8)
            }
        }
    }
    // Valida o cabeçalho lendo só o início do arquivo em disco, sem carregar a lista inteira na memória.
    val head = part.bufferedReader().use { r ->
        val buf = CharArray(64 * 1024)
        // read returns -1 on an empty file; clamping to 0 yields an empty header, which then fails
        // validation.
        String(buf, 0, maxOf(r.read(buf), 0))
    }
    if (!head.contains("#EXTM3U", ignoreCase = true) &&
        !head.contains("#EXTINF", ignoreCase = true)
    ) {
        part.delete()
        throw java.io.IOException("O endereço não é uma lista M3U.")
    }
    // The old file is removed only after the new one passes validation, so a failed download
    // leaves the previous cache intact.
    file.delete()
    part.renameTo(file)
}

    // Registro servidor→url persistido em TSV simples.
    // Cache do registro em memória, carregado do disco uma única vez.
    @Volatile private var registryLoaded = false
    private val registry = java.util.concurrent.ConcurrentHashMap<String, String>()

    @Synchronized
    private fun loadRegistry() {
        if (registryLoaded) return
        // Read failures are swallowed and the registry is still marked as loaded, so the read is
        // not retried.
        runCatching {
            registryFile().takeIf { it.isFile }?.useLines { lines ->
                lines.forEach { ln -> val i = ln.indexOf('\t'); if (i > 0) registry[ln.substring(0, i)] = ln.substring(i + 1) }
            }
        }
        registryLoaded = true
    }

    private fun registryFile(): File = File(dir(), "iptv_m3u_servers.tsv")
    /** Reescrita inteira a cada register/unregister. */
    @Synchronized
    private fun saveRegistry() {
        runCatching {
            registryFile().writeText(registry.entries.joinToString("\n") { "${it.key}\t${it.value}" })
        }
    }

    /** URLs candidatas de um servidor, em ordem de preferência: a própria (se tem caminho ou
     *  query) e o get.php padrão. */
    fun candidates(server: IptvServer): List<String> {
        val out = LinkedHashSet<String>()
        val own = server.source.trim().let { if (it.contains("://")) it else "http://$it" }
        // A própria URL só entra se tiver caminho não vazio ou query; um host puro não é uma lista.
        val parsed = own.toHttpUrlOrNull()
        if (parsed != null && (parsed.pathSegments.any(String::isNotBlank) || parsed.query != null)) out += own
        if (server.username.isNotBlank() && server.password.isNotBlank()) {
            val base = server.baseUrl.trimEnd('/')
            val u = java.net.URLEncoder.encode(server.username, "UTF-8")
            val p = java.net.URLEncoder.encode(server.password, "UTF-8")
            out += "$base/get.php?username=$u&password=$p&type=m3u_plus&output=ts"
        }
        return out.toList()
    }

    /** Catálogo da URL, usando cache de disco e memória com validade de 12 h; chamadas
     *  simultâneas são serializadas pelo mutex. */
    suspend fun catalog(url: String, force: Boolean = false): M3uCatalog {
        mutex.withLock {
            val now = System.currentTimeMillis()
            // The memory hit skips the disk check, so a catalog stays valid for 12 h from when it
            // was loaded, even if the file on disk is newer or older.
            loaded?.let { (u, t, cat) -> if (!force && u == url && now - t < CACHE_MS) return cat }
        return withContext(Dispatchers.IO) {
            val file = cacheFile(url)
            // With a cache of 12 h (43,200,000 ms), a file written 13 h ago is downloaded again.
            val expired = !file.isFile || now - file.lastModified() > CACHE_MS
            // Sem rede (ou com o host da lista fora), uma leitura comum segue com a lista salva.
            if (force || expired) try { download(url, file) } catch (e: java.io.IOException) { if (force || !file.isFile) throw e }
            // Leitura por stream: as linhas vão direto do disco para o parser via Sequence.
            val catalog = file.bufferedReader().useLines { M3uCatalog.parse(it) }
            // An empty catalog is never stored in loaded, and its file is marked expired, so the next
            // call downloads the list again instead of serving an empty list.
            if (catalog.isEmpty) { file.setLastModified(0); throw java.io.IOException("A lista M3U está vazia ou em formato desconhecido.") }
            loaded = Triple(url, now, catalog)
            // Diagnóstico de tamanho do catálogo.
            android.util.Log.i("IptvPerf", "m3u: ${catalog.size} itens (canais ${catalog.count(IptvKind.LIVE)}, filmes ${catalog.count(IptvKind.MOVIE)}, séries ${catalog.count(IptvKind.SERIES)})")
            catalog
        }
        }
    }

    /** Catálogo síncrono quando já está em memória ou em disco; baixa sob demanda se preciso. */
    fun catalogNow(url: String): M3uCatalog {
        // The time stored in loaded is not checked here, so a catalog past its 12 h validity is
        // still returned.
        loaded?.let { if (it.first == url) return it.third }
        val file = cacheFile(url)
        if (file.isFile) {
            val catalog = file.bufferedReader().useLines { M3uCatalog.parse(it) }
            // The stored time is the file's modification time, not the time it was read, so a
            // later catalog() treats it as expired on the same 12 h clock as the disk.
            if (!catalog.isEmpty) {
                loaded = Triple(url, file.lastModified(), catalog)
                return catalog
            }
        }
        // This blocks the calling thread until the download finishes, and it waits behind any
        // catalog() call already holding the mutex.
        return kotlinx.coroutines.runBlocking(Dispatchers.IO) { catalog(url) }
    }

    /** Teste de conexão: baixa (forçando rede) e valida. Devolve o catálogo ou null em falha. */
    suspend fun probe(url: String): M3uCatalog? = try {
        catalog(url, force = true)
    } catch (e: kotlin.coroutines.cancellation.CancellationException) {
        throw e
    } catch (_: Exception) {
        null
    }

    /** Registra a URL de um servidor composto (lista local). */
    fun register(server: IptvServer, url: String) { loadRegistry(); registry[server.key] = url; saveRegistry() }
    /**
     * The disk is only rewritten when an entry actually existed.
     */
    fun unregister(server: IptvServer) { loadRegistry(); if (registry.remove(server.key) != null) saveRegistry() }

    /** URL registrada para o servidor, ou null se não foi composto por list-url. */
    fun urlFor(server: IptvServer): String? { loadRegistry(); return registry[server.key] }

    companion object {
        private const val CACHE_MS = 12L * 60L * 60L * 1000L
        fun sha(text: String): String =
            MessageDigest.getInstance("SHA-1").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
    }
}
