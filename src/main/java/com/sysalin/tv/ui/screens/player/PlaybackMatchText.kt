/*
 * Builds one space-separated string of descriptive tokens for a playing item from its
 * PlayerMediaInfo. The order is resolution, video codec, HDR format, bit depth, audio codec,
 * channel layout, then the given languages. Each private helper maps one reported property to a
 * list of alias tokens, and playbackMatchText concatenates them and drops repeats.
 */
package com.sysalin.tv.ui.screens.player

import java.util.Locale

private fun audioTokens(codec: String?, profile: String?): List<String> {
    if (codec == null) return emptyList()
    val normalizedCodec = codec.uppercase(Locale.ROOT)
    val normalizedProfile = profile.orEmpty().uppercase(Locale.ROOT)
    val tokens = mutableListOf<String>()
    when {
        // startsWith also catches variants such as "E-AC-3 JOC", whose JOC suffix then adds Atmos
        // below.
        normalizedCodec.startsWith("E-AC-3") -> tokens += listOf("DD+", "DDP", "EAC3")
        normalizedCodec == "AC-3" -> tokens += listOf("DD", "AC3")
        normalizedCodec.startsWith("DTS") -> {
            tokens += "DTS"
            if (normalizedCodec.contains("HD") || normalizedProfile.contains("DTS-HD")) tokens += "DTS-HD"
            // A profile of "DTS-HD MA" yields DTS, DTS-HD and DTS-HD MA.
            if (normalizedProfile.contains("MA")) tokens += "DTS-HD MA"
            if (normalizedProfile.contains("DTS:X")) tokens += "DTS:X"
        }
        else -> tokens += codec
    }
    if (normalizedCodec.endsWith("JOC") || normalizedProfile.contains("ATMOS")) tokens += "Atmos"
    return tokens
}

/**
 * Only these four channel counts map to a layout, and any other count adds no token.
 */
private fun channelsToken(channels: Int?): String? = when (channels) {
    1 -> "1.0"
    2 -> "2.0"
    6 -> "5.1"
    8 -> "7.1"
    else -> null
}

fun playbackMatchText(info: PlayerMediaInfo, languages: List<String>): String {
    val parts = mutableListOf<String>()
    parts += resolutionTokens(info)
    parts += videoCodecTokens(info.videoCodec)
    if (info.hdr.contains("DV")) parts += listOf("DV", "DoVi", "Dolby Vision")
    if (info.hdr.contains("HDR10")) parts += listOf("HDR", "HDR10")
    if (info.hdr.contains("HLG")) parts += listOf("HDR", "HLG")
    // Without a reported bit depth, any HDR format is assumed to be 10-bit
    val bitDepth = info.bitDepth ?: 10.takeIf { info.hdr.isNotEmpty() }
    bitDepth?.let { parts += "${it}bit" }
    parts += audioTokens(info.audioCodec, info.audioProfile)
    channelsToken(info.audioChannels)?.let { parts += it }
    parts += languages
    // distinct keeps the first occurrence, so "HDR" from both HDR10 and HLG appears once.
    return parts.distinct().joinToString(" ")
}

private fun resolutionTokens(info: PlayerMediaInfo): List<String> {
    val width = info.videoWidth ?: return emptyList()
    val height = info.videoHeight ?: return emptyList()
    return when {
        // Either dimension is enough, so a cropped 3840x1600 frame still counts as 2160p.
        width >= 3800 || height >= 2100 -> listOf("2160p", "4K", "UHD")
        width >= 2500 || height >= 1400 -> listOf("1440p", "2K")
        width >= 1900 || height >= 1000 -> listOf("1080p", "FHD")
        width >= 1260 || height >= 700 -> listOf("720p")
        else -> listOf("${height}p", "SD")
    }
}

private fun videoCodecTokens(codec: String?): List<String> = when (codec?.uppercase(Locale.ROOT)) {
    "HEVC", "DOLBY VISION" -> listOf("HEVC", "H.265", "H265", "x265")
    "AVC" -> listOf("AVC", "H.264", "H264", "x264")
    null -> emptyList()
    else -> listOfNotNull(codec)
}
