package com.sysalin.tv.ui.screens.player

import androidx.media3.common.MimeTypes
import java.util.Locale

/**
 * How the player reads a stream's request headers and container type: header clean-up, and the
 * MIME type from a URL path, a Content-Type, a Content-Disposition file name or a manifest's first
 * bytes. Null means "not known", which leaves the choice to ExoPlayer's own sniffing.
 */
object PlayerMediaSourceFactory {

    // Headers the HTTP stack sets itself; a copy taken from elsewhere would break the request.
    private val managedHeaders = setOf("host", "content-length", "connection", "transfer-encoding")

    /** Trimmed headers without blank names, line breaks or the ones the HTTP stack manages. */
    fun sanitizeHeaders(headers: Map<String, String>): Map<String, String> =
        headers.entries.mapNotNull { (rawName, rawValue) ->
            val name = rawName.trim()
            val value = rawValue.trim()
            if (name.isEmpty() || name.lowercase(Locale.ROOT) in managedHeaders) return@mapNotNull null
            if (name.any { it <= ' ' || it.code >= 127 } || value.any { it == '\r' || it == '\n' }) return@mapNotNull null
            name to value
        }.toMap()

    private fun pathExtension(url: String): String =
        url.substringBefore('#').substringBefore('?').substringAfterLast('/')
            .substringAfterLast('.', "").lowercase(Locale.ROOT)

    /** HLS or DASH when the path says so. */
    fun inferAdaptiveMimeTypeFromPath(url: String): String? = when (pathExtension(url)) {
        "m3u8", "m3u" -> MimeTypes.APPLICATION_M3U8
        "mpd" -> MimeTypes.APPLICATION_MPD
        else -> null
    }

    /** Any container the path's extension names. */
    fun inferMimeTypeFromPath(url: String): String? = inferAdaptiveMimeTypeFromPath(url) ?: when (pathExtension(url)) {
        "mkv" -> MimeTypes.VIDEO_MATROSKA
        "mp4", "m4v", "mov" -> MimeTypes.VIDEO_MP4
        "webm" -> MimeTypes.VIDEO_WEBM
        "ts", "m2ts" -> MimeTypes.VIDEO_MP2T
        "avi" -> MimeTypes.VIDEO_AVI
        "wav" -> MimeTypes.AUDIO_WAV
        else -> null
    }

    /** A Content-Type reduced to a MIME type the player can act on; generic types tell nothing. */
    fun normalizeMimeType(contentType: String?): String? {
        val type = contentType?.substringBefore(';')?.trim()?.lowercase(Locale.ROOT)
            ?.takeIf { it.isNotEmpty() } ?: return null
        return when (type) {
            "application/vnd.apple.mpegurl", "application/x-mpegurl", "audio/mpegurl", "audio/x-mpegurl" ->
                MimeTypes.APPLICATION_M3U8
            "application/dash+xml" -> MimeTypes.APPLICATION_MPD
            "video/x-matroska", "video/mkv" -> MimeTypes.VIDEO_MATROSKA
            else -> type.takeIf { it.startsWith("video/") || it.startsWith("audio/") }
        }
    }

    /** The type named by the file name of a Content-Disposition header. */
    fun inferMimeTypeFromResponseHeaders(headers: Map<String, String>): String? {
        val disposition = headers.entries.firstOrNull { it.key.equals("Content-Disposition", ignoreCase = true) }?.value
            ?: return null
        val fileName = Regex("""filename\*?=(?:UTF-8'')?"?([^";]+)"?""", RegexOption.IGNORE_CASE)
            .find(disposition)?.groupValues?.get(1) ?: return null
        return inferMimeTypeFromPath(fileName)
    }

    /** HLS and DASH manifests by their first bytes. */
    fun sniffManifestMimeType(body: String?): String? {
        val head = body?.trimStart('\uFEFF', ' ', '\t', '\r', '\n') ?: return null
        return when {
            head.startsWith("#EXTM3U") -> MimeTypes.APPLICATION_M3U8
            head.contains("<MPD", ignoreCase = false) -> MimeTypes.APPLICATION_MPD
            else -> null
        }
    }
}
