package com.sysalin.tv.ui.screens.player

import android.content.Context
import android.util.Log
import androidx.media3.common.MimeTypes
import androidx.media3.database.DatabaseProvider
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DataSink
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.cache.CacheDataSink
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import com.sysalin.tv.data.local.VodCacheSizeMode
import java.io.File
import java.util.Locale
import java.util.concurrent.atomic.AtomicLong

/**
 * How the player reads a stream's request headers and container type: header clean-up, and the
 * MIME type from a URL path, a Content-Type, a Content-Disposition file name or a manifest's first
 * bytes. Null means "not known", which leaves the choice to ExoPlayer's own sniffing.
 *
 * It also holds the VOD disk cache: one [SimpleCache] a process (a folder may have one instance
 * only) that on-demand streams read through, so that seeking back re-reads from disk. A session's
 * cached data is wiped when it ends; a cache of another size moves the old folder aside as stale.
 */
object PlayerMediaSourceFactory {

    private const val VOD_CACHE_FOLDER = "sysalin_vod_cache"
    private const val VOD_CACHE_STALE_PREFIX = "sysalin_vod_cache_stale_"
    private const val VOD_CACHE_AUTO_MIN_MB = 256L
    private const val VOD_CACHE_AUTO_MAX_MB = 2048L

    internal val vodCacheLock = Any()

    /** The process's VOD cache, if one was opened; read and replaced under [vodCacheLock]. */
    internal var sharedSimpleCache: SimpleCache? = null
    private var sharedSimpleCacheBytes = 0L
    private var databaseProvider: DatabaseProvider? = null

    /** Bytes playback has read from the VOD cache instead of the network. */
    internal val vodCacheBytesReadFromCache = AtomicLong(0L)

    /** The cache index database, one for the app. */
    fun vodDatabaseProvider(context: Context): DatabaseProvider = synchronized(vodCacheLock) {
        databaseProvider ?: StandaloneDatabaseProvider(context.applicationContext).also { databaseProvider = it }
    }

    /** The sink that writes what the network returns into [cache]. */
    fun createCacheDataSink(cache: SimpleCache): DataSink = CacheDataSink(cache, CacheDataSink.DEFAULT_FRAGMENT_SIZE)

    /** Removes every resource held in [cache]. */
    fun clearAllCachedResources(cache: SimpleCache) {
        cache.keys.toList().forEach { key ->
            runCatching { cache.removeResource(key) }.onFailure { Log.w("PlayerMediaSource", "VOD_CACHE: remove failed", it) }
        }
    }

    /** The cache size: the user's megabytes (MANUAL), or a tenth of the free space within fixed bounds (AUTO). */
    fun vodCacheSizeBytes(context: Context, mode: VodCacheSizeMode, manualMb: Int): Long {
        val mb = when (mode) {
            VodCacheSizeMode.MANUAL -> manualMb.toLong()
            VodCacheSizeMode.AUTO -> (context.cacheDir.usableSpace / (10L * 1024 * 1024)).coerceIn(VOD_CACHE_AUTO_MIN_MB, VOD_CACHE_AUTO_MAX_MB)
        }
        return mb * 1024 * 1024
    }

    /**
     * The shared VOD cache of [maxBytes], opened on first use (call off the main thread). A shared
     * cache of another size is released and its folder moved aside for [deleteStaleVodCacheFolders].
     */
    fun obtainVodCache(context: Context, maxBytes: Long): SimpleCache {
        val appContext = context.applicationContext
        val cache = synchronized(vodCacheLock) {
            sharedSimpleCache?.takeIf { sharedSimpleCacheBytes == maxBytes }?.let { return it }
            val folder = File(appContext.cacheDir, VOD_CACHE_FOLDER)
            sharedSimpleCache?.let { old ->
                runCatching { old.release() }
                folder.renameTo(File(appContext.cacheDir, VOD_CACHE_STALE_PREFIX + System.currentTimeMillis()))
            }
            SimpleCache(folder, LeastRecentlyUsedCacheEvictor(maxBytes), vodDatabaseProvider(appContext)).also {
                sharedSimpleCache = it
                sharedSimpleCacheBytes = maxBytes
            }
        }
        deleteStaleVodCacheFolders(appContext)
        return cache
    }

    /** Reads through [cache]: cached ranges from disk, the rest from [upstream], written back to the cache. */
    fun createVodCacheDataSourceFactory(cache: SimpleCache, upstream: DataSource.Factory): DataSource.Factory =
        CacheDataSource.Factory()
            .setCache(cache)
            .setUpstreamDataSourceFactory(upstream)
            .setCacheWriteDataSinkFactory(PlayerMediaSourceFactoryAdapter(cache))
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
            .setEventListener(VodCacheEventListener())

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
