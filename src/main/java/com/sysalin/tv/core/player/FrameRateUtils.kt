package com.sysalin.tv.core.player

import android.app.Activity
import android.content.Context
import android.hardware.display.DisplayManager
import android.media.MediaExtractor
import android.media.MediaFormat
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Display
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.MetadataRetriever
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Auto frame rate: detects the frame rate of a video (from the platform extractor, from Media3's
 * metadata retriever, or from the first bytes fetched over HTTP) and picks the display mode whose
 * refresh rate plays it without judder, remembering the mode that was active before.
 */
object FrameRateUtils {
    private const val TAG = "FrameRateUtils"

    /** Rates a detected value is snapped to when it is within 0.5 % of one of them. */
    private val STANDARD_RATES = floatArrayOf(
        23.976f, 24f, 25f, 29.97f, 30f, 47.952f, 48f, 50f, 59.94f, 60f, 100f, 119.88f, 120f,
    )
    private const val PROBE_BYTES = 4L * 1024L * 1024L

    /** A detected rate as read ([raw]) and snapped to the nearest standard rate ([snapped]). */
    data class FrameRateDetection(val raw: Float, val snapped: Float)

    /** No switch was made; [mode] is the display mode that stays in use. */
    data class DisplayModeSwitchResult(val mode: Display.Mode)

    /** The parts of a [Display.Mode] the choice depends on. */
    data class DisplayModeSpec(val modeId: Int, val width: Int, val height: Int, val refreshRate: Float)

    @Volatile private var originalModeId: Int? = null
    @Volatile private var originalDisplayId: Int? = null
    @Volatile private var displayListener: DisplayManager.DisplayListener? = null
    @Volatile private var listenerManager: DisplayManager? = null

    fun toSpec(mode: Display.Mode): DisplayModeSpec =
        DisplayModeSpec(mode.modeId, mode.physicalWidth, mode.physicalHeight, mode.refreshRate)

    /** Snaps [raw] to a standard rate within 0.5 %, otherwise keeps it. */
    fun snap(raw: Float): Float =
        STANDARD_RATES.minByOrNull { abs(it - raw) }?.takeIf { abs(it - raw) <= it * 0.005f } ?: raw

    private fun detection(raw: Float?): FrameRateDetection? =
        raw?.takeIf { it.isFinite() && it in 5f..300f }?.let { FrameRateDetection(it, snap(it)) }

    /**
     * The mode to switch to for [frameRate]: among the modes of the chosen resolution, the one whose
     * refresh rate is the smallest whole multiple of the frame rate. With resolution matching the
     * resolution is the smallest one that holds the video (the largest when none does); without it
     * the current resolution is kept. Null when no mode fits the frame rate.
     */
    fun selectDisplayMode(
        candidates: List<DisplayModeSpec>,
        current: DisplayModeSpec,
        frameRate: Float,
        videoWidth: Int?,
        videoHeight: Int?,
        resolutionMatchingEnabled: Boolean,
    ): DisplayModeSpec? {
        if (frameRate <= 0f || candidates.isEmpty()) return null
        val sized = if (resolutionMatchingEnabled && videoWidth != null && videoHeight != null && videoWidth > 0 && videoHeight > 0) {
            val fitting = candidates.filter { it.width >= videoWidth && it.height >= videoHeight }
            val size = fitting.minByOrNull { it.width.toLong() * it.height }
                ?: candidates.maxByOrNull { it.width.toLong() * it.height }!!
            candidates.filter { it.width == size.width && it.height == size.height }
        } else {
            candidates.filter { it.width == current.width && it.height == current.height }.ifEmpty { listOf(current) }
        }
        // Refresh rate / frame rate must be a whole number (within 0.2 %): 23.976 fps plays on
        // 23.976 Hz or 47.952 Hz, not on 60 Hz.
        fun multiple(mode: DisplayModeSpec): Int? {
            val ratio = mode.refreshRate / frameRate
            val whole = ratio.roundToInt()
            return whole.takeIf { it >= 1 && abs(ratio - whole) <= whole * 0.002f }
        }
        return sized.mapNotNull { mode -> multiple(mode)?.let { mode to it } }
            .sortedWith(compareBy({ it.second }, { abs(it.first.refreshRate - frameRate * it.second) }, { if (it.first.modeId == current.modeId) 0 else 1 }))
            .firstOrNull()?.first
    }

    /** Remembers the mode in use before the first switch, so it can be brought back. */
    fun recordOriginalMode(display: Display) {
        if (originalModeId != null) return
        originalModeId = display.mode.modeId
        originalDisplayId = display.displayId
    }

    /** Asks for the remembered mode again and forgets it once the display is back in it. */
    fun restoreOriginalDisplayMode(activity: Activity) {
        val modeId = originalModeId ?: return
        val window = activity.window ?: return
        val display = window.decorView.display
        if (display == null || display.mode.modeId == modeId) {
            clearOriginalDisplayMode()
            return
        }
        cleanupDisplayListener()
        val manager = activity.getSystemService(DisplayManager::class.java)
        if (manager != null) {
            val displayId = originalDisplayId ?: display.displayId
            val listener = object : DisplayManager.DisplayListener {
                override fun onDisplayAdded(id: Int) = Unit
                override fun onDisplayRemoved(id: Int) = Unit
                override fun onDisplayChanged(id: Int) {
                    if (id != displayId) return
                    if (manager.getDisplay(id)?.mode?.modeId == modeId) {
                        Log.d(TAG, "Display mode restored ($modeId)")
                        cleanupDisplayListener()
                    }
                }
            }
            manager.registerDisplayListener(listener, Handler(Looper.getMainLooper()))
            displayListener = listener
            listenerManager = manager
        }
        val attributes = window.attributes
        attributes.preferredDisplayModeId = modeId
        window.attributes = attributes
        originalModeId = null
        originalDisplayId = null
    }

