/*
 * Finds a MIME type for the URL by checking each response in a fixed order and returning the first
 * match: the adaptive-stream extension of the final URL after redirects, Content-Type, other
 * headers, the first body bytes (GET only), then any extension of that URL. Exceptions in a
 * request are swallowed by runCatching, so a failed HEAD still leads to the GET.
 */
package com.sysalin.tv.ui.screens.player

import okhttp3.Request

/**
 * Tries to determine the MIME type of a network URL with a HEAD and then a ranged GET
 * request, looking at the final URL, the response headers and, for GET, the beginning
 * of the content body.
 */
internal fun probeNetworkMimeType(url: String, headers: Map<String, String>): String? {
    val isNetworkUrl = url.startsWith("http://", ignoreCase = true) ||
        url.startsWith("https://", ignoreCase = true)
    // Non-HTTP URLs, such as local files, get null without any request.
    if (!isNetworkUrl) return null
    val sanitizedHeaders = PlayerMediaSourceFactory.sanitizeHeaders(headers)

    listOf("HEAD", "GET").forEach { method ->
        runCatching {
            val requestBuilder = Request.Builder()
                .url(url)
                .apply {
                    if (method == "GET") {
                        header("Range", "bytes=0-2048")
                    }
                    sanitizedHeaders.forEach { (key, value) ->
                        if (!key.equals("Range", ignoreCase = true)) {
                            header(key, value)
                        }
                    }
                    val hasUserAgent = sanitizedHeaders.keys.any { it.equals("User-Agent", ignoreCase = true) }
                    if (!hasUserAgent) {
                        header(
                            "User-Agent",
                            "Mozilla/5.0 (Linux; Android 13; Android TV) AppleWebKit/537.36 " +
                                "(KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36"
                        )
                    }
                }

            PlayerPlaybackNetworking.playbackHttpClient.newCall(requestBuilder.build()).execute().use { response ->
                if (!response.isSuccessful && response.code !in 200..308) return@use
                val effectiveUrl = response.request.url.toString()
                // These lambdas are inline, so return it exits probeNetworkMimeType itself and the
                // GET is never sent.
                PlayerMediaSourceFactory.inferAdaptiveMimeTypeFromPath(effectiveUrl)?.let { return it }

                PlayerMediaSourceFactory.normalizeMimeType(response.header("Content-Type"))?.let {
                    return it
                }

                val responseHeaders = response.headers.names().associateWith { name ->
                    response.header(name).orEmpty()
                }
                PlayerMediaSourceFactory.inferMimeTypeFromResponseHeaders(responseHeaders)?.let {
                    return it
                }

                if (method == "GET") {
                    val body = response.body?.byteStream()?.use { stream ->
                        val buffer = ByteArray(512)
                        // One read call may return fewer than 512 bytes, and whatever arrives is
                        // decoded as UTF-8 for sniffing.
                        val read = stream.read(buffer)
                        if (read <= 0) {
                            null
                        } else {
                            String(buffer, 0, read, Charsets.UTF_8)
                        }
                    }
                    PlayerMediaSourceFactory.sniffManifestMimeType(body)?.let { return it }
                }
                PlayerMediaSourceFactory.inferMimeTypeFromPath(effectiveUrl)?.let { return it }
            }
        }
    }

    // Reached when both requests fail or give no type.
    return null
}
