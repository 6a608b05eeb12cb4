package com.sysalin.tv.core.iptv

import android.content.Context
import android.net.Uri
import android.os.Environment
import com.re3.game.MultiplayerClient
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * Downloads a PC game's files listed in the game server's manifest into local storage.
 * Downloads are streamed, resumable from `.part` files, and skip files that are already
 * up to date.
 */
class PcGameInstaller(
    val id: String,                       // Server game id, also the install folder name.
    val title: String,
    private val coverPath: String,        // Cover URL path on the game server.
    /** Files kept as-is once present, even if their size/mtime differ from the manifest. */
    private val keepLocal: Set<String> = emptySet(),
    /** File the game needs to launch; checked before using an existing install offline. */
    val romFile: String? = null
) {
    private val MARKER = ".sysalin-installed"
    // Per-file mtimes recorded from the last successful sync, used to skip unchanged files.
    private val FILE_TIMES = ".sysalin-files"
    // Durability checkpoint cadence: the partial file is fsynced every this many bytes.
    private val SYNC_EVERY_BYTES = 16L * 1024 * 1024

    /** True when this build/device can install the game (see [PcGames.supported]). */
    val supported: Boolean get() = PcGames.supported

    /** Configured game server base URL; only https is accepted. */
    private fun apiBase(): String {
        if (!supported) throw IOException("$title não está disponível neste aparelho.")
        // Any failure to read the configured URL is reported the same as no server configured.
        val raw = runCatching { MultiplayerClient.apiBaseUrl() }.getOrNull()
            ?: throw IOException("Servidor de jogos não configurado nesta versão.")
        if (!raw.startsWith("https://")) {
            throw IOException("Servidor de jogos não configurado nesta versão.")
        }
        return raw
    }

    private val client: OkHttpClient get() = ApiGtaHttp.client

    data class Entry(val path: String, val size: Long, val mtime: Long)

    private fun entries(manifest: JSONObject): List<Entry> {
        val files = manifest.getJSONArray("files")
        return List(files.length()) { i ->
            val f = files.getJSONObject(i)
            // A missing mtime becomes 0, which upToDate treats as "match by size only".
            Entry(f.getString("path"), f.getLong("size"), f.optLong("mtime", 0L))
        }
    }

    private fun fetchManifest(base: String): JSONObject =
        client.newCall(Request.Builder().url("$base/v1/files/$id/manifest").build())
            .execute().use { resp ->
                if (!resp.isSuccessful) {
                    throw IOException("Arquivos do jogo indisponíveis no servidor (${resp.code}).")
                }
                // An empty or missing body becomes an empty string, which JSONObject rejects with
                // a JSONException, not an IOException.
                JSONObject(resp.body?.string().orEmpty())
            }

    /**
     * A missing or unreadable times file yields an empty map, so every file falls back to the
     * lastModified check.
     */
    private fun readTimes(dir: File): MutableMap<String, Long> = runCatching {
        val json = JSONObject(File(dir, FILE_TIMES).readText())
        mutableMapOf<String, Long>().also { out -> json.keys().forEach { out[it] = json.getLong(it) } }
    }.getOrElse { mutableMapOf() }

    /** True if this file can be reused (client-side check, no networking): it is in [keepLocal],
     *  or its size matches and its mtime matches the recorded one, or — with no recorded time —
     *  its last-modified time is not older than the manifest's (2 s tolerance). */
    private fun upToDate(file: File, e: Entry, times: Map<String, Long>): Boolean {
        if (!file.isFile) return false
        if (e.path in keepLocal) return true
        if (file.length() != e.size) return false
        // Entries without an mtime (missing or zero in the manifest) are judged by size alone.
        if (e.mtime <= 0) return true
        val last = times[e.path]
        // No recorded time: compare against the file's own last-modified time, with 2 s tolerance.
        return if (last != null) last == e.mtime else file.lastModified() >= e.mtime * 1000 - 2000
    }

    private fun writeTimes(dir: File, times: Map<String, Long>) {
        // Write failures are ignored; the only cost is extra downloads on the next sync.
        runCatching { File(dir, FILE_TIMES).writeText(JSONObject(times as Map<*, *>).toString()) }
    }

    /**
     * Checks the server manifest for a version different from what's installed. Null = up to date,
     * not installed, or unknown (offline, manifest unavailable).
     */
    suspend fun checkUpdate(context: Context): PcGameUpdate? = withContext(Dispatchers.IO) {
        if (!supported || !isInstalled(context)) return@withContext null
        val manifest = runCatching { fetchManifest(apiBase()) }.getOrNull() ?: return@withContext null
        val version = manifest.optString("version")
        val dir = dir(context)
        // A blank version is treated as no update. The marker is known to exist here because
        // isInstalled just checked it.
        if (version.isBlank() || File(dir, MARKER).readText().trim() == version)
            return@withContext null
        val times = readTimes(dir)
        // Update size counts whole files even when partials exist.
        val missing = entries(manifest).filterNot { upToDate(File(dir, it.path), it, times) }
        PcGameUpdate(version, manifest.optString("notes"),
                     missing.sumOf { it.size }, missing.size)
    }

    // Cover image URL on the game server; null when the server is not available.
    fun coverUrl(): String? = runCatching { "${apiBase()}$coverPath" }.getOrNull()

    /** Where this game's files live. Falls back to the first existing install with a marker under
     *  the app's files dir or any storage location; otherwise the primary storage dir. */
    @Suppress("DEPRECATION")
    fun dir(context: Context): File {
        val primary = GameStorage.gameDir(context, id)
        if (File(primary, MARKER).isFile) return primary
        val roots = listOf(context.filesDir.absolutePath) +
            GameStorage.locations(context).map { it.path }
        // The primary location wins when it has a marker; otherwise the first marked root in list
        // order, falling back to primary even with no marker so a fresh install goes there.
        return roots.map { File(it, id) }.firstOrNull { File(it, MARKER).isFile } ?: primary
    }

    /** Downloads (resumable) the game's missing or outdated files and returns its folder. */
    suspend fun install(context: Context, onProgress: (PcInstallState) -> Unit): File =
        withContext(Dispatchers.IO) {
            onProgress(PcInstallState.Checking)
            val base = apiBase()
            val manifest = try {
                fetchManifest(base)
            } catch (e: IOException) {
                // Unreachable server must not hide a usable local install: the marker records a
                // version only after a full sync, so marker + romFile means launch-ready (offline play).
                val dir = dir(context)
                // Only IOException reaches this fallback; a malformed manifest still propagates.
                if (File(dir, MARKER).isFile && (romFile == null || File(dir, romFile).isFile)) {
                    onProgress(PcInstallState.Ready)
                    return@withContext dir
                }
                throw e
            }
            // getString throws if the manifest has no version, unlike checkUpdate which tolerates
            // it.
            val version = manifest.getString("version")
            val files = entries(manifest)
            val manifestFiles = files.map { it.path to it.size }

            val dir = dir(context)
            dir.mkdirs()
            // Canonical form with trailing separator is the prefix every target path must start
            // with; computed once and passed to target() for each file.
            val dirCanon = dir.canonicalPath + File.separator
            val marker = File(dir, MARKER)
            val times = readTimes(dir)
            val manifestMap = files.associateBy { it.path }
            val totalBytes = manifestFiles.sumOf { it.second }

            // Already fully installed at this version and nothing to download?
            if (marker.isFile && marker.readText().trim() == version &&
                manifestFiles.all { (p, s) -> done(manifestMap, times, dir, dirCanon, p, s) }) {
                onProgress(PcInstallState.Ready)
                return@withContext dir
            }
            // Otherwise (re)download only the missing/incomplete files, so a partial update/version
            // bump reuses every file that's already there.
            // An installed game's marker is blanked, not deleted: it keeps this folder selected by dir() while the new
            // version is pending.
            if (marker.isFile) marker.writeText("")
            val missing = manifestFiles.filterNot { (p, s) -> done(manifestMap, times, dir, dirCanon, p, s) }

            // Pre-flight space check counting only the bytes still to download (minus any
            // partials), plus a free-space floor that is smaller on removable storage.
            val needed = missing.sumOf { (p, s) ->
                val part = File(target(dir, dirCanon, p).path + ".part").takeIf { it.isFile }
                s - (part?.length() ?: 0L)
            }
            // If removability cannot be determined, the larger 150 MB floor applies.
            val floor = if (runCatching { Environment.isExternalStorageRemovable(dir) }.getOrDefault(false))
                16L * 1024 * 1024 else 150L * 1024 * 1024
            if (dir.usableSpace < needed + floor) {
                throw IOException(
                    "Espaço insuficiente: $title precisa de ${needed / (1024 * 1024)} MB livres" +
                    ". Escolha outro local no botão Armazenamento."
                )
            }

            // Bytes already counted as complete: files that need no download. Example: total 1000,
            // missing sizes 300 and 200, so done starts at 500; each partial's length is added
            // when its file is reached.
            var done = totalBytes - missing.sumOf { it.second }
            missing.forEach { (path, size) ->
                val out = target(dir, dirCanon, path)
                out.parentFile?.mkdirs()
                val part = File(out.path + ".part")
                // Resume from any partial left by an interrupted install (only if not larger than
                // the final file, which would mean a corrupt/changed source).
                if (part.length() > size) part.delete()
                var downloaded = part.length()
                done += downloaded
                if (downloaded < size) {
                    val encodedPath = path.split('/').joinToString("/") { Uri.encode(it) }
                    val req = Request.Builder().url("$base/v1/files/$id/$encodedPath").apply {
                        if (downloaded > 0) header("Range", "bytes=$downloaded-")
                    }.build()
                    // .use: close the connection on mid-stream throw (cancellation).
                    client.newCall(req).execute().use { resp ->
                        // 200 = server ignored the Range (or the file changed): restart from zero.
                        if (resp.code == 200 && downloaded > 0) {
                            done -= downloaded; downloaded = 0
                        } else if (!resp.isSuccessful) {
                            throw IOException("Falha ao baixar $path (${resp.code}).")
                        }
                        // Stream straight to disk (append on resume), throttled progress.
                        FileOutputStream(part, downloaded > 0).use { output ->
                            resp.body!!.byteStream().use { input ->
                                val buffer = ByteArray(65536)
                                var fileWritten = 0L; var lastSync = 0L; var lastTick = 0L
                                while (true) {
                                    // Checks cancellation on every buffer; the throw leaves the
                                    // .part file in place for a later resume.
                                    coroutineContext.ensureActive()
                                    val read = input.read(buffer)
                                    if (read < 0) break
                                    output.write(buffer, 0, read)
                                    fileWritten += read; done += read
                                    // fsync every 16 MiB bounds how much of an acknowledged
                                    // partial can be lost on power loss, without syncing each 64
                                    // KiB buffer.
                                    if (fileWritten - lastSync >= SYNC_EVERY_BYTES) {
                                        output.fd.sync(); lastSync = fileWritten
                                    }
                                    val now = System.nanoTime()
                                    // Progress is reported at most every 150 ms of monotonic time,
                                    // not per buffer.
                                    if (now - lastTick > 150_000_000L) {
                                        onProgress(PcInstallState.Downloading(done, totalBytes, path))
                                        lastTick = now
                                    }
                                }
                                output.fd.sync()
                            }
                        }
                    }
                }
                // A short stream (connection closed early) leaves a size mismatch; the partial is
                // kept so the next run resumes from it.
                if (part.length() != size) {
                    throw IOException("Download incompleto de $path. Tente de novo.")
                }
                // renameTo may fail when the destination exists, so any older copy is removed
                // first.
                out.delete()
                if (!part.renameTo(out)) {
                    throw IOException("Não foi possível salvar $path.")
                }
                // Recording the mtime per file right after the rename lets an interrupted install
                // skip this file next time.
                manifestMap[path]?.let { times[path] = it.mtime; writeTimes(dir, times) }
                onProgress(PcInstallState.Downloading(done, totalBytes, path))
            }
            // Record every manifest file's mtime as verified.
            files.forEach { times[it.path] = it.mtime }
            writeTimes(dir, times)
            // Write the marker only after a fully verified install.
            marker.writeText(version)
            onProgress(PcInstallState.Ready)
            dir
        }

    fun isInstalled(context: Context): Boolean = File(dir(context), MARKER).isFile

    /** Resolve a manifest path under [dir], rejecting anything that escapes it. */
    private fun target(dir: File, prefix: String, path: String): File {
        val f = File(dir, path)
        // Appending the separator to the canonical dir makes a sibling such as "<id>-x" fail the
        // prefix test; a path like "../other" resolves outside and is rejected before any file is
        // created.
        if (!f.canonicalPath.startsWith(prefix)) throw IOException("Caminho inválido no manifesto.")
        return f
    }

    private fun done(entries: Map<String, Entry>, times: Map<String, Long>,
                     dir: File, prefix: String, path: String, size: Long): Boolean =
        upToDate(target(dir, prefix, path), entries[path] ?: Entry(path, size, 0L), times)
}
