package com.sysalin.tv.core.network

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Probes a playing stream over HTTP. The player's debug overlay and the bitrate estimate use the
 * stream's total size in bytes.
 */
object StreamSpeedTester {

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .dns(IPv4FirstDns())
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(5, TimeUnit.SECONDS)
            .followRedirects(true)
            .followSslRedirects(true)
            .build()
    }

    /**
     * Total size in bytes of the resource at [url], asked with the stream's own [headers].
     * A HEAD request is tried first; servers that refuse HEAD or leave the length out are asked
     * for the first byte only (`Range: bytes=0-0`) and the size is read from `Content-Range`.
     * Returns -1 when the url is missing or not http(s), or when the size can't be learned.
     */
    suspend fun getStreamContentLength(url: String?, headers: Map<String, String>): Long {
        if (url.isNullOrBlank()) return -1L
        if (!url.startsWith("http://", ignoreCase = true) && !url.startsWith("https://", ignoreCase = true)) {
            return -1L
        }
        return withContext(Dispatchers.IO) {
            runCatching { headLength(url, headers) }.getOrNull()?.takeIf { it > 0 }
                ?: runCatching { rangeLength(url, headers) }.getOrNull()?.takeIf { it > 0 }
                ?: -1L
        }
    }

    private fun request(url: String, headers: Map<String, String>): Request.Builder {
        val builder = Request.Builder().url(url)
        headers.forEach { (name, value) -> builder.header(name, value) }
        return builder
    }

    private fun headLength(url: String, headers: Map<String, String>): Long? =
        client.newCall(request(url, headers).head().build()).execute().use { response ->
            if (response.isSuccessful) response.contentLengthHeader() else null
        }

    private fun rangeLength(url: String, headers: Map<String, String>): Long? =
        client.newCall(request(url, headers).header("Range", "bytes=0-0").get().build()).execute().use { response ->
            when (response.code) {
                // "bytes 0-0/123456": the total follows the slash; "*" means unknown.
                206 -> response.header("Content-Range")?.substringAfterLast('/', "")?.trim()?.toLongOrNull()
                // A server that ignores Range answers with the whole body and its full length.
                200 -> response.contentLengthHeader()
                else -> null
            }
        }

    private fun Response.contentLengthHeader(): Long? = header("Content-Length")?.trim()?.toLongOrNull()
}
