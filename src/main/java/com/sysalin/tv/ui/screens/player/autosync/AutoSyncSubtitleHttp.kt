package com.sysalin.tv.ui.screens.player.autosync

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.charset.CharacterCodingException
import java.nio.charset.Charset
import java.nio.charset.CodingErrorAction
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * HTTP for the auto-sync: subtitle downloads (size-capped, gzip-aware, decoded with a charset
 * guessed from the subtitle's language when the bytes are not UTF-8) and the client the embedded
 * index loader's range requests use.
 */
object AutoSyncSubtitleHttp {

    val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build()
    }

    /** GET [url]; a body longer than [maxBytes] fails the download. */
    suspend fun get(
        url: String,
        headers: Map<String, String>,
        maxBytes: Int,
        languageHint: String,
    ): AutoSyncRawHttpResponse {
        val request = Request.Builder().url(url).apply {
            headers.forEach { (name, value) -> header(name, value) }
        }.build()
        val call = client.newCall(request)
        val response = suspendCancellableCoroutine<Response> { continuation ->
            continuation.invokeOnCancellation(FetchRangeCancel(call))
            call.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    if (continuation.isActive) continuation.resumeWithException(e)
                }

                override fun onResponse(call: Call, response: Response) {
                    if (continuation.isActive) continuation.resume(response) else response.close()
                }
            })
        }
        return withContext(Dispatchers.IO) {
            response.use {
                val bytes = it.body?.byteStream()?.use { input -> readCapped(input, maxBytes) } ?: ByteArray(0)
                AutoSyncRawHttpResponse(it.code, decode(unzipIfNeeded(bytes, maxBytes), languageHint))
            }
        }
    }

    private fun readCapped(input: java.io.InputStream, maxBytes: Int): ByteArray {
        val out = ByteArrayOutputStream()
        val buffer = ByteArray(16 * 1024)
        while (true) {
            val count = input.read(buffer)
            if (count < 0) break
            out.write(buffer, 0, count)
            if (out.size() > maxBytes) throw IOException("Subtitle larger than $maxBytes bytes")
        }
        return out.toByteArray()
    }

    // Subtitle services often hand out .gz files without a Content-Encoding header.
    private fun unzipIfNeeded(bytes: ByteArray, maxBytes: Int): ByteArray =
        if (bytes.size >= 2 && bytes[0] == 0x1f.toByte() && bytes[1] == 0x8b.toByte()) {
            GZIPInputStream(bytes.inputStream()).use { readCapped(it, maxBytes) }
        } else {
            bytes
        }

    /** UTF-8 (with or without BOM, or UTF-16 by its BOM); otherwise the language's legacy code page. */
    internal fun decode(bytes: ByteArray, languageHint: String): String {
        if (bytes.size >= 2 && bytes[0] == 0xFF.toByte() && bytes[1] == 0xFE.toByte()) return String(bytes, Charsets.UTF_16LE).removePrefix("\uFEFF")
        if (bytes.size >= 2 && bytes[0] == 0xFE.toByte() && bytes[1] == 0xFF.toByte()) return String(bytes, Charsets.UTF_16BE).removePrefix("\uFEFF")
        val decoder = Charsets.UTF_8.newDecoder()
            .onMalformedInput(CodingErrorAction.REPORT)
            .onUnmappableCharacter(CodingErrorAction.REPORT)
        return try {
            decoder.decode(ByteBuffer.wrap(bytes)).toString().removePrefix("\uFEFF")
        } catch (_: CharacterCodingException) {
            String(bytes, legacyCharset(languageHint))
        }
    }

    private fun legacyCharset(languageHint: String): Charset {
        // The language's own code: ISO 639-1 ("ro", "pt-BR") or, as subtitle addons name it, ISO 639-2 ("rum", "ron", "tur");
        // a name ("Russian", which an addon may give instead) by its first two letters, or in full where those are no code.
        val name = when (languageHint.lowercase(Locale.ROOT).split('-', '_').first().let {
            when (it) {
                "turkish" -> "tr"
                "greek" -> "el"
                "polish" -> "pl"
                "czech" -> "cs"
                "chinese" -> "zh"
                else -> if (it.length > 3) it.take(2) else it
            }
        }) {
            "ar", "fa", "ur", "ara", "per", "fas", "urd" -> "windows-1256"
            "ru", "uk", "bg", "sr", "mk", "be", "rus", "ukr", "bul", "srp", "scc", "mac", "mkd", "bel" -> "windows-1251"
            "el", "gre", "ell" -> "windows-1253"
            "tr", "tur" -> "windows-1254"
            "he", "iw", "heb" -> "windows-1255"
            "pl", "cs", "sk", "hu", "ro", "hr", "sl", "bs",
            "pol", "cze", "ces", "slo", "slk", "hun", "rum", "ron", "hrv", "scr", "slv", "bos" -> "windows-1250"
            "lt", "lv", "et", "lit", "lav", "est" -> "windows-1257"
            "vi", "vie" -> "windows-1258"
            "th", "tha" -> "TIS-620"
            "zh", "chi", "zho", "zht", "zhe" -> "GBK"
            "ja", "jpn" -> "Shift_JIS"
            "ko", "kor" -> "EUC-KR"
            else -> "windows-1252"
        }
        return runCatching { Charset.forName(name) }.getOrDefault(Charsets.ISO_8859_1)
    }
}
