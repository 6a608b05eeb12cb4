/*
 * Strips trailing quality tags from live channel names to get a base name, classifies the stripped
 * tail into a quality label, and groups items that share a lowercase base name so their variants
 * show as one channel.
 */
package com.sysalin.tv.core.iptv

/**
 * Matches one or more tags, bracketed or space-separated, case-insensitively and only at the end,
 * so "HD News" keeps its "HD".
 */
private val qualitySuffix = Regex(
    """(?i)(?:\s*\[(?:SD|HD|FHD|FULL\s*HD|UHD|4K|8K|1080P|720P|480P|H265|HEVC|HDR)\]|\s+(?:SD|HD|FHD|FULL\s*HD|UHD|4K|8K|1080P|720P|480P))+$"""
)

fun channelBaseName(name: String): String =
    name.replace(qualitySuffix, "").trim()

fun channelQuality(name: String): String {
    // For "Globo FHD [H265]", the base is "Globo" and q is " FHD [H265]"; checks run in order, so
    // "FHD" wins over the "HD" inside it.
    val q = name.removePrefix(channelBaseName(name)).uppercase()
    return when {
        "4K" in q || "UHD" in q -> "4K"
        "FHD" in q || "FULL HD" in q || "1080P" in q -> "FHD"
        "HD" in q || "720P" in q -> "HD"
        "SD" in q || "480P" in q -> "SD"
        else -> "Padrão"
    }
}

fun channelVariantLabel(name: String): String {
    val quality = channelQuality(name)
    val hevc = if (name.contains("H265", ignoreCase = true) || name.contains("HEVC", ignoreCase = true)) " · H265" else ""
    return quality + hevc
}

/**
 * groupBy keeps first-seen order, and each group's name takes the first variant's original casing.
 */
fun groupLiveChannels(channels: List<IptvItem>, grouped: Boolean = IptvLiveSettings.groupVariants.value): List<LiveChannelGroup> =
    grouped.let { if (!it) channels.map { item -> LiveChannelGroup(item.name, listOf(item)) } else
        channels
        .groupBy { channelBaseName(it.name).lowercase() }
        .values
        .map { variants -> LiveChannelGroup(channelBaseName(variants.first().name), variants) }
    }
