package com.sysalin.tv.core.iptv

import android.content.Context
import android.net.Uri
import com.re3.game.MultiplayerClient
import java.io.File
import java.io.FilterInputStream
import java.io.IOException
import java.util.zip.GZIPInputStream
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.Request
import org.json.JSONObject

/**
 * Núcleos libretro: usa a lib empacotada no APK (nativeLibraryDir) quando
 * existe; senão baixa do servidor sob demanda e cacheia em filesDir.
 */
object RetroCoreStore {

    private val lock = Mutex()

    private fun base(): String {
        val u = runCatching { MultiplayerClient.apiBaseUrl() }.getOrNull()
        if (u == null || !u.startsWith("https://")) {
            throw IOException("Servidor de jogos não configurado nesta versão.")
        }
        return u
    }

    data class Remote(val size: Long, val mtime: Long)

    /**
     * Baixa um asset de /files/cores/<path> pro destino, comparando size:mtime
     * da manifest com o carimbo `.src` local: baixa se o local não existe, está
     * vazio ou o carimbo difere; senão usa o local.
     * `gz=true` trata o corpo como gzip (descomprime em streaming). Se a manifest
     * falhar mas o local já existe e não-vazio, usa o local.
     */
    private suspend fun fetch(
        context: Context,
        path: String,
        target: File,
        gz: Boolean,
        onProgress: (Long, Long) -> Unit,
    ): File {
        val stamp = File(target.path + ".src")
        val remote = try {
            remote(path)
        } catch (e: IOException) {
            if (target.isFile && target.length() > 0L) {
                return target
            }
            throw e
        }
        if (remote == null) {
            if (!target.isFile) {
                throw IOException("Emulador não encontrado no servidor.")
            }
            return target
        }
        val key = "${remote.size}:${remote.mtime}"
        if (target.isFile && target.length() > 0L && stamp.isFile && stamp.readText() == key) {
            return target
        }
        target.parentFile?.mkdirs()
        val tmp = File(target.path + ".part")
        tmp.delete()
        val encoded = path.split('/').joinToString("/") { Uri.encode(it) }
        val req = Request.Builder().url("${base()}/v1/files/cores/$encoded").build()
        ApiGtaHttp.client.newCall(req).execute().use { resp ->
            if (!resp.isSuccessful) {
                throw IOException("Falha ao baixar o emulador (${resp.code}).")
            }
            val total = remote.size
            var done = 0L
            val raw = object : FilterInputStream(resp.body!!.byteStream()) {
                override fun read(b: ByteArray, off: Int, len: Int): Int {
                    val n = super.read(b, off, len)
                    if (n > 0) {
                        done += n
                        onProgress(done, total)
                    }
                    return n
                }
            }
            val input = if (gz) GZIPInputStream(raw, 1 shl 16) else raw
            tmp.outputStream().use { out ->
                val buf = ByteArray(1 shl 16)
                while (true) {
                    coroutineContext.ensureActive()
                    val n = input.read(buf)
                    if (n < 0) break
                    out.write(buf, 0, n)
                }
                // fsync antes de renomear e gravar o carimbo `.src`.
                out.fd.sync()
            }
            // Sem gzip, o tamanho em disco tem que bater com o da manifest.
            if (!gz && tmp.length() != remote.size) {
                throw IOException("Download incompleto do emulador. Tente de novo.")
            }
        }
        target.delete()
        if (!tmp.renameTo(target)) {
            throw IOException("Não foi possível salvar o emulador.")
        }
        stamp.writeText(key)
        return target
    }

    private fun remote(path: String): Remote? {
        val req = Request.Builder().url("${base()}/v1/files/cores/manifest").build()
        val body = ApiGtaHttp.client.newCall(req).execute().use { resp ->
            if (resp.isSuccessful) {
                resp.body?.string().orEmpty()
            } else {
                throw IOException("Emuladores indisponíveis no servidor (${resp.code}).")
            }
        }
        val files = JSONObject(body).getJSONArray("files")
        for (i in 0 until files.length()) {
            val e = files.getJSONObject(i)
            if (e.getString("path") == path) {
                return Remote(e.getLong("size"), e.optLong("mtime", 0L))
            }
        }
        return null
    }

    /** ABI escolhida em runtime conforme o processo (64 ou 32 bits). */
    fun abi(): String =
        if (android.os.Process.is64Bit()) "arm64-v8a" else "armeabi-v7a"

    /** Plataforma → arquivo do núcleo libretro, ou null se não houver núcleo. */
    fun coreFile(platform: String): String? {
        val p = platform.lowercase()
        return when (p) {
            "snes", "super-nintendo" -> "libsnes9x_libretro_android.so"
            "sms", "master-system", "megadrive", "mega-drive",
            "genesis" -> "libblastem_libretro_android.so"
            "gba", "game-boy-advance" -> "libmgba_libretro_android.so"
            "ps1", "psx", "playstation" -> "libpcsx_rearmed_libretro_android.so"
            "psp", "playstation-portable" -> "libppsspp_libretro_android.so"
            else -> null
        }
    }

    /**
     * Garante o núcleo libretro da plataforma e retorna o caminho absoluto:
     * usa a lib empacotada em nativeLibraryDir se existir; senão baixa a versão
     * gzip do servidor (por ABI) e cacheia em filesDir.
     */
    suspend fun ensureCore(
        context: Context,
        platform: String,
        onProgress: (Long, Long) -> Unit = { _, _ -> },
    ): String = withContext(Dispatchers.IO) {
        val file = coreFile(platform)
            ?: throw IllegalStateException("Emulador indisponível para $platform.")
        File(context.applicationInfo.nativeLibraryDir, file).let {
            if (it.isFile) return@withContext it.absolutePath
        }
        val key = "${abi()}/${file}.gz"
        val target = File(dir(context), file)
        lock.withLock {
            fetch(context, key, target, gz = true, onProgress = onProgress)
        }.absolutePath
    }

    /** Arquivo já em disco (empacotado ou em cache), sem baixar nada — ou null. */
    fun localCore(context: Context, platform: String): File? {
        val file = coreFile(platform) ?: return null
        File(context.applicationInfo.nativeLibraryDir, file).let { if (it.isFile) return it }
        val cached = File(dir(context), file)
        return cached.takeIf { it.isFile && it.length() > 0L }
    }

    /** Baixa UM arquivo de /files/cores/<path> pra filesDir/cores/<path>,
     *  mantendo a subpasta. */
    suspend fun ensureFile(
        context: Context,
        path: String,
        onProgress: (Long, Long) -> Unit = { _, _ -> },
    ): File = withContext(Dispatchers.IO) {
        lock.withLock {
            fetch(context, path, File(context.filesDir, "cores/" + path), gz = false, onProgress = onProgress)
        }
    }

    /** Cache dos núcleos em filesDir/cores/<abi>. */
    private fun dir(context: Context): File = File(context.filesDir, "cores/" + abi())
}
