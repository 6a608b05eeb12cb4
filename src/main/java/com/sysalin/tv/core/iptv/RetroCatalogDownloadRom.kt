package com.sysalin.tv.core.iptv

import android.content.Context
import android.os.Process
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.security.MessageDigest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request

/**
 * Downloads [game]'s ROM into a per-URL dir under the ROMs dir and returns the
 * local ROM file. A `.ready` marker holding the ROM's path inside the dir lets
 * later calls reuse a finished download. ZIP archives are extracted.
 */
@Suppress("TooGenericExceptionCaught")
internal suspend fun RetroCatalog.downloadRom(
    game: RetroGame,
    context: Context,
    onProgress: (RetroDownloadState) -> Unit,
): File = withContext(Dispatchers.IO) {
    val urlStr = game.downloadUrl.trim()
    // Only HTTPS URLs are accepted, so a download never goes out over plain HTTP.
    val url = urlStr.toHttpUrlOrNull() ?: throw IOException("URL da ROM inválida.")
    if (url.scheme != "https") throw IOException("A ROM precisa ser servida por HTTPS.")
    // The dir name is the first 12 bytes of the SHA-256 of the trimmed URL, written as 24 hex
    // chars, so the same URL always maps to the same dir.
    val id = MessageDigest.getInstance("SHA-256")
        .digest(urlStr.toByteArray())
        .take(12)
        .joinToString("") { "%02x".format(it) }
    val dir = File(GameStorage.romsDir(context), id).apply { mkdirs() }
    val marker = File(dir, ".ready")

    // Completed download: the marker names the ROM file inside the dir; it is
    // reused only while that file still exists and is not empty
    marker.takeIf { it.isFile }?.readText()?.trim()
        ?.let { File(dir, it) }
        ?.takeIf { it.isFile && it.length() > 0L }
        ?.let { reused ->
            marker.setLastModified(System.currentTimeMillis())
            return@withContext reused
        }
    // Any other content is a partial/superseded download — start clean
    dir.listFiles()?.forEach { it.deleteRecursively() }

    onProgress(RetroDownloadState.Connecting)

    // The caller's priority is saved so the finally block can put it back after the thread has
    // been lowered to background.
    val previousPriority = Process.getThreadPriority(Process.myTid())
    val builder = Request.Builder().url(url).get().header("User-Agent", apiUserAgent)
    if (game.source == "remote") {
        val cfg = remoteConfig()
        // Panel and token headers go only to the remote config's own host, so the token is not
        // sent to other hosts the catalog links to.
        if (url.host == cfg.base.host) {
            builder.header("X-Rom-Panel-Host", panel.panelHost)
            if (cfg.token.isNotBlank()) {
                builder
                    .header("X-API-Token", cfg.token)
                    .header("Authorization", "Bearer ${cfg.token}")
            }
        }
    }

    try {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
        // Stream the body to a part file on disk
        val partFile = File(dir, "download.part")
        var romFileName = ""
        var declaredTotal = 0L
        client.newBuilder().addNetworkInterceptor { chain ->
            val req = chain.request()
            chain.proceed(
                if (req.url.host == url.host) req
                else req.newBuilder().removeHeader("X-Rom-Panel-Host").removeHeader("X-API-Token")
                    .removeHeader("Authorization").build(),
            )
        }.build().newCall(builder.build()).execute().use { resp ->
            if (!resp.isSuccessful) throw IOException("Download da ROM falhou (${resp.code}).")
            // The name is picked in order: catalog name, Content-Disposition, final URL after
            // redirects, requested URL, then "game.rom".
            romFileName = sanitizeRomName(game.fileName)
                ?: contentDispositionName(resp.header("Content-Disposition"))
                ?: sanitizeRomName(resp.request.url.pathSegments.lastOrNull())
                ?: sanitizeRomName(url.pathSegments.lastOrNull())
                ?: "game.rom"
            val body = resp.body ?: throw IOException("ROM vazia.")
            // Prefer the server's Content-Length; fall back to the catalog size
            declaredTotal = body.contentLength().takeIf { it > 0L } ?: game.sizeBytes
            // The 4,000,000,000-byte cap is checked here against the declared size and again while
            // streaming, since the header can understate the body.
            if (declaredTotal > 4_000_000_000L) {
                throw IOException("ROM excede o limite de tamanho.")
            }
            // A ZIP needs room for both the archive and its extracted contents;
            // 256 MiB is reserved when the size is unknown
            val extractionHeadroom = if (declaredTotal > 0L) {
                // For example, a 300 MB ZIP reserves 600 MB, enough for the archive plus its
                // extracted contents.
                if (romFileName.endsWith(".zip", ignoreCase = true)) declaredTotal * 2 else declaredTotal
            } else {
                268_435_456L
            }
            makeRoom(dir, extractionHeadroom)

            onProgress(RetroDownloadState.Downloading(0L, declaredTotal))
            val input = body.byteStream()
            input.use { ins ->
                val fos = FileOutputStream(partFile)
                BufferedOutputStream(fos, 1 shl 18).use { bos ->
                    val buf = ByteArray(1 shl 16)
                    var transferred = 0L
                    var lastGuard = 0L
                    var lastEmit = 0L
                    while (true) {
                        // Checking for cancellation on each chunk stops the loop promptly; the
                        // catch block then clears the dir.
                        currentCoroutineContext().ensureActive()
                        val n = ins.read(buf)
                        if (n < 0) break
                        transferred += n
                        if (transferred > 4_000_000_000L) {
                            throw IOException("ROM excede o limite de tamanho.")
                        }
                        bos.write(buf, 0, n)
                        // Flush and sync to disk every 16 MiB
                        if (transferred - lastGuard >= 16_777_216L) {
                            bos.flush()
                            fos.fd.sync()
                            lastGuard = transferred
                        }
                        // Report progress at most every 120 ms
                        val now = System.nanoTime()
                        if (now - lastEmit > 120_000_000L) {
                            onProgress(RetroDownloadState.Downloading(transferred, declaredTotal))
                            lastEmit = now
                        }
                    }
                    bos.flush()
                    fos.fd.sync()
                    // The real byte count may exceed the declared total
                    onProgress(
                        RetroDownloadState.Downloading(
                            transferred,
                            maxOf(declaredTotal, transferred),
                        ),
                    )
                }
            }
        }

        // ZIP is detected from the "PK\3\4" magic bytes rather than the name, so a misnamed
        // archive is still extracted.
        val isZip = partFile.inputStream().use { s ->
            val magic = ByteArray(4)
            s.read(magic) == 4 &&
                magic[0] == 0x50.toByte() && magic[1] == 0x4B.toByte() &&
                magic[2] == 0x03.toByte() && magic[3] == 0x04.toByte()
        }
        val romFile = if (isZip) {
            onProgress(RetroDownloadState.Extracting)
            extractZip(partFile, dir).also { partFile.delete() }
        } else {
            val target = when {
                // A name ending in .zip whose body is not a ZIP is saved as .bin, so it is not
                // treated as an archive later.
                romFileName.endsWith(".zip", ignoreCase = true) ->
                    File(dir, romFileName.dropLast(4) + ".bin")
                else -> File(dir, romFileName)
            }
            if (!partFile.renameTo(target)) throw IOException("Não foi possível salvar a ROM.")
            target
        }
        // The marker is written last, so it exists only once the ROM file is complete.
        marker.writeText(romFile.relativeTo(dir).path)
        return@withContext romFile
    } catch (e: Exception) {
        // A failed download leaves no partial files behind
        dir.listFiles()?.forEach { it.deleteRecursively() }
        throw e
    } finally {
        Process.setThreadPriority(previousPriority)
    }
}
