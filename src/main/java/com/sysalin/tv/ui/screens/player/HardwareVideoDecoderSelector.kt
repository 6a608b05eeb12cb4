/*
 * Filters video decoder lists to prefer hardware for H.264, H.265, VP9, AV1 and Dolby Vision. The
 * generic core keeps only non-software decoders when at least one of them supports the format, and
 * otherwise returns the list unchanged. A decoder counts as software when its info is flagged
 * software-only or its lowercased name starts with a known software prefix. The Context overload
 * binds these checks to one Format for the renderer.
 */
package com.sysalin.tv.ui.screens.player

import android.content.Context
import android.media.MediaCodecList
import android.os.Build
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo
import java.util.Locale

private val HARDWARE_FIRST_VIDEO_TYPES = setOf(
    MimeTypes.VIDEO_H264,
    MimeTypes.VIDEO_H265,
    MimeTypes.VIDEO_VP9,
    MimeTypes.VIDEO_AV1,
    MimeTypes.VIDEO_DOLBY_VISION
)

/**
 * Built once on first access. Below Android Q, and on any failure while listing codecs, it is an
 * empty set. Names are lowercased with Locale.ROOT so they match the lowercased lookup in
 * isSoftwareVideoDecoderName.
 */
internal val softwareOnlyDecoderNames: Set<String> by lazy {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
        emptySet()
    } else {
        try {
            MediaCodecList(MediaCodecList.ALL_CODECS)
                .codecInfos
                .filter { !it.isEncoder && it.isSoftwareOnly }
                .mapTo(mutableSetOf()) { it.name.lowercase(Locale.ROOT) }
        } catch (e: Throwable) {
            emptySet()
        }
    }
}

// Prefers hardware decoders for common video types, but only when one of them supports the format.
internal fun <T> hardwareFirstVideoDecoders(
    mimeType: String?,
    decoders: List<T>,
    isSoftware: (T) -> Boolean,
    supportsFormat: (T) -> Boolean
): List<T> {
    // A null MIME type or any type outside the set returns the input list untouched.
    if (mimeType !in HARDWARE_FIRST_VIDEO_TYPES) return decoders
    // filterNot keeps the original relative order, so the base decoder ranking survives.
    val hardwareDecoders = decoders.filterNot(isSoftware)
    if (hardwareDecoders.isEmpty()) return decoders
    // Example: for [hw A, sw B], if A supports the format the result is [A]; if not, [A, B] is
    // returned so B still gets a chance.
    return if (hardwareDecoders.any(supportsFormat)) {
        hardwareDecoders
    } else {
        decoders
    }
}

private val SOFTWARE_DECODER_PREFIXES = listOf(
    "omx.google.",
    "c2.android.",
    "c2.google.",
    "omx.ffmpeg."
)

/**
 * Matching ignores case, so a name like "OMX.Google.x" matches the "omx.google." prefix.
 */
internal fun hasSoftwareDecoderName(name: String): Boolean {
    val lower = name.lowercase(Locale.ROOT)
    return SOFTWARE_DECODER_PREFIXES.any { prefix -> lower.startsWith(prefix) }
}

internal fun isSoftwareDecoder(info: MediaCodecInfo): Boolean {
    return info.softwareOnly || hasSoftwareDecoderName(info.name)
}

internal fun isSoftwareVideoDecoderName(name: String, softwareOnlyNames: Set<String>): Boolean {
    val lower = name.lowercase(Locale.ROOT)
    return lower in softwareOnlyNames || hasSoftwareDecoderName(lower) ||
        lower.startsWith("lib") || lower.startsWith("ffmpeg")
}

internal fun hardwareFirstVideoDecoders(
    context: Context,
    format: Format,
    decoders: List<MediaCodecInfo>
): List<MediaCodecInfo> = hardwareFirstVideoDecoders(
    mimeType = format.sampleMimeType,
    decoders = decoders,
    isSoftware = ::isSoftwareDecoder,
    supportsFormat = { decoderInfo ->
        runCatching {
            // An exception from the support check counts as unsupported, so one faulty decoder
            // cannot abort selection.
            decoderInfo.isFormatSupported(context, format)
        }.getOrDefault(false)
    }
)