    fun cleanupDisplayListener() {
        val listener = displayListener ?: return
        runCatching { listenerManager?.unregisterDisplayListener(listener) }
        displayListener = null
        listenerManager = null
    }

    fun clearOriginalDisplayMode() {
        originalModeId = null
        originalDisplayId = null
    }

    /** Frame rate of the first video track as the platform extractor reads it from [url]. */
    suspend fun detectFrameRateFromExtractor(
        context: Context,
        url: String,
        headers: Map<String, String>,
    ): FrameRateDetection? = withContext(Dispatchers.IO) {
        runCatching {
            val extractor = MediaExtractor()
            try {
                extractor.setDataSource(context, Uri.parse(url), headers)
                videoFrameRate(extractor)
            } finally {
                extractor.release()
            }
        }.onFailure { Log.d(TAG, "extractor probe failed: ${it.message}") }.getOrNull()?.let(::detection)
    }

    /** Frame rate from Media3's own extractors (MKV, MP4, TS…), as the player would read it. */
    suspend fun detectFrameRateFromNextLib(
        context: Context,
        url: String,
        headers: Map<String, String>,
        mimeType: String,
        filename: String,
    ): FrameRateDetection? = withContext(Dispatchers.IO) {
        runCatching {
            val http = DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true).setDefaultRequestProperties(headers)
            val mediaItem = MediaItem.Builder().setUri(url).apply { if (mimeType.isNotBlank()) setMimeType(mimeType) }.build()
            MetadataRetriever.Builder(context, mediaItem)
                .setMediaSourceFactory(DefaultMediaSourceFactory(DefaultDataSource.Factory(context, http)))
                .build()
                .use { retriever ->
                    val groups = retriever.retrieveTrackGroups().get(20, TimeUnit.SECONDS)
                    (0 until groups.length).asSequence().map { groups[it] }
                        .filter { it.type == C.TRACK_TYPE_VIDEO }
                        .flatMap { group -> (0 until group.length).asSequence().map { group.getFormat(it).frameRate } }
                        .firstOrNull { it > 0f }
                }
        }.onFailure { Log.d(TAG, "media3 probe of $filename failed: ${it.message}") }.getOrNull()?.let(::detection)
    }

    /**
     * Fetches the first bytes of [url] over HTTP into a temporary file and reads the frame rate from
     * it; stops (null) as soon as [isStopped] says the result is no longer wanted.
     */
    suspend fun detectFrameRateWithOkHttpProbe(
        context: Context,
        url: String,
        headers: Map<String, String>,
        mimeType: String,
        filename: String,
        isStopped: () -> Boolean,
    ): FrameRateDetection? = withContext(Dispatchers.IO) {
        val extension = filename.substringAfterLast('.', "").takeIf { it.length in 2..4 }
            ?: mimeType.substringAfterLast('/').takeIf { it.length in 2..4 } ?: "bin"
        val file = File.createTempFile("afr_probe", ".$extension", context.cacheDir)
        try {
            val client = OkHttpClient.Builder().connectTimeout(8, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build()
            val request = Request.Builder().url(url)
                .apply { headers.forEach { (name, value) -> header(name, value) } }
                .header("Range", "bytes=0-${PROBE_BYTES - 1}")
                .build()
            val complete = client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) return@use false
                val body = response.body ?: return@use false
                body.byteStream().use { input ->
                    file.outputStream().use { output ->
                        val buffer = ByteArray(64 * 1024)
                        var total = 0L
                        while (total < PROBE_BYTES) {
                            if (isStopped()) return@use false
                            val read = input.read(buffer)
                            if (read < 0) break
                            output.write(buffer, 0, read)
                            total += read
                        }
                    }
                }
                true
            }
            if (!complete || isStopped()) return@withContext null
            val extractor = MediaExtractor()
            try {
                extractor.setDataSource(file.path)
                detection(videoFrameRate(extractor))
            } finally {
                extractor.release()
            }
        } catch (error: Exception) {
            if (error is kotlinx.coroutines.CancellationException) throw error
            Log.d(TAG, "http probe failed: ${error.message}")
            null
        } finally {
            file.delete()
        }
    }

    private fun videoFrameRate(extractor: MediaExtractor): Float? {
        for (i in 0 until extractor.trackCount) {
            val format = extractor.getTrackFormat(i)
            if (format.getString(MediaFormat.KEY_MIME)?.startsWith("video/") != true) continue
            if (!format.containsKey(MediaFormat.KEY_FRAME_RATE)) continue
            return runCatching { format.getFloat(MediaFormat.KEY_FRAME_RATE) }
                .recoverCatching { format.getInteger(MediaFormat.KEY_FRAME_RATE).toFloat() }
                .getOrNull()
        }
        return null
    }
}
