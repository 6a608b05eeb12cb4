/*
 * Builds a PlayerMediaInfo from the active engine: for ExoPlayer it reads the current video and
 * audio Formats, and for mpv it queries property strings through a supplied lookup. Both paths
 * drop non-positive sizes and channel counts, tag DV, HDR10 and HLG, and map codec names to short
 * labels.
 */
@file:JvmName("PlayerMediaInfoKt")

package com.sysalin.tv.ui.screens.player

import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import java.util.Locale

fun PlayerRuntimeController.playerMediaInfo(): PlayerMediaInfo {
    return if (isUsingMpvEngine()) {
        // No mpv view yet gives an all-empty info rather than null.
        // This build has no mpv view (libmpv's surface is absent).
        PlayerMediaInfo()
    } else {
        exoMediaInfo(
            video = _exoPlayer?.videoFormat,
            audio = _exoPlayer?.audioFormat
        )
    }
}

private fun exoMediaInfo(video: Format?, audio: Format?): PlayerMediaInfo {
    // Format uses -1 (NO_VALUE) for unknown sizes and counts, and takeIf turns those into null.
    val bitDepth = video?.colorInfo?.lumaBitdepth?.takeIf { it > 0 }
    return PlayerMediaInfo(
        videoCodec = CustomDefaultTrackNameProvider.formatNameFromMime(video?.sampleMimeType),
        videoWidth = video?.width?.takeIf { it > 0 },
        videoHeight = video?.height?.takeIf { it > 0 },
        audioCodec = CustomDefaultTrackNameProvider.formatNameFromMime(audio?.sampleMimeType),
        audioChannels = audio?.channelCount?.takeIf { it > 0 },
        hdr = video?.let(::hdrFormats).orEmpty(),
        bitDepth = bitDepth
    )
}

/**
 * Dolby Vision and a transfer tag can both appear, so a DV stream with PQ transfer gives [DV,
 * HDR10].
 */
private fun hdrFormats(format: Format): List<String> = buildList {
    if (format.sampleMimeType == MimeTypes.VIDEO_DOLBY_VISION) add("DV")
    when (format.colorInfo?.colorTransfer) {
        C.COLOR_TRANSFER_ST2084 -> add("HDR10")
        C.COLOR_TRANSFER_HLG -> add("HLG")
    }
}

fun mpvMediaInfo(property: (String) -> String?): PlayerMediaInfo {
    return PlayerMediaInfo(
        videoCodec = property("current-tracks/video/codec")?.let(::mpvCodecLabel),
        videoWidth = property("video-params/w")?.toIntOrNull()?.takeIf { it > 0 },
        videoHeight = property("video-params/h")?.toIntOrNull()?.takeIf { it > 0 },
        audioCodec = property("current-tracks/audio/codec")?.let(::mpvCodecLabel),
        audioProfile = property("current-tracks/audio/codec-profile"),
        audioChannels = property("audio-params/channel-count")?.toIntOrNull()?.takeIf { it > 0 },
        hdr = buildList {
            // Any non-blank Dolby Vision profile counts as DV, and the gamma value then adds HDR10
            // for pq or HLG for hlg.
            if (!property("current-tracks/video/dolby-vision-profile").isNullOrBlank()) add("DV")
            when (property("video-params/gamma")) {
                "pq" -> add("HDR10")
                "hlg" -> add("HLG")
            }
        },
        bitDepth = property("video-params/pixelformat")?.let(::mpvBitDepth)
    )
}

/**
 * Checks 12 before 10 by substring, so yuv420p10le gives 10 and yuv420p gives null.
 */
private fun mpvBitDepth(pixelFormat: String): Int? = when {
    "12" in pixelFormat -> 12
    "10" in pixelFormat -> 10
    else -> null
}

/**
 * Known names map to fixed labels, and others are trimmed and uppercased, so hevc becomes HEVC; a
 * blank name becomes null.
 */
private fun mpvCodecLabel(codec: String): String? = when (codec.trim().lowercase(Locale.ROOT)) {
    "" -> null
    "ac3" -> "AC-3"
    "eac3" -> "E-AC-3"
    "truehd" -> "TrueHD"
    "vorbis" -> "Vorbis"
    "opus" -> "Opus"
    "h264" -> "AVC"
    else -> codec.trim().uppercase(Locale.ROOT)
}
