package com.sysalin.tv.data.trailer

import android.media.MediaFormat
import androidx.media3.common.Format
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import java.util.concurrent.ConcurrentHashMap
import kotlin.collections.getOrNull
import kotlin.text.Regex
import kotlin.text.RegexOption

/**
 * Checks whether the current device can decode a given video format.
 */
internal object VideoDecoderSupport {

    // Keyed by codecs string + dimensions + framerate; the decision is cached process-wide.
    private val cache = ConcurrentHashMap<String, Boolean>()

    /**
     * Whether any decoder can play [codecs] at this [width]x[height] [fps].
     *
     * Conservative by design: if the codec family is unknown or decoder
     * enumeration throws, treat the format as supported. [width]/[height]/[fps] <= 0
     * are treated as unknown and omitted from the capability probe.
     */
    fun canDecode(codecs: String, width: Int, height: Int, fps: Int): Boolean {
        // Every parameter is part of the key, so the same codecs at a different size or frame rate
        // is probed separately.
        val key = "$codecs|$width|$height|$fps"
        cache[key]?.let { return it }

        val decodable = run {
            val mime = videoCodecMimeType(codecs) ?: return@run true
            val format = Format.Builder()
                .setSampleMimeType(mime)
                .setCodecs(codecs)
                .apply {
                    // A size is set only when both sides are positive, so 1920x0 probes with no
                    // size at all.
                    if (width > 0 && height > 0) {
                        setWidth(width)
                        setHeight(height)
                    }
                    if (fps > 0) setFrameRate(fps.toFloat())
                }
                .build()
            try {
                // The two false flags exclude secure and tunneling decoders; only a plain decoder
                // counts here.
                MediaCodecUtil.getDecoderInfos(mime, false, false).any { info ->
                    format.width <= 0 || info.isVideoSizeAndRateSupportedV21(format.width, format.height, format.frameRate.toDouble())
                }
            } catch (_: Exception) {
                // Any enumeration failure is cached as supported, so this device never re-probes
                // that key during the process.
                true
            }
        }
        // If another thread raced us here, honor whichever value landed first.
        return cache.putIfAbsent(key, decodable) ?: decodable
    }
}

/** Maps a `codecs=` family prefix to an Android sample MIME type. */
internal fun videoCodecMimeType(codecs: String): String? {
    // Lowercasing lets "AVC1.640028" match the same as "avc1.640028".
    val c = codecs.lowercase()
    return when {
        c.startsWith("av01") -> "video/av01"
        // VP9 comes in either form; both map to the VP9 mime type.
        c.startsWith("vp09") || c.startsWith("vp9") -> "video/x-vnd.on2.vp9"
        c.startsWith("avc1") -> MediaFormat.MIMETYPE_VIDEO_AVC
        c.startsWith("hev1") || c.startsWith("hvc1") -> MediaFormat.MIMETYPE_VIDEO_HEVC
        // Unknown family: don't guess a mime type we can't reason about.
        else -> null
    }
}

private val CODECS_PARAM_REGEX = Regex("codecs=\"([^\"]+)\"", RegexOption.IGNORE_CASE)

/**
 * For a type like video/mp4; codecs="avc1.4d401f" this yields avc1.4d401f; a missing or blank
 * value gives null.
 */
internal fun videoCodecsParam(formatMimeType: String): String? =
    CODECS_PARAM_REGEX.find(formatMimeType)
        ?.groupValues
        ?.getOrNull(1)
        ?.trim()
        ?.takeIf { it.isNotEmpty() }
